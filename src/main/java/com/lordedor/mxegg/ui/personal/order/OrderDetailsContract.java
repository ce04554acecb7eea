/*
 * Drives the order-details screen. The presenter takes an order id from the screen argument and
 * fetches that order using the stored token. It then gives the view either the whole order with a
 * goods list or, after a payment, only the refreshed status. Cancel and the three refund calls
 * close the screen on success, while confirm-receipt refetches the details. Payment first asks the
 * server for signed parameters, then hands them to the Alipay SDK on an IO thread or to the WeChat
 * SDK. The payResult flag links aliPay to getOrderDetail, so the next fetch reports a payment
 * outcome instead of redrawing the order.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.BaseView;
import com.module.base.custom.CustomToast;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.LogUtil;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.AliPayModel;
import com.lordedor.mxegg.model.GoodBean;
import com.lordedor.mxegg.model.OrderDetailModel;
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

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsContract {

    /**
     * Two ways to render: showOrderInfo draws the whole order, taking order-level fields from the
     * first row and goods from every row; updateOrderStatus only receives the first row after a
     * payment check.
     */
    public interface OrderDetailsView extends BaseView {
        void showOrderInfo(OrderDetailModel.DataBean dataBean, List<GoodBean> goodsBeans);
        void updateOrderStatus(OrderDetailModel.DataBean dataBean);
    }

    public static class OrderDetailsPresenter extends BaseNetPresenter<OrderDetailsView> {

        /**
         * Set from the argument in onParamsParse and sent as order_id by every request here except
         * the three refunds, which take their own id; getOrderDetail, removeOrder and sureOrder
         * stop with a warning toast while it is empty.
         */
        String orderId;
        /**
         * When true, the next successful getOrderDetail reports a payment outcome rather than
         * rebuilding the goods list; that response resets it to false.
         */
        boolean payResult = false;

        /**
         * Setting true refetches at once, so the next response takes the payment branch of
         * getOrderDetail, which sets it back to false for later fetches.
         */
        public void setPayResult(boolean payResult) {
            this.payResult = payResult;
            if (payResult) {
                getOrderDetail();
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            // argStr carries the order id as text, and the fetch starts right away, so the details
            // load as soon as the argument is parsed; onStart does nothing.
            orderId = argument.argStr;
            getOrderDetail();
        }


        void getOrderDetail() {
            // A null or empty id never reaches the server; the user only sees the same warning
            // toast that a failed fetch shows.
            if (TextUtils.isEmpty(orderId)) {
                showWarnToast("获取订单信息失败");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            // The token is read from shared preferences on each call, with an empty-string default
            // passed for a missing entry.
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().getOrderDtail(params), new BaseObserver<OrderDetailModel>(mContext, true) {
                @Override
                public void onSuccess(OrderDetailModel baseModel) {
                    // The order arrives as a list of rows, one per good; a null or empty list is
                    // treated as a failed fetch.
                    if (baseModel.getData() != null && baseModel.getData().size() > 0) {
                        if (payResult) {
                            // Cleared before anything else, so any later fetch, such as the one
                            // after confirming receipt, takes the normal branch again.
                            payResult = false;
                            // After a payment, an order_status of 0 is reported as a failed
                            // payment and any other value as success; each case logs its own
                            // analytics event before the view gets the first row.
                            if (baseModel.getData().get(0).getOrder_status()==0) {
                                showWarnToast("支付失败，请稍后在我的订单中确认支付信息");
                                MobclickAgent.onEvent(mContext,"105");
                            } else {
                                showSuccessToast("支付成功");
                                MobclickAgent.onEvent(mContext,"104");
                            }
                            mView.updateOrderStatus(baseModel.getData().get(0));
                        } else {
                            // Each row is copied field by field into a GoodBean, so an order with
                            // three rows yields a three-item goods list, while the order header
                            // comes from row 0 alone.
                            List<GoodBean> goodsBeans = new ArrayList<>();
                            for (OrderDetailModel.DataBean dataBean:baseModel.getData()) {
                                GoodBean goodsBean = new GoodBean();
                                goodsBean.setGood_id(dataBean.getGood_id());
                                goodsBean.setGoods_img(dataBean.getGoods_img());
                                goodsBean.setGoods_name(dataBean.getGoods_name());
                                goodsBean.setGoods_num(dataBean.getGoods_num());
                                goodsBean.setGoods_price(dataBean.getGoods_price());
                                goodsBean.setIs_meal(dataBean.getIs_meal());
                                goodsBean.setGoods_type(dataBean.getGoods_type());
                                goodsBeans.add(goodsBean);
                            }
                            mView.showOrderInfo(baseModel.getData().get(0),goodsBeans);
                        }
                    } else {
                        showWarnToast("获取订单信息失败");
                    }
                }
            });
        }

        /**
         * Cancels the order, then posts ORDERLIST_UPDATE on the default EventBus so subscribers
         * holding the order list can reload, and closes this screen.
         */
        void removeOrder () {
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
                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.ORDERLIST_UPDATE));
                    mContext.finish();
                }
            });
        }


        /**
         * alipay
         */
        void aliPay() {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().aliPay(params), new BaseObserver<AliPayModel>(mContext, true) {
                @Override
                public void onSuccess(AliPayModel baseModel) {
                    // payV2 is a blocking call, so it runs on the IO scheduler; its result map is
                    // wrapped in PayResult and delivered on the main thread, where toasts and the
                    // view can be used.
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
                                        // The client result alone does not decide the outcome:
                                        // setPayResult(true) refetches the order, and the server's
                                        // order_status picks the toast.
                                        setPayResult(true);
                                    } else {
                                        // A non-success result only shows a toast; payResult stays
                                        // false and the order is not refetched.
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
         * wxPay
         */
        void wxPay() {
            // The WeChat path only launches the app with the signed request; no result handling
            // follows in this presenter.
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().wxPay(params), new BaseObserver<WxPayModel>(mContext, true) {
                @Override
                public void onSuccess(WxPayModel baseModel) {

                    // Without the WeChat app the request cannot be sent, so a warning toast is
                    // shown and nothing else happens.
                    if (!WXApiHelper.getWxApi().isWXAppInstalled()) {
                        //提醒用户没有按照微信
                        CustomToast.showWarnToast(context, "您还未安装微信客户端");
                    } else {
                        // Every PayReq field is copied as-is from the server response, including
                        // the sign, so the client computes nothing; packageValue comes from
                        // getPackageX.
                        PayReq request = new PayReq();
                        request.appId = baseModel.getAppid();
                        request.partnerId = baseModel.getPartnerid();
                        request.prepayId= baseModel.getPrepayid();
                        request.packageValue = baseModel.getPackageX();
                        request.nonceStr= baseModel.getNoncestr();
                        request.timeStamp= baseModel.getTimestamp();
                        request.sign= baseModel.getSign();

                        WXApiHelper.getWxApi().sendReq(request);
                    }

                }
            });
        }

        // 确认收货
        void sureOrder () {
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
                    // Refetches instead of closing, so the screen shows the new status; with
                    // payResult false this goes through the full showOrderInfo path.
                    getOrderDetail();
                }
            });
        }

        /**
         * Each refund method takes the order id as a parameter that shadows the field, so the
         * caller decides which id is sent; all three close the screen on success instead of
         * refetching.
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
                    mContext.finish();
                }
            });
        }


        /**
         * Same flow as wxRefund, posted to the wxAppRefund endpoint.
         */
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
                    mContext.finish();
                }
            });
        }

        /**
         * Same flow as wxRefund, posted to the aliRefund endpoint.
         */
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
                    mContext.finish();
                }
            });
        }

    }

}
