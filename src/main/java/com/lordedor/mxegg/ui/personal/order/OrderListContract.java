/*
 * Drives one tab of the order list. The presenter takes a status filter from its argument and
 * pages through orders with that status. It keeps the merged rows in mList and pushes the whole
 * list to the view after each page. Refresh restarts at page 1, and load-more asks for currPage +
 * 1, with currPage moving only when that page succeeds. Row actions (cancel, confirm receipt,
 * refunds, Alipay success) reload from page 1 instead of patching the list. A WeChat launch sets
 * payResult, which isPayResult and setPayResult expose to the caller.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.module.base.BaseArgument;
import com.module.base.BaseListView;
import com.module.base.custom.CustomToast;
import com.module.base.net.BaseListNetPresenter;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseObserver;
import com.module.base.util.LogUtil;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.AliPayModel;
import com.lordedor.mxegg.model.OrderListModel;
import com.lordedor.mxegg.model.WxPayModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.wxapi.WXApiHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListContract {


    interface OrderListView extends BaseListView<OrderListModel.DataBean> {

    }

    static class OrderListPresenter extends BaseListNetPresenter<OrderListView> {

        /**
         * The last page that loaded successfully; load-more requests the one after it.
         */
        private int currPage = 1;
        /**
         * Sent as order_status; stays -1 until onParamsParse copies argInt.
         */
        private int orderStatus = -1;
        /**
         * Set true once a WeChat request is sent; this presenter never reads it, so it is exposed
         * through isPayResult and setPayResult.
         */
        boolean payResult = false;

        public boolean isPayResult() {
            return payResult;
        }

        public void setPayResult(boolean payResult) {
            this.payResult = payResult;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            // Unlike the details presenter, parsing starts no fetch; loading waits for onRefresh.
            orderStatus = argument.argInt;
        }

        /**
         * Holds every page loaded so far; created on the first response and cleared when page 1
         * arrives.
         */
        private List<OrderListModel.DataBean> mList;

        @Override
        public void onRefresh() {
            // Reset before the request, so if it fails, the next load-more still asks for page 2.
            currPage = 1;
            getOrderList(currPage);
        }

        @Override
        public void onLoadMore() {
            // currPage is not advanced here; onSuccess stores the page, so a failed load-more
            // retries the same page. With currPage 2, this requests 3, and only a successful reply
            // makes currPage 3.
            getOrderList(currPage + 1);
        }

        void getOrderList(int page) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_status", String.valueOf(orderStatus));
            params.put("page", String.valueOf(page));
            doRequest(NetApiFactory.getHttpApi().getOrderList(params), new BaseObserver<OrderListModel>(mContext, false) {
                @Override
                public void onSuccess(OrderListModel baseModel) {
                    if (mList == null) mList = new ArrayList<>();
                    // Clearing inside onSuccess keeps the old rows on screen until page 1 actually
                    // arrives.
                    if (page == 1) mList.clear();
                    if (baseModel.getData() != null) mList.addAll(baseModel.getData());
                    mView.updateListView(mList);
                    // The first flag tells the view whether a refresh (page 1) or a load-more has
                    // finished.
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    // A null or empty page turns load-more off; any non-empty page, even a short
                    // one, leaves it on, so the end is found only after one more empty request.
                    mView.isLoadMore(baseModel.getData() == null || baseModel.getData().size() == 0 ? false : true);
                    currPage = page;
                }
            });
        }

        /**
         * Opens the details screen with the numeric id as argStr, which the details presenter
         * reads as its order id.
         */
        void lookOrderDetail(int orderId) {
            BaseArgument baseArgument = new BaseArgument();
            baseArgument.argStr = String.valueOf(orderId);
            startActivity(OrderDetailsActivity.class, baseArgument);
        }

        void removeOrder(String orderId) {
            if (TextUtils.isEmpty(orderId)) {
                showWarnToast("获取订单信息失败");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().removeOrder(params), new BaseObserver<BaseModel>(mContext, true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    showSuccessToast("取消成功");
                    // Reloads from page 1 so the list matches the server after the cancel.
                    onRefresh();
                }
            });
        }

        // 确认收货
        void sureOrder (String orderId) {
            if (TextUtils.isEmpty(orderId)) {
                showWarnToast("获取订单信息失败");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().sureOrder(params), new BaseObserver<BaseModel>(mContext, true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    showSuccessToast("确认成功");
                    onRefresh();
                }
            });
        }


        void wxPay(String orderId) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().wxPay(params), new BaseObserver<WxPayModel>(mContext, true) {
                @Override
                public void onSuccess(WxPayModel baseModel) {

                    if (!WXApiHelper.getWxApi().isWXAppInstalled()) {
                        //提醒用户没有按照微信
                        CustomToast.showWarnToast(context, "您还未安装微信客户端");
                    } else {
                        PayReq request = new PayReq();
                        request.appId = baseModel.getAppid();
                        request.partnerId = baseModel.getPartnerid();
                        request.prepayId= baseModel.getPrepayid();
                        request.packageValue = baseModel.getPackageX();
                        request.nonceStr= baseModel.getNoncestr();
                        request.timeStamp= baseModel.getTimestamp();
                        request.sign= baseModel.getSign();

                        WXApiHelper.getWxApi().sendReq(request);
                        // Set right after sendReq, when WeChat is launched, not when payment is
                        // confirmed.
                        payResult = true;
                    }

                }
            });
        }

        void aliPay(String orderId) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().aliPay(params), new BaseObserver<AliPayModel>(mContext, true) {
                @Override
                public void onSuccess(AliPayModel baseModel) {
                    // Same pattern as the details presenter, calling payV2 off the main thread;
                    // here both outcomes log an analytics event, and success reloads the list from
                    // page 1 instead of refetching a single order.
                    Observable.create((ObservableEmitter<AliPayModel.PayResult> e) -> {
                        PayTask alipay = new PayTask(mContext);
                        Map<String, String> result = alipay.payV2(baseModel.getData(), true);
                        e.onNext(new AliPayModel.PayResult(result));
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<AliPayModel.PayResult>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(AliPayModel.PayResult payResult) {
                                    AliPayModel.PayResult result = (AliPayModel.PayResult) payResult;
                                    LogUtil.e("AliPayResult", result.toString());
                                    // 判断resultStatus 为9000则代表支付成功
                                    if (TextUtils.equals(result.getResultStatus(), "9000")) {
                                        MobclickAgent.onEvent(mContext,"104");
                                        onRefresh();
                                    } else {
                                        MobclickAgent.onEvent(mContext,"105");
                                        showWarnToast("支付失败");
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {
                                }
                                @Override
                                public void onComplete() {
                                }
                            });
                }
            });
        }

        /**
         * The three refund methods share one shape: an empty-id guard, token plus order_id, then a
         * success toast and a reload from page 1; only the endpoint differs.
         */
        void wxRefund (String orderId) {
            if (TextUtils.isEmpty(orderId)) {
                showWarnToast("获取订单信息失败");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().wxRefund(params), new BaseObserver<BaseModel>(mContext, true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    showSuccessToast("退款成功");
                    onRefresh();
                }
            });
        }


        void wxAppRefund (String orderId) {
            if (TextUtils.isEmpty(orderId)) {
                showWarnToast("获取订单信息失败");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().wxAppRefund(params), new BaseObserver<BaseModel>(mContext, true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    showSuccessToast("退款成功");
                    onRefresh();
                }
            });
        }

        void aliRefund (String orderId) {
            if (TextUtils.isEmpty(orderId)) {
                showWarnToast("获取订单信息失败");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().aliRefund(params), new BaseObserver<BaseModel>(mContext, true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    showSuccessToast("退款成功");
                    onRefresh();
                }
            });
        }

    }

}
