/*
 * Drives the screen shown after an order is paid: it reads the order id and a result code from the
 * launch arguments and fetches the order's details from the server. From there the user can cancel
 * the order, pay again through Alipay or WeChat, or open the full order details. PayResultView is
 * the screen's side, receiving the pay outcome flag and the first order record. PayResultPresenter
 * holds the order id and a payResult flag that decides how a fetched order is treated. A
 * successful Alipay retry sets the flag and fetches the order again, so the server's order status
 * decides whether success is reported before the details are redrawn.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.custom.CustomToast;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.LogUtil;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.AliPayModel;
import com.lordedor.mxegg.model.OrderDetailModel;
import com.lordedor.mxegg.model.WxPayModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.wxapi.WXApiHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PayResultContract {
    public interface PayResultView extends BaseView {
        void showPayResult(boolean result);

        void showOrderInfo(OrderDetailModel.DataBean orderInfo);
    }

    /**
     * Holds orderId, set in onParamsParse, and payResult, false until an Alipay retry succeeds;
     * each request sends the token stored under "sp_token" together with that order id.
     */
    public static class PayResultPresenter extends BaseNetPresenter<PayResultView> {
        boolean payResult = false;
        String orderId;

        /**
         * Setting true fetches the order again so its server status confirms the payment; setting
         * false only changes how later fetches are shown.
         */
        public void setPayResult(boolean payResult) {
            this.payResult = payResult;
            if (payResult)
                getOrderDetail();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument args) {
            // argStr carries the order id and argInt the outcome, where 0 means paid; the detail
            // fetch starts while payResult is still false, so its reply only shows the order.
            orderId = args.argStr;
            getOrderDetail();
            mView.showPayResult(args.argInt == 0);
        }

        /**
         * Requests the details of orderId and uses only the first returned record; an empty id
         * shows a warning and sends nothing.
         */
        void getOrderDetail() {
            if (TextUtils.isEmpty(orderId))
                showWarnToast("获取订单信息失败");
            else {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", SPManager.getString(mContext, "sp_token", ""));
                map.put("order_id", orderId);
                doRequest(NetApiFactory.getHttpApi().getOrderDtail(map), new BaseObserver<OrderDetailModel>(mContext, true) {
                    @Override
                    public void onSuccess(OrderDetailModel baseModel) {
                        // A null or empty data list means no order came back, so only the warning
                        // is shown and the view is not touched.
                        if (baseModel.getData() == null || baseModel.getData().size() <= 0) {
                            showWarnToast("获取订单信息失败，请稍后在我的订单中查询");
                            return;
                        }
                        // After a confirmed retry, an order_status of 0 is read as still unpaid:
                        // only the failure toast appears and the displayed order stays as it was;
                        // any other status shows the success toast and redraws the order.
                        if (payResult) {
                            // 回调支付结果，刷新订单状态
                            if (baseModel.getData().get(0).getOrder_status() == 0) {
                                showWarnToast("支付失败，请稍后在我的订单中确认支付信息");
                            } else {
                                showSuccessToast("支付成功");
                                mView.showOrderInfo(baseModel.getData().get(0));
                            }
                        } else {
                            // 直接显示获取到的订单详情
                            mView.showOrderInfo(baseModel.getData().get(0));
                        }
                    }
                });
            }
        }

        /**
         * 取消订单
         */
        void removeOrder() {
            if (TextUtils.isEmpty(orderId))
                showWarnToast("获取订单信息失败");
            else {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", SPManager.getString(mContext, "sp_token", ""));
                map.put("order_id", orderId);
                // Only a successful reply shows the toast and finishes the activity.
                doRequest(NetApiFactory.getHttpApi().removeOrder(map), new BaseObserver<BaseModel>(mContext, true) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        showSuccessToast("取消成功");
                        mContext.finish();
                    }
                });
            }

        }

        /**
         * 重新支付
         */
        void aliPay() {
            // 支付宝付款
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            map.put("order_id", orderId);
            // Asks the server for an Alipay order string for orderId, then hands it to the Alipay
            // SDK.
            doRequest(NetApiFactory.getHttpApi().aliPay(map), new BaseObserver<AliPayModel>(mContext, true) {
                @Override
                public void onSuccess(AliPayModel baseModel) {
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on the io
                    // scheduler and its result is delivered back on the main thread, where toasts
                    // and view calls are made.
                    Observable.create((ObservableOnSubscribe<AliPayModel.PayResult>) e -> {
                        PayTask zfb = new PayTask(mContext);
                        Map<String, String> result = zfb.payV2(baseModel.getData(), true);
                        e.onNext(new AliPayModel.PayResult(result));
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<AliPayModel.PayResult>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(AliPayModel.PayResult payResult) {
                                    LogUtil.e("AliPayResult", payResult.toString());
                                    // Only the status "9000" counts as success, and it goes
                                    // through setPayResult, which fetches the order again so the
                                    // server's status decides the final toast; any other status
                                    // just shows a failure toast.
                                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                        // 支付成功
                                        setPayResult(true);
                                    } else {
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
         * 重新支付
         */
        void wxPay() {
            // 微信支付
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            map.put("order_id", orderId);
            // The server returns the WeChat prepay fields for orderId; they are copied one to one
            // into a PayReq and sent to the WeChat app, and nothing here reads the payment
            // outcome.
            doRequest(NetApiFactory.getHttpApi().wxPay(map), new BaseObserver<WxPayModel>(mContext, true) {
                @Override
                public void onSuccess(WxPayModel baseModel) {
                    // Without the WeChat app installed no request is sent and only a warning is
                    // shown.
                    if (!WXApiHelper.getWxApi().isWXAppInstalled()) {
                        CustomToast.showWarnToast(context, "您还未安装微信客户端");
                    } else {
                        PayReq request = new PayReq();
                        request.appId = baseModel.getAppid();
                        request.partnerId = baseModel.getPartnerid();
                        request.prepayId = baseModel.getPrepayid();
                        request.packageValue = baseModel.getPackageX();
                        request.nonceStr = baseModel.getNoncestr();
                        request.timeStamp = baseModel.getTimestamp();
                        request.sign = baseModel.getSign();
                        WXApiHelper.getWxApi().sendReq(request);
                    }
                }
            });
        }

        /**
         * 查看订单详情
         */
        void lookOrderDetail() {
            // Passes orderId to OrderDetailsActivity in argStr, the same field this screen read it
            // from, then finishes this screen so it does not stay on the back stack.
            BaseArgument argument = new BaseArgument();
            argument.argStr = orderId;
            startActivity(OrderDetailsActivity.class, argument);
            mContext.finish();
        }
    }
}
