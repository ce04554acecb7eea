/*
 * Screen that shows shipment tracking for one order. The presenter supplies a product image
 * through showProductImage and a tracking result through showData. showData swaps the no-data text
 * for the details block, fills the vertical event list through LogisticsAdapter, and maps the
 * carrier's status codes to a status label.
 */
package com.lordedor.mxegg.ui.personal.logistics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.base.BaseActivity;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.LogisticsAdapter;
import com.lordedor.mxegg.model.LogisticsModel;

public class LogisticsActivity extends BaseActivity<LogisticsContract.LogisticsView, LogisticsContract.LogisticsPresenter> implements LogisticsContract.LogisticsView {

    LogisticsAdapter logisticsAdapter;
    @BindView(R.id.iv_product_image)
    ImageView ivProductImage;
    @BindView(R.id.tv_expName)
    TextView tvExpName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_expPhone)
    TextView tvExpPhone;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.tv_noData)
    TextView tv_noData;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_order_logistics;
    }

    @Override
    protected void initView() {
        setPageTitle("物流信息");
        logisticsAdapter = new LogisticsAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(logisticsAdapter);
    }

    @Override
    protected LogisticsContract.LogisticsPresenter initPresenter() {
        return new LogisticsContract.LogisticsPresenter();
    }

    @Override
    public void showData(LogisticsModel.ResultBean data) {
        // The no-data text and details block are swapped only here, so the swap happens once a
        // parsed result arrives.
        tv_noData.setVisibility(View.GONE);
        ll_data.setVisibility(View.VISIBLE);
        logisticsAdapter.setDatas(data.getList());
        // Carrier name and tracking number are joined by a full-width colon, for example
        // "Name：123".
        tvExpName.setText(data.getExpName() + "：" + data.getNumber());
        tvExpPhone.setText("官方号码：" + data.getExpPhone());
        // An issign of "1" wins over deliverystatus, so a signed shipment shows 已签收 whatever its
        // delivery status says.
        if (data.getIssign().equals("1"))//1已签收
        {
            tvStatus.setText("已签收");
        } else {
            // Delivery status codes are "1" in transit, "2" out for delivery, "3" signed and "4"
            // delivery failed; any other value leaves the label text unchanged.
            switch (data.getDeliverystatus()) {
                case "1":
                    tvStatus.setText("在途中");
                    break;
                case "2":
                    tvStatus.setText("正在派件");
                    break;
                case "3":
                    tvStatus.setText("已签收");
                    break;
                case "4":
                    tvStatus.setText("派送失败");
                    break;
            }
        }
    }

    @Override
    public void showProductImage(String imageUrl) {
        // Loads the product image from the given URL into the header image view.
        GlideHelper.with(mContext, imageUrl).into(ivProductImage);
    }
}
