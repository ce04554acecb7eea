/*
 * Shows the outcome of a payment attempt. showOrderInfo fills in the order details and picks
 * success or failure from order_status; showPayResult then gives the three buttons their text and
 * actions for that outcome. On failure the user can open the order, cancel it after confirming, or
 * pay again through SelectPayTypeDialog. On success the user can go home or open the order. The
 * activity is registered on EventBus from initView until onDestroy, and a wx_PayResult event sets
 * the presenter's pay-result flag; when the user chose to go home, onStop posts BACK_HOME.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.base.BaseActivity;
import com.module.base.BaseMessageEvent;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.OrderDetailModel;
import com.lordedor.mxegg.widget.SelectPayTypeDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayResultActivity extends BaseActivity<PayResultContract.PayResultView, PayResultContract.PayResultPresenter> implements PayResultContract.PayResultView {

    @BindView(R.id.tv_lookOrder)
    TextView tvLookOrder;
    @BindView(R.id.tv_cancelOrder)
    TextView tvCancelOrder;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_payResult)
    TextView tvPayResult;
    @BindView(R.id.tv_orderId)
    TextView tvOrderId;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_reName)
    TextView tvReName;
    @BindView(R.id.tv_reAddress)
    TextView tvReAddress;
    @BindView(R.id.ll_reAddress)
    LinearLayout ll_reAddress;
    SelectPayTypeDialog selectPayTypeDialog;
    /**
     * Only the go-home button sets this flag, and onStop reads it to decide whether to post
     * BACK_HOME.
     */
    boolean isBackHome;

    View.OnClickListener goHome = v -> {
        // The flag has to be set before finish(), so that onStop sees it as the activity closes.
        isBackHome = true;
        finish();
    };
    View.OnClickListener lookOrder = v -> {
        presenter.lookOrderDetail();
    };
    View.OnClickListener cancelOrder = v -> {
        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("确认取消订单吗？")
                .setPositiveButton("确认", (dialog, id) -> {
                    dialog.dismiss();
                    presenter.removeOrder();
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    };
    View.OnClickListener payOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog and its listener are built on the first retry and reused on later ones.
            // payType 0 calls wxPay and any other value calls aliPay.
            if (selectPayTypeDialog == null) {
                selectPayTypeDialog = new SelectPayTypeDialog();
                selectPayTypeDialog.setOnSelectPayTypeListener(payType -> {
                    if (payType == 0) {
                        presenter.wxPay();
                    } else {
                        presenter.aliPay();
                    }
                });
            }
            selectPayTypeDialog.show(getSupportFragmentManager(), "selectPayTypeDialog");
        }
    };


    @Override
    protected int initLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView() {
        // There is no isRegistered guard here, so initView must run only once per instance;
        // onDestroy does the matching unregister.
        EventBus.getDefault().register(this);
        setPageTitle("支付结果");
    }

    @Override
    protected PayResultContract.PayResultPresenter initPresenter() {
        return new PayResultContract.PayResultPresenter();
    }

    @Override
    public void showOrderInfo(OrderDetailModel.DataBean dataBean) {
        ll_reAddress.setVisibility(View.VISIBLE);
        // An order_status of 0 counts as unpaid, so the amount due is shown without a pay type and
        // the failure layout is used. Any other status counts as paid, and the pay type and amount
        // paid are shown.
        if (dataBean.getOrder_status() == 0) {
            MobclickAgent.onEvent(mContext,"105");
            tvTotalPrice.setText("应付金额：" + dataBean.getOrder_price());
            showPayResult(false);
        } else {
            MobclickAgent.onEvent(mContext,"104");
            tvPayType.setText("支付方式：" + dataBean.getPay_type());
            tvTotalPrice.setText("支付金额：￥" + dataBean.getOrder_price());
            showPayResult(true);
        }
        tvReName.setText("收获人：" + dataBean.getLink_name() + "    " + dataBean.getLink_tel());
        tvReAddress.setText(dataBean.getProvince() + " " + dataBean.getCity() + " " + dataBean.getArea() + " " + dataBean.getAddress());
        tvOrderId.setText("订单编号：" + dataBean.getOrder_num());
    }

    @Override
    public void showPayResult(boolean success) {
        // The same views change roles with the outcome. On success, tvLookOrder goes home, tvPay
        // opens the order and the cancel button is hidden. On failure, tvLookOrder opens the
        // order, tvPay retries payment and tvCancelOrder cancels the order.
        if (success) {
            tvPayResult.setText("订单支付成功");
            tvPayResult.setSelected(true);
            tvLookOrder.setText("返回首页");
            tvPay.setText("查看订单");
            tvLookOrder.setOnClickListener(goHome);
            tvCancelOrder.setVisibility(View.GONE);
            tvPay.setOnClickListener(lookOrder);
            tvPayType.setVisibility(View.VISIBLE);
        } else {
            tvPayResult.setText("订单支付失败");
            tvPayResult.setSelected(false);
            tvLookOrder.setText("返回首页");
            tvLookOrder.setText("查看订单");
            tvPay.setText("重新支付");
            tvCancelOrder.setText("取消订单");
            tvLookOrder.setOnClickListener(lookOrder);
            tvCancelOrder.setOnClickListener(cancelOrder);
            tvPay.setOnClickListener(payOrder);
        }
        tvPayResult.setVisibility(View.VISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessageEvent messageEvent) {
        // Only wx_PayResult is handled; it sets the presenter's pay-result flag, and other tags
        // are ignored.
        switch (messageEvent.getTag()) {
            case "wx_PayResult":
                presenter.setPayResult(true);
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because BACK_HOME is posted from onStop, it goes out only after this activity has
        // stopped, and only when the go-home button set isBackHome.
        if (isBackHome) {
            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.BACK_HOME));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard avoids unregistering a subscriber that EventBus no longer holds.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
