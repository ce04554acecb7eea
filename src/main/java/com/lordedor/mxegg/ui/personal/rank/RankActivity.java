/*
 * Shows one month's user ranking, titled as the top 200, with loading and paging done by
 * RankContract.RankPresenter. On start the current month is sent to the presenter as "yyyy-MM",
 * which starts the first load. The arrow button opens a picker of this year's months up to the
 * current one, and choosing one updates the title and reloads for that month. The presenter pushes
 * rows back through updateListView and switches the adapter's load-more footer on or off through
 * isLoadMore.
 */
package com.lordedor.mxegg.ui.personal.rank;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.module.base.BaseActivity;
import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.util.DateUtil;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.RankAdapter;
import com.lordedor.mxegg.model.RankModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RankActivity extends BaseActivity<RankContract.RankView, RankContract.RankPresenter> implements RankContract.RankView, BaseRecyclerAdapter.OnLoadMoreListener {
    /**
     * Read once in initView; both the starting month and the picker's year and month range come
     * from it.
     */
    private Calendar calendar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    RankAdapter rankAdapter;
    OptionsPickerView optionsPickerView;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_user_rank;
    }

    @Override
    protected void initView() {
        calendar = Calendar.getInstance();
        // setDate refreshes at once, so this line both selects the current month and starts the
        // request for page 1.
        presenter.setDate(DateUtil.format(calendar.getTime().getTime(), "yyyy-MM"));
        tvTitle.setText(DateUtil.format(calendar.getTime().getTime(), "yyyy年MM月") + "前200名");
        setPageTitle("排行榜");
        rankAdapter = new RankAdapter(mContext);
        rvData.setAdapter(rankAdapter);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 1)));
        initOptionsPickerView();
    }

    @Override
    protected RankContract.RankPresenter initPresenter() {
        return new RankContract.RankPresenter();
    }

    @Override
    public void updateListView(List<RankModel.DataBean> dataBeans) {
        rankAdapter.setDatas(dataBeans);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isSuccess) {
        // Successful refreshes and loads leave the scroll position untouched.
        if (!isSuccess)
            // 加载失败移动到数据最后
            if (rankAdapter != null)
                rvData.scrollToPosition(rankAdapter.getItemCount() - 1);
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // The presenter passes true while the last page returned rows, so the footer and listener
        // stay attached until an empty page arrives; false detaches the listener and passes 0 as
        // the footer layout.
        if (isLoadMore) {
            rankAdapter.setOnLoadMoreListener(this);
            rankAdapter.setLoadMoreView(R.layout.view_footer_loadmore);
        } else {
            rankAdapter.setOnLoadMoreListener(null);
            rankAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter through the listener attached in isLoadMore; the presenter then
        // asks for the page after the last one loaded.
        presenter.onLoadMore();
    }

    void initOptionsPickerView() {
        List<String> dateList = new ArrayList<>();
        // One entry per month from January through the current month of this year: in March, MONTH
        // is 2, so three entries for months 1 to 3 are built, and each entry's index plus one is
        // its month number.
        for (int i = 0; i < calendar.get(Calendar.MONTH) + 1; i++) {
            dateList.add(calendar.get(Calendar.YEAR) + "年" + (i + 1) + "月前200名");
        }
        optionsPickerView = new OptionsPickerBuilder(mActivity, (options1, option2, options3, v) -> {
            tvTitle.setText(dateList.get(options1));
            // "Y年3月前200名" sends "Y-03", the same "yyyy-MM" form as on start.
            presenter.setDate(String.format(Locale.CHINA, "%d-%02d", calendar.get(Calendar.YEAR), options1 + 1));
        })
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.textColor_medium))
                .build();
        // Only one column is supplied, so only options1 carries a choice in the selection
        // callback.
        optionsPickerView.setPicker(dateList);
    }

    @OnClick(R.id.ivArrowDown)
    public void onViewClicked() {
        optionsPickerView.show();
    }
}
