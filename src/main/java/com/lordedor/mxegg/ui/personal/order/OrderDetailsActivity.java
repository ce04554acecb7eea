/*
 * Shows one order's details and offers the actions allowed for its status. The presenter calls
 * showOrderInfo with the order and its goods. That call fills recipient, price and goods views,
 * then calls updateOrderStatus, which picks the status text and the bottom buttons. The screen
 * keeps a reduced copy of the order, plus its express number and first goods image, for the
 * comment, refund and logistics actions. It registers with EventBus in initLayoutId and
 * unregisters in onDestroy, and forwards a WeChat pay-result event to the presenter.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.OrderListProductAdapter;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.constant.MobclickAgentEventId;
import com.lordedor.mxegg.model.GoodBean;
import com.lordedor.mxegg.model.OrderDetailModel;
import com.lordedor.mxegg.model.OrderListModel;
import com.lordedor.mxegg.ui.home.product.ProductDetailsActivity;
import com.lordedor.mxegg.ui.personal.logistics.LogisticsActivity;
import com.lordedor.mxegg.widget.SelectPayTypeDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsActivity extends BaseActivity<OrderDetailsContract.OrderDetailsView, OrderDetailsContract.OrderDetailsPresenter> implements OrderDetailsContract.OrderDetailsView {


    @BindView(R.id.tv_orderWaiPayStatus)
    TextView tvOrderWaiPayStatus;

    @BindView(R.id.tv_endPayDate)
    TextView tvEndPayDate;

    @BindView(R.id.tv_payPrice)
    TextView tvPayPrice;
    @BindView(R.id.tv_orderId)
    TextView tvOrderId;
    @BindView(R.id.tv_createdDate)
    TextView tvCreatedDate;

    @BindView(R.id.tv_reName)
    TextView tvReName;
    @BindView(R.id.tv_rePhone)
    TextView tvRePhone;
    @BindView(R.id.tv_reAddress)
    TextView tvReAddress;


    @BindView(R.id.tv_fare)
    TextView tvFare;

    @BindView(R.id.tv_productPrice)
    TextView tvProductPrice;

    @BindView(R.id.rvProduct)
    RecyclerView rvProduct;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_orderStatus)
    TextView tvOrderStatus;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;


    @BindView(R.id.tv_bottom1)
    TextView tvBottom1;
    @BindView(R.id.tv_bottom2)
    TextView tvBottom2;
    @BindView(R.id.tv_bottom3)
    TextView tvBottom3;


    OrderListProductAdapter orderListProductAdapter;


    /**
     * Set by showOrderInfo. It is passed whole to the comment screen, and its pay type chooses the
     * refund route.
     */
    OrderListModel.DataBean dataBeanOrderListModel;//订单数据


    //物流
    String expressNum;
    /**
     * The first goods item's image, shown with the tracking screen. It is left unchanged when the
     * order has no goods.
     */
    String goodsBeanImage;


    @Override
    protected int initLayoutId() {
        // Registration happens while the layout id is fetched. The check keeps a repeat call from
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        setPageTitle("订单详情");
        rvProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected OrderDetailsContract.OrderDetailsPresenter initPresenter() {
        return new OrderDetailsContract.OrderDetailsPresenter();
    }

    @Override
    public void showOrderInfo(OrderDetailModel.DataBean dataBean, List<GoodBean> goodsBeans) {

        //备注
        if (TextUtils.isEmpty(dataBean.getDes()) || dataBean.getDes().equals("0")) {
            // A blank remark or the literal "0" counts as no remark, and the whole remark row is
            // hidden.
            llRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setText(dataBean.getDes());
        }

        // Only id, pay type, status and goods are copied. These are the fields the comment screen
        // and the refund choice read.
        dataBeanOrderListModel = new OrderListModel.DataBean();//封装数据
        dataBeanOrderListModel.setId(dataBean.getId());
        dataBeanOrderListModel.setPay_type(dataBean.getPay_type());
        dataBeanOrderListModel.setOrder_status(dataBean.getOrder_status());
        dataBeanOrderListModel.setGoods(goodsBeans);


        //物流

        if (goodsBeans.size() > 0) {
            goodsBeanImage = goodsBeans.get(0).getGoods_img();
        }
        expressNum = dataBean.getExpress_num();

        //收件人
        tvReName.setText("收货人：" + dataBean.getLink_name());
        tvRePhone.setText(dataBean.getLink_tel());
        // Province, city and area are joined with spaces, and the street address follows the area
        // directly, e.g. "P C AStreet 1".
        tvReAddress.setText(dataBean.getProvince() + " " + dataBean.getCity() + " " + dataBean.getArea() + dataBean.getAddress());


        //商品金额（订单总价减运费）

        BigDecimal bigDecimal1 = new BigDecimal(Double.valueOf(dataBean.getOrder_price()));
        // Freight that doesn't parse counts as none, for the goods amount and the label below.
        double freight = 0;
        try {
            freight = Double.valueOf(dataBean.getExpress_price());
        } catch (NumberFormatException e) {
        }
        BigDecimal bigDecimal2 = new BigDecimal(freight);
        // The goods amount is the order price minus freight, rounded half-up to 2 places. Rounding
        // is needed because BigDecimal built from a double carries the binary expansion. For
        // example, 58.3 minus 8 would otherwise print many digits. doubleValue then drops trailing
        // zeros, so 50.50 shows as "￥50.5".
        tvProductPrice.setText("￥" + bigDecimal1.subtract(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());


        orderListProductAdapter = new OrderListProductAdapter(mContext, goodsBeans);
        // Tapping a goods row opens its product page, passing the good's id as argInt.
        orderListProductAdapter.setOnItemClickListener((view, holder, position) -> {
            BaseArgument argument = new BaseArgument();
            argument.argInt = goodsBeans.get(position).getGood_id();

            startActivity(ProductDetailsActivity.class, argument);
        });

        rvProduct.setAdapter(orderListProductAdapter);
        //运费
        // Freight of zero or less, or text that does not parse as a number, shows the
        // free-shipping label.
        if (freight > 0) {
            // Positive freight is shown as the raw server text, not the parsed number.
            tvFare.setText("￥" + dataBean.getExpress_price());
        } else {
            tvFare.setText("包邮");
        }
        tvOrderId.setText(dataBean.getOrder_num());
        tvCreatedDate.setText(dataBean.getCreated_at());


        //订单状态
        updateOrderStatus(dataBean);


    }


    /**
     * 更新订单状态
     *
     * @param dataBean
     */
    @Override
    public void updateOrderStatus(OrderDetailModel.DataBean dataBean) {
        // An update event is posted on every status refresh, including the first display from
        // showOrderInfo.
        EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.ORDERLIST_UPDATE));
        // Only statuses 0, 1, 2, 3 and 5 are handled. Any other value, such as 4, leaves the views
        // as they were.
        switch (dataBean.getOrder_status()) {
            case 0://待付款
                llBottom.setVisibility(View.VISIBLE);
                tvOrderWaiPayStatus.setVisibility(View.VISIBLE);
                tvEndPayDate.setVisibility(View.VISIBLE);
                tvPayPrice.setVisibility(View.VISIBLE);
                tvPayPrice.setText("应付款：" + "￥" + dataBean.getOrder_price());

                // Awaiting payment shows two buttons, cancel in the middle slot and pay in the
                // right one.
                tvBottom1.setVisibility(View.GONE);
                tvBottom2.setVisibility(View.VISIBLE);
                tvBottom3.setVisibility(View.VISIBLE);


                tvEndPayDate.setText("请在下单后24小时之内完成支付");
                tvOrderStatus.setText("待付款");

                tvBottom2.setText("取消订单");
                tvBottom3.setText("立即支付");
                tvBottom2.setOnClickListener(cancelOrder);
                tvBottom3.setOnClickListener(pay);
                break;
            case 1://待发货
                llBottom.setVisibility(View.VISIBLE);
                // INVISIBLE hides the amount but keeps its space, unlike GONE on the other status
                // views.
                tvPayPrice.setVisibility(View.INVISIBLE);
                tvOrderWaiPayStatus.setVisibility(View.GONE);
                tvEndPayDate.setVisibility(View.GONE);
                tvOrderStatus.setText("待发货");

                tvBottom1.setVisibility(View.GONE);
                tvBottom2.setVisibility(View.VISIBLE);
                tvBottom3.setVisibility(View.GONE);
                tvBottom2.setText("申请退款");
                tvBottom2.setOnClickListener(afterSale);
                break;
            case 2://待收货
                llBottom.setVisibility(View.VISIBLE);
                tvOrderWaiPayStatus.setVisibility(View.GONE);
                tvPayPrice.setVisibility(View.INVISIBLE);
                tvEndPayDate.setVisibility(View.GONE);
                tvOrderStatus.setText("待收货");

                tvBottom1.setVisibility(View.GONE);
                tvBottom2.setVisibility(View.VISIBLE);
                tvBottom3.setVisibility(View.VISIBLE);
                tvBottom2.setText("查看物流");
                tvBottom3.setText("确认收获");


                tvBottom2.setOnClickListener(logistics);
                tvBottom3.setOnClickListener(confirmReceipt);


                break;
            case 3://待评价
                llBottom.setVisibility(View.VISIBLE);
                tvPayPrice.setVisibility(View.INVISIBLE);
                // An is_comment of 0 means not yet reviewed, which offers logistics and review.
                // Any other value shows "completed" with logistics as the only button.
                if (dataBean.getIs_comment() == 0) {//未评论
                    tvOrderWaiPayStatus.setVisibility(View.GONE);
                    tvEndPayDate.setVisibility(View.GONE);
                    tvOrderStatus.setText("待评价");

                    tvBottom1.setVisibility(View.GONE);
                    tvBottom2.setVisibility(View.VISIBLE);
                    tvBottom3.setVisibility(View.VISIBLE);


                    tvBottom2.setText("查看物流");
                    tvBottom3.setText("评价");

                    tvBottom2.setOnClickListener(logistics);
                    tvBottom3.setOnClickListener(orderComment);

                } else {//已经评论
                    tvOrderWaiPayStatus.setVisibility(View.GONE);
                    tvEndPayDate.setVisibility(View.GONE);
                    tvOrderStatus.setText("已完成");

                    tvBottom1.setVisibility(View.GONE);
                    tvBottom2.setVisibility(View.GONE);
                    tvBottom3.setVisibility(View.VISIBLE);
                    tvBottom3.setText("查看物流");
                    tvBottom3.setOnClickListener(logistics);
                }

                break;
            case 5://交易关闭
                // A closed order hides the whole bottom bar, so no action is offered.
                llBottom.setVisibility(View.GONE);
                tvOrderWaiPayStatus.setVisibility(View.GONE);
                tvEndPayDate.setVisibility(View.GONE);
                tvOrderStatus.setText("交易关闭");
                break;
        }
    }

    /**
     * 取消订单
     */
    private View.OnClickListener cancelOrder = v ->

            new AlertDialog.Builder(mActivity).setTitle("提示")
                    .setMessage("确认取消订单吗？")
                    .setPositiveButton("确认", (dialog, id) -> {
                        dialog.dismiss();
                        // The order is removed only after the user confirms in the dialog.
                        presenter.removeOrder();
                    }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .create().show();


    /**
     * 立即支付
     */
    private View.OnClickListener pay = v -> {
        SelectPayTypeDialog selectPayTypeDialog = new SelectPayTypeDialog();
        selectPayTypeDialog.setOnSelectPayTypeListener(payType -> {
            // Choice 0 pays through WeChat, and any other value pays through Alipay.
            if (payType == 0) {
                presenter.wxPay();
            } else {
                presenter.aliPay();

            }

        });
        selectPayTypeDialog.show(getSupportFragmentManager(), "selectPayTypeDialog");
    };
    /**
     * 售后
     */
    private View.OnClickListener afterSale = v ->

            new AlertDialog.Builder(mActivity).setTitle("提示")
                    .setMessage("确认申请退款吗？")
                    .setPositiveButton("确认", (dialog, id) -> {
                        dialog.dismiss();
                        MobclickAgent.onEvent(mContext, MobclickAgentEventId.ORDER_REFUND);

                        // The refund route is picked by substrings of the pay type text, checked
                        // in this order. The Alipay label goes to aliRefund, the "微信(APP)" label
                        // goes to wxAppRefund, and anything else goes to wxRefund.
                        if (dataBeanOrderListModel.getPay_type().contains("支付宝")) {
                            presenter.aliRefund(String.valueOf(dataBeanOrderListModel.getId()));
                        } else if (dataBeanOrderListModel.getPay_type().contains("微信(APP)")) {
                            presenter.wxAppRefund(String.valueOf(dataBeanOrderListModel.getId()));
                        } else {
                            presenter.wxRefund(String.valueOf(dataBeanOrderListModel.getId()));

                        }


                    }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .create().show();

    /**
     * 物流
     */
    private View.OnClickListener logistics = v -> {
        // Without an express number the tap does nothing.
        if (!TextUtils.isEmpty(expressNum)) {
            BaseArgument baseArgument = new BaseArgument();
            baseArgument.argStr = expressNum;
            baseArgument.argStr1 = goodsBeanImage;
            startActivity(LogisticsActivity.class, baseArgument);
        }
    };

    /**
     * 收货
     */
    private View.OnClickListener confirmReceipt = v -> presenter.sureOrder();

    /**
     * 评价
     */
    private View.OnClickListener orderComment = v -> {

        // The comment screen opens only after showOrderInfo has built the order copy. That copy is
        // what the comment presenter reads in onParamsParse.
        if (dataBeanOrderListModel != null) {
            BaseArgument baseArgument = new BaseArgument();
            baseArgument.obj = dataBeanOrderListModel;
            startActivity(OrderCommentActivity.class, baseArgument);

        }


    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            // Only the "wx_PayResult" tag is handled. It reports a successful payment to the
            // presenter, and other tags are ignored.
            case "wx_PayResult":
                presenter.setPayResult(true);

                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard keeps an unregistered screen from being unregistered again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
