/*
 * Shows the cart list with a running total and a bottom bar, and turns taps and adapter events
 * into presenter calls. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy. onEvent handles reload, delete, quantity and selection tags, and after any tag it
 * recomputes the total. getTotalPrice is the one place that sums the selected rows, updates the
 * select-all button and rebuilds productIdNumSelects, the string sent for bulk edits. Buying sends
 * the selected rows, keyed by tm_id, to the presenter, which checks them before opening the order
 * screen.
 */
package com.lordedor.mxegg.ui.shopping;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseArgument;
import com.module.base.BaseFragment;
import com.module.base.BaseMessageEvent;
import com.module.base.adapter.recyclerview.MultiItemTypeAdapter;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.ShoppingCarAdapter;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.ProductBean;
import com.lordedor.mxegg.ui.home.product.ProductDetailsActivity;
import com.lordedor.mxegg.widget.InventoryShortageDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 购物车界面
 */
public class ShoppingCartFragment extends BaseFragment<ShoppingCarContract.ShoppingView, ShoppingCarContract.ShoppingPresenter> implements ShoppingCarContract.ShoppingView, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_allSelect)
    TextView tvAllSelect;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Holds the rows that totals, edits and ordering read back. It is created in initView, so any
     * code that reads it must run after that.
     */
    ShoppingCarAdapter shoppingCarAdapter;
    /**
     * Starts true, and every getTotalPrice call resets it to whether all rows are selected; an
     * empty cart leaves it true.
     */
    boolean isAllSelect = true;

    public static ShoppingCartFragment newInstance() {
        Bundle args = new Bundle();
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initView() {
        shoppingCarAdapter = new ShoppingCarAdapter(mContext);
        recyclerView.setItemAnimator(null);//预防闪烁
        shoppingCarAdapter.setEmptyView(R.layout.view_shopping_nodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 1)));
        recyclerView.setAdapter(shoppingCarAdapter);
        shoppingCarAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void sendRequest() {
        // A silent reload with no progress indicator, unlike presenter.onStart.
        presenter.getShoppingCar(false);
    }


    @Override
    public void showShoppingCarList(List<ProductBean> dataBeans) {
        // An empty cart hides the bottom bar.
        if (dataBeans.size() == 0) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        // The data must be set before getTotalPrice runs, because that method reads the adapter's
        // rows and also refreshes productIdNumSelects and the select-all state.
        shoppingCarAdapter.setDatas(dataBeans);
        tvTotalPrice.setText("合计：￥" + getTotalPrice());
    }


    //库存不足提示
    @Override
    public void showInventoryShortage(ArrayList<String> productNames) {
        InventoryShortageDialog inventoryShortageDialog = InventoryShortageDialog.newInstance(productNames);
        inventoryShortageDialog.show(getFragmentManager(), "InventoryShortageDialog");
    }


    @OnClick({R.id.tv_allSelect, R.id.tv_nowBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allSelect://全选
                // The new state is the inverse of the button's current one. setAllSelect gets 1 to
                // select every row or -1 to clear them all.
                isAllSelect = !view.isSelected();
                view.setSelected(!view.isSelected());
                shoppingCarAdapter.setAllSelect(isAllSelect ? 1 : -1);
                shoppingCarAdapter.notifyDataSetChanged();
                // Posted so that the total and the bulk string are rebuilt on a later main-thread
                // pass, after the adapter change. productIdNumSelects is read only after
                // getTotalPrice has just refreshed it.
                recyclerView.post(() -> {
                            tvTotalPrice.setText("合计：￥" + getTotalPrice());
                            presenter.editAllShoppingCar(productIdNumSelects);
                        }
                );
                break;
            case R.id.tv_nowBuy:
                // Each selected row adds tm_id-num, plus -goods_type for a meal item (is_meal 是)
                // that has a goods_type, then ';'. For example, tm_id 5 with num 2, and tm_id 8
                // with num 1 and goods_type g, give 5-2;8-1-g once the trailing ';' is cut.
                StringBuffer productIdNum = new StringBuffer();
                for (ProductBean dataBean : shoppingCarAdapter.getDatas()) {
                    if (dataBean.isSelect()) {
                        productIdNum.append(dataBean.getTm_id()).append("-").append(dataBean.getNum());
                        if ("是".equals(dataBean.getIs_meal()) && !TextUtils.isEmpty(dataBean.getGoods_type())) {
                            productIdNum.append("-").append(dataBean.getGoods_type());
                        }
                        productIdNum.append(";");
                    }
                }
                if (TextUtils.isEmpty(productIdNum.toString())) {
                    showWarnToast("还未选择商品");
                } else {
                    // Drops the trailing ';' so the list ends with the last item.
                    productIdNum.delete(productIdNum.length() - 1, productIdNum.length());
                    presenter.getCreateOrderProductList(productIdNum.toString());
                }
                break;
        }
    }


    /**
     * Walks every row, selected or not, to build productIdNumSelects from id-num-select entries:
     * ids 7 and 9 with num 2 and 1, where only 7 is selected, give 7-2-1;9-1-0. Only selected rows
     * add to the total, using re_price when re is 1 and price otherwise, times num. The sum is
     * rounded half-up to two places after each addition, so 2 × 12.5 and then 1 × 3.2 give 25.00
     * and then 28.20. An empty cart returns 0 and sets an empty string.
     */
    double getTotalPrice() {
        double totalPrice = 0;
        isAllSelect = true;
        StringBuffer stringBuffer = new StringBuffer();
        for (ProductBean dataBean : shoppingCarAdapter.getDatas()) {
            stringBuffer.append(dataBean.getId()).append("-").append(dataBean.getNum()).append("-").
                    append(dataBean.isSelect() ? 1 : 0).append(";");
            if (!dataBean.isSelect()) {
                isAllSelect = false;
            } else {
                // The running double goes through Double.toString, so BigDecimal starts from its
                // short decimal form rather than its exact binary value.
                BigDecimal b1 = new BigDecimal(Double.toString(totalPrice));
                BigDecimal b2 = new BigDecimal(dataBean.getRe() == 1 ? dataBean.getRe_price() : dataBean.getPrice()).multiply(new BigDecimal(dataBean.getNum()));
                totalPrice = b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }
        // The guard is needed because an empty cart leaves nothing to trim.
        if (stringBuffer.length() > 0) {
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        }
        productIdNumSelects = stringBuffer.toString();
        tvAllSelect.setSelected(isAllSelect);
        return totalPrice;
    }

    /**
     * Written only by getTotalPrice, and read by the select-all click right after a fresh
     * getTotalPrice call.
     */
    String productIdNumSelects;


    @Override
    protected ShoppingCarContract.ShoppingPresenter initPresenter() {
        return new ShoppingCarContract.ShoppingPresenter();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessageEvent messageEvent) {
        String id = "";
        switch (messageEvent.getTag()) {
            case MessageEventTag.UPDATE_SHOPPINGCAR://更新购物车
                presenter.getShoppingCar(false);
                break;
            case MessageEventTag.SHOPPINGCAR_DELETE://删除项目
                // argInt is the row's index in the adapter's data; a missing message or a negative
                // index is ignored.
                if (messageEvent.getMessage() != null && messageEvent.getMessage().argInt >= 0) {
                    new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("确认删除吗？")
                            .setPositiveButton("确认", (dialog, id1) -> {
                                // The row is looked up when the user confirms, not when the event
                                // arrives. A num of 0 makes the presenter treat the edit as a
                                // delete, then show the toast and reload.
                                String shoppingId = String.valueOf(shoppingCarAdapter.getDatas().get(messageEvent.getMessage().argInt).getId());
                                presenter.editShoppingCar(shoppingId, 0, 0);//删除购物车
                            }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
                }
                break;
            case MessageEventTag.SHOPPINGCAR_SETNUM://设置数量
            case MessageEventTag.SHOPPINGCAR_SETSELECT://是否选择
                if (messageEvent.getMessage() != null && messageEvent.getMessage().argInt >= 0) {
                    // Sends the row's num and selection as they stand in the adapter's data, so
                    // the bean must already be updated when the event is posted. Edits use getId,
                    // while ordering and the details screen use tm_id.
                    id = String.valueOf(shoppingCarAdapter.getDatas().get(messageEvent.getMessage().argInt).getId());
                    presenter.editShoppingCar(id, shoppingCarAdapter.getDatas().get(messageEvent.getMessage().argInt).getNum(), shoppingCarAdapter.getDatas().get(messageEvent.getMessage().argInt).isSelect() ? 1 : 0);
                }
                break;
        }
        // Runs for every tag, including unhandled ones, so the total, the select-all button and
        // productIdNumSelects stay in step with the adapter.
        tvTotalPrice.setText("合计：￥" + getTotalPrice());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only while registered, matching the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        BaseArgument baseArgument = new BaseArgument();
        // Passes the product's tm_id, not the cart row's id, as the details screen's argument.
        baseArgument.argInt = shoppingCarAdapter.getDatas().get(position).getTm_id();
        startActivity(ProductDetailsActivity.class, baseArgument);
    }
}
