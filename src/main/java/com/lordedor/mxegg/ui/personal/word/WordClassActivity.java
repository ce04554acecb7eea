/*
 * Shows the document categories in a vertical list and opens the download screen for the category
 * that is tapped. The presenter loads the categories and passes them to showWordClass, which fills
 * the adapter. onItemClick then reads the tapped entry's id from that same adapter data and passes
 * it on in a BaseArgument.
 */
package com.lordedor.mxegg.ui.personal.word;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.adapter.recyclerview.MultiItemTypeAdapter;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.WordClassAdapter;
import com.lordedor.mxegg.model.WordClassModel;

import java.util.List;

/**
 * 文档选择列表
 */

public class WordClassActivity extends BaseActivity<WordClassContract.WordClassView, WordClassContract.WordClassPresenter> implements WordClassContract.WordClassView, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.rvData)
    RecyclerView rvData;

    WordClassAdapter wordClassAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_word_download;
    }

    @Override
    protected void initView() {
        setPageTitle("文档下载");
        wordClassAdapter = new WordClassAdapter(mContext);
        wordClassAdapter.setOnItemClickListener(this);
        rvData.setBackgroundResource(R.color.contentBgColor);
        rvData.setAdapter(wordClassAdapter);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Draws a 1 dp divider in the translucent colour between rows, with dip2px turning the dp
        // value into pixels for this screen.
        rvData.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 1)));

    }

    @Override
    public void showWordClass(List<WordClassModel.DataBean> data) {
        wordClassAdapter.setDatas(data);
    }

    @Override
    protected WordClassContract.WordClassPresenter initPresenter() {
        return new WordClassContract.WordClassPresenter();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the adapter's current data, so this relies on showWordClass having
        // filled it; WordDownloadPresenter.onParamsParse reads the passed value as the category
        // id.
        startActivity(WordDownloadActivity.class, new BaseArgument(wordClassAdapter.getDatas().get(position).getId()));
    }

}
