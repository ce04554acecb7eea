/*
 * Order confirmation screen that lists the products being bought, the delivery address, the
 * payment choice and a price summary, and hands the purchase to the presenter. The presenter
 * pushes products, address, shipping fee and stock shortages in through the view methods. EventBus
 * events report quantity changes, a chosen or edited address and the payment result. The buy
 * button stays disabled until an address is shown, and each change to products, quantity, address
 * or fee recomputes the displayed prices from the adapter's data and expressPrice.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.CreateOrderProductAdapter;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.constant.MobclickAgentEventId;
import com.lordedor.mxegg.model.AddressBean;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.ui.personal.address.AddressManagerActivity;
import com.lordedor.mxegg.widget.InventoryShortageDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建订单
 */

public class CreateOrderActivity
        extends
        BaseActivity<CreateOrderContract.CreateOrderView, CreateOrderContract.CreateOrderPresenter>
        implements CreateOrderContract.CreateOrderView {

    @BindView(R.id.bt_add)
    Button btAdd;
    @BindView(R.id.tv_nowBuy)
    TextView tvNowBuy;
    @BindView(R.id.tv_consignName)
    TextView tvConsignName;
    @BindView(R.id.tv_consignPhone)
    TextView tvConsignPhone;
    @BindView(R.id.tv_consignAddress)
    TextView tvConsignAddress;
    @BindView(R.id.ll_consign)
    LinearLayout llConsign;

    @BindView(R.id.rvProduct)
    RecyclerView rvProduct;
    CreateOrderProductAdapter createOrderProductAdapter;

    @BindView(R.id.tv_productPrice)
    TextView tvProductPrice;
    @BindView(R.id.tv_fare)
    TextView tvFare;
    @BindView(R.id.ll_wxPay)
    LinearLayout llWxPay;
    @BindView(R.id.ll_zfbPay)
    LinearLayout llZfbPay;
    @BindView(R.id.ed_remark)
    EditText edRemark;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.cb_wxPay)
    CheckBox cbWxPay;
    @BindView(R.id.cb_zfbPay)
    CheckBox cbZfbPay;

    private String province;
    /**
     * Shipping fee held as a numeric string. It starts at "0", which showPrice displays as free
     * shipping, until updateExpressPrice replaces it.
     */
    String expressPrice = "0";

    @Override
    protected int initLayoutId() {
        return R.layout.activity_create_order;
    }


    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setPageTitle("订单确定");
        // With no item animator, notifyItemChanged after a quantity change redraws the row without
        // the default change animation.
        rvProduct.setItemAnimator(null);
        rvProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rvProduct.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 1)));
        createOrderProductAdapter = new CreateOrderProductAdapter(mActivity);
        rvProduct.setAdapter(createOrderProductAdapter);
        createOrderProductAdapter.setEmptyView(0);
        // Buying is blocked until showAddress receives a non-null address.
        tvNowBuy.setEnabled(false);
        // The handler forces the tapped box to checked, so tapping the option that is already
        // selected cannot clear it, and it unchecks the other box to keep the two exclusive. Pay
        // type 0 is WeChat Pay and 1 is Alipay, matching the row clicks below.
        cbWxPay.setOnClickListener(v -> {
            cbZfbPay.setChecked(false);
            cbWxPay.setChecked(true);
            presenter.setPayType(0);
        });
        cbZfbPay.setOnClickListener(v -> {
            cbWxPay.setChecked(false);
            cbZfbPay.setChecked(true);
            presenter.setPayType(1);
        });
    }

    @Override
    protected CreateOrderContract.CreateOrderPresenter initPresenter() {
        return new CreateOrderContract.CreateOrderPresenter();
    }

    @Override
    public void showProduct(List<ProductBean> productBeans) {
        // Records an analytics event each time the product list is shown.
        MobclickAgent.onEvent(mContext, MobclickAgentEventId.CREATE_ORDER);
        createOrderProductAdapter.setDatas(productBeans);
        showPrice();
    }

    @Override
    public void showAddress(AddressBean addressBean) {
        if (addressBean != null) {
            llConsign.setVisibility(View.VISIBLE);
            btAdd.setVisibility(View.GONE);
            tvNowBuy.setEnabled(true);
            tvNowBuy.setText("立即购买");
            tvConsignName.setText("收货人：" + addressBean.getName());
            tvConsignPhone.setText(addressBean.getTel());
            province = addressBean.getProvince();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("收货地址：")
                    .append(addressBean.getProvince())
                    .append(" ").append(addressBean.getCity())
                    .append(" ").append(addressBean.getArea())
                    .append(" ").append(addressBean.getAddress());
            tvConsignAddress.setText(stringBuffer.toString());
            showPrice();
        } else {
            // INVISIBLE keeps the address block's space in the layout while the add button is
            // shown.
            llConsign.setVisibility(View.INVISIBLE);
            btAdd.setVisibility(View.VISIBLE);
            tvNowBuy.setEnabled(false);
            tvNowBuy.setText("请完善地址");
        }
    }

    @Override
    public void updateExpressPrice(String price) {
        expressPrice = price;
        showPrice();
    }

    @Override
    public void showInventoryShortage(ArrayList<String> productNames) {
        InventoryShortageDialog inventoryShortageDialog = InventoryShortageDialog.newInstance(productNames);
        inventoryShortageDialog.show(getSupportFragmentManager(), "InventoryShortageDialog");
    }


    @OnClick({R.id.ll_consign, R.id.tv_nowBuy, R.id.bt_add, R.id.ll_wxPay, R.id.ll_zfbPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
            case R.id.ll_consign:
                // Both the add button and the address block open the address manager in selection
                // mode.
                startActivity(AddressManagerActivity.class, new BaseArgument(AddressManagerActivity.SELECTADDRESS));
                break;
            case R.id.ll_wxPay:
                //微信
                cbZfbPay.setChecked(false);
                cbWxPay.setChecked(true);
                presenter.setPayType(0);
                break;
            case R.id.ll_zfbPay:
                //支付宝
                cbWxPay.setChecked(false);
                cbZfbPay.setChecked(true);
                presenter.setPayType(1);
                break;
            case R.id.tv_nowBuy:
                // The remark is copied into the presenter before the order check request starts,
                // so the presenter holds the latest text.
                presenter.setDes(edRemark.getText().toString());
                presenter.getCheckOrderProductList();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessageEvent baseMessageEvent) {
        switch (baseMessageEvent.getTag()) {
            // argInt carries the adapter position of the changed product; the price is recomputed
            // even when the event carries no message.
            case MessageEventTag.CREATEORDER_SETNUM:
                if (baseMessageEvent.getMessage() != null) {
                    createOrderProductAdapter.notifyItemChanged(baseMessageEvent.getMessage().argInt);
                }
                showPrice();
                break;
            case MessageEventTag.CREATEORDER_UDAPTEADDRESS:
                presenter.getAddressDetail();
                break;
            case MessageEventTag.CREATEORDER_SETADDRESS:
                // The address is given to the presenter and displayed directly, without a new
                // request.
                if (baseMessageEvent.getMessage() != null && baseMessageEvent.getMessage().obj != null) {
                    presenter.setAddressBean((AddressBean) baseMessageEvent.getMessage().obj);
                    showAddress((AddressBean) baseMessageEvent.getMessage().obj);
                }
                break;
            case "createOrder_PayResult":
                // This branch reads getMessage() without a null check, so the event must carry a
                // message.
                presenter.goPayResult(baseMessageEvent.getMessage().argInt);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sums quantity times unit price over the adapter's products, using re_price when re is 1 and
     * price otherwise, and rounds the running total to two decimals HALF_UP after each product.
     * Example: 3 at 9.9 gives 29.7, then 2 at 5 gives 39.7.
     */
    double getTotalPrice() {
        double total = 0;
        for (ProductBean dataBean : createOrderProductAdapter.getDatas()) {
            // The running total goes through Double.toString, so its BigDecimal holds the short
            // decimal form rather than the full binary expansion.
            BigDecimal a1 = new BigDecimal(Double.toString(total));
            BigDecimal a2 = new BigDecimal(dataBean.getRe() == 1 ? dataBean.getRe_price() : dataBean.getPrice());
            BigDecimal a3 = new BigDecimal(dataBean.getNum()).multiply(a2);
            total = a1.add(a3).setScale(2, RoundingMode.HALF_UP).doubleValue();
        }
        return total;
    }

    /**
     * Fills the fare, product subtotal and grand total labels; expressPrice must parse as a
     * number. A positive fee is shown as its raw string, and zero or less as 包邮 (free shipping).
     * Example: subtotal 39.7 and fee "8" show ￥8, ￥39.7 and ￥47.7. The total is rounded to two
     * decimals, and doubleValue drops trailing zeros, so 47.70 prints as 47.7.
     */
    void showPrice() {
        BigDecimal a1 = new BigDecimal(getTotalPrice());
        BigDecimal a2 = new BigDecimal(Double.valueOf(expressPrice));
        if (a2.doubleValue() > 0) {
            tvFare.setText("￥" + expressPrice);
        } else {
            tvFare.setText("包邮");
        }
        tvProductPrice.setText("￥" + getTotalPrice());
        tvTotalPrice.setText("￥" + a1.add(a2).setScale(2, RoundingMode.HALF_UP).doubleValue());
    }
}
