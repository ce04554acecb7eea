/*
 * Runs an order-confirmation screen. It pairs a view interface that the screen implements with a
 * presenter that loads the default address and the products named in the screen argument, fetches
 * the shipping fee whenever the address changes, rechecks stock, creates the order and then starts
 * WeChat or Alipay payment. The intended path is onParamsParse and onStart loading data, then
 * getCheckOrderProductList, then createOrder, then wxPay or aliPay, and finally goPayResult. The
 * fields productBeans, addressBean, des, payType and orderId hold state across these calls.
 * Creating an order needs both productBeans and addressBean to be set, and payment needs the
 * orderId that createOrder stores.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.BaseView;
import com.module.base.custom.CustomToast;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.AddressBean;
import com.lordedor.mxegg.model.AliPayModel;
import com.lordedor.mxegg.model.CreateOrderModel;
import com.lordedor.mxegg.model.CreateOrderProductModel;
import com.lordedor.mxegg.model.DefaultAddressModel;
import com.lordedor.mxegg.model.ExpressPriceModel;
import com.lordedor.mxegg.model.ProductBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CreateOrderContract {

    /**
     * Callbacks the presenter uses to hand the screen its address, product list, shipping fee and
     * the names of out-of-stock items.
     */
    public interface CreateOrderView extends BaseView {

        /**
         * 显示默认收货地址
         */
        void showAddress(AddressBean addressBean);

        void showProduct(List<ProductBean> productBeans);

        /**
         * Receives the fee already turned into text with String.valueOf, so the screen does no
         * number formatting.
         */
        void updateExpressPrice(String expressPrice);

        /**
         * Receives the names of items that the product-list response marked with status 2.
         */
        void showInventoryShortage(ArrayList<String> shortageProduct);
    }

    public static class CreateOrderPresenter extends BaseNetPresenter<CreateOrderView> {

        /**
         * Stays null until the product-list request succeeds, and createOrder and
         * getCheckOrderProductList do nothing while it or addressBean is null.
         */
        List<ProductBean> productBeans;
        AddressBean addressBean;
        /**
         * Set only from a successful create-order response; both payment methods refuse to run
         * while it is empty, and goPayResult forwards it to the result screen.
         */
        private String orderId;

        /**
         * Sent as the "des" parameter of createOrder, and stays null if setDes is never called.
         */
        private String des;

        public void setDes(String des) {
            this.des = des;
        }

        /**
         * Read when the create-order response arrives: 0 starts WeChat payment and any other value
         * starts Alipay.
         */
        int payType;

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public AddressBean getAddressBean() {
            return addressBean;
        }

        public void setAddressBean(AddressBean addressBean) {
            this.addressBean = addressBean;
            // Every address change, including the default address loaded at start, triggers a new
            // shipping-fee request for that address's province.
            getExpressPrice();
        }

        @Override
        public void onStart() {
            getAddressDetail();
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {
            // The argument string is passed unchanged as "arr". If it is empty, no product request
            // is made, so productBeans stays null and no order can be created.
            if (!TextUtils.isEmpty(baseArgument.argStr)) {
                getCreateOrderProductList(baseArgument.argStr);
            }
        }

        /**
         * 创建订单
         */
        void createOrder() {
            if (productBeans == null || addressBean == null) {
                return;
            }
            // Builds one "id-num" entry per product, plus "-goods_type" for items whose is_meal is
            // "是" and whose goods_type is set. For example, id 5 with num 2 and such an item with
            // id 8, num 1 and type 3 give "5-2;8-1-3;".
            StringBuilder productIdNum = new StringBuilder();
            for (ProductBean productBean : productBeans) {
                productIdNum.append(productBean.getId()).append("-").append(productBean.getNum());
                if ("是".equals(productBean.getIs_meal()) && !TextUtils.isEmpty(productBean
                        .getGoods_type())) {
                    productIdNum.append("-").append(productBean.getGoods_type());
                }
                productIdNum.append(";");
            }
            // An empty product list leaves the builder empty; this return keeps substring(0, -1)
            // on the next lines from throwing.
            if (TextUtils.isEmpty(productIdNum.toString())) {
                showWarnToast("获取商品信息失败，无法创建订单");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("address_id", String.valueOf(addressBean.getId()));
            // Drops the trailing ';', so the example above is sent as "5-2;8-1-3".
            params.put("arr", productIdNum.substring(0, productIdNum.length() - 1));
            params.put("des", des);

            doRequest(NetApiFactory.getHttpApi().createOrder(params),
                    new BaseObserver<CreateOrderModel>(mContext, true) {
                        @Override
                        public void onSuccess(CreateOrderModel baseModel) {
                            // Posted as soon as the order exists, before payment begins, so cart
                            // subscribers refresh whether or not the payment later succeeds.
                            EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.UPDATE_SHOPPINGCAR));
                            orderId = baseModel.getOrder_id();
                            if (payType == 0) {
                                wxPay();
                            } else {
                                aliPay();
                            }
                        }
                    });
        }

        /**
         * 获取地址详情
         */
        void getAddressDetail() {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("status", "1");
            doRequest(NetApiFactory.getHttpApi().getAddressDetail(params),
                    new BaseObserver<DefaultAddressModel>(mContext, true) {
                        @Override
                        public void onSuccess(DefaultAddressModel baseModel) {
                            // A null address keeps the previous address and skips the shipping-fee
                            // request, but the view is still told to show null.
                            if (baseModel.getData() != null) {
                                setAddressBean(baseModel.getData());
                            }
                            mView.showAddress(baseModel.getData());
                        }
                    });
        }

        /**
         * 获取创建订单商品
         */
        void getCreateOrderProductList(String productIdNum) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("arr", productIdNum);

            doRequest(NetApiFactory.getHttpApi().getCreateOrderProductList(params),
                    new BaseObserver<CreateOrderProductModel>(mContext, true) {
                        @Override
                        public void onSuccess(CreateOrderProductModel baseModel) {
                            // Replaced on every response, so a second load does not add to items
                            // from an earlier one.
                            productBeans = new ArrayList<>();
                            boolean isSuccess = true;
                            ArrayList<String> shortageProduct = new ArrayList<>();
                            try {
                                for (int i = 0; i < baseModel.getData().size(); i++) {
                                    ProductBean productBean = new ProductBean();
                                    // Only status-1 entries become products, so the order later
                                    // excludes the rest. Status 2 collects the item name for the
                                    // shortage dialog, and any other status shows the server's
                                    // message as a toast.
                                    if (baseModel.getData().get(i).getStatusX() == 1) {
                                        // Integer.valueOf throws on a non-numeric id or buy_num,
                                        // as does a null data list. The catch below shows a toast,
                                        // and the products added before the failure are still
                                        // shown.
                                        productBean.setId(Integer.valueOf(baseModel.getData().get(i).getId()));
                                        productBean.setName(baseModel.getData().get(i).getData().getName());
                                        productBean.setImg(baseModel.getData().get(i).getData().getImg());
                                        productBean.setRe(baseModel.getData().get(i).getData().getRe());
                                        productBean.setPrice(baseModel.getData().get(i).getData().getPrice());
                                        productBean.setRe_price(baseModel.getData().get(i).getData().getRe_price());
                                        // The entry's num becomes the stock figure, while buy_num
                                        // becomes num, which is the quantity sent in "arr".
                                        productBean.setStockNum(baseModel.getData().get(i).getData().getNum());
                                        productBean.setIs_meal(baseModel.getData().get(i).getData().getIs_meal());
                                        productBean.setGoods_type(baseModel.getData().get(i).getData().getGoods_type());
                                        productBean.setNum(Integer.valueOf(baseModel.getData().get(i).getData().getBuy_num()));
                                        productBeans.add(productBean);
                                    } else {
                                        isSuccess = false;
                                        if (baseModel.getData().get(i).getStatusX() == 2) {
                                            shortageProduct.add(baseModel.getData().get(i).getName());
                                        } else {
                                            showWarnToast(baseModel.getData().get(i).getMsgX());
                                        }
                                    }
                                }
                                // The shortage dialog appears only if at least one item has status
                                // 2; other failures were already shown as toasts.
                                if (!isSuccess && shortageProduct.size() > 0) {
                                    mView.showInventoryShortage(shortageProduct);
                                }
                            } catch (Exception e) {
                                showWarnToast("获取商品信息失败");
                            }
                            // Runs even after an exception, so the view may receive a partial or
                            // empty list.
                            mView.showProduct(productBeans);
                        }
                    });
        }

        /**
         * 获取商品库存验证是否有限
         */
        void getCheckOrderProductList() {
            if (productBeans == null || addressBean == null) {
                return;
            }
            StringBuilder productIdNum = new StringBuilder();
            for (ProductBean productBean : productBeans) {
                productIdNum.append(productBean.getId()).append("-").append(productBean.getNum());
                if ("是".equals(productBean.getIs_meal()) && !TextUtils.isEmpty(productBean
                        .getGoods_type())) {
                    productIdNum.append("-").append(productBean.getGoods_type());
                }
                productIdNum.append(";");
            }
            if (TextUtils.isEmpty(productIdNum.toString())) {
                showWarnToast("获取商品信息失败，无法创建订单");
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("arr", productIdNum.substring(0, productIdNum.length() - 1));
            doRequest(NetApiFactory.getHttpApi().getCreateOrderProductList(params),
                    new BaseObserver<CreateOrderProductModel>(mContext, true) {
                        @Override
                        public void onSuccess(CreateOrderProductModel baseModel) {
                            try {
                                boolean isSuccess = true;
                                ArrayList<String> shortageProduct = new ArrayList<>();
                                for (int i = 0; i < baseModel.getData().size(); i++) {
                                    if (baseModel.getData().get(i).getStatusX() != 1) {
                                        isSuccess = false;
                                        if (baseModel.getData().get(i).getStatusX() == 2) {
                                            shortageProduct.add(baseModel.getData().get(i).getName());
                                        } else {
                                            showWarnToast(baseModel.getData().get(i).getMsgX());
                                        }
                                    }
                                }
                                // An empty data list also leaves isSuccess true and goes on to
                                // createOrder. If any entry fails but none has status 2, only the
                                // toasts appear and no order is made.
                                if (isSuccess) {
                                    createOrder();
                                } else if (shortageProduct.size() > 0) {
                                    mView.showInventoryShortage(shortageProduct);
                                }
                            } catch (Exception e) {
                                showWarnToast("获取商品信息失败,无法生成订单");
                            }
                        }
                    });
        }

        /**
         * 支付宝支付
         */
        void aliPay() {
            if (TextUtils.isEmpty(orderId)) {
                showWarnToast("获取订单失败，无法完成支付");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().aliPay(params), new BaseObserver<AliPayModel>(mContext, true) {
                @Override
                public void onSuccess(AliPayModel baseModel) {
                    // payV2 blocks until the Alipay flow finishes, so it runs on the io scheduler,
                    // and its result is handled on the main thread, where the next screen is
                    // started.
                    Observable.create((ObservableOnSubscribe<AliPayModel.PayResult>) e -> {
                        PayTask alipay = new PayTask(mContext);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(baseModel.getData(), true);
                        e.onNext(new AliPayModel.PayResult(result));
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AliPayModel.PayResult>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(AliPayModel.PayResult payResult) {
                            // Only "9000" counts as success (status 0); any other result status
                            // opens the result screen with -1.
                            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                goPayResult(0);
                            } else {
                                goPayResult(-1);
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
         * 微信支付
         */
        void wxPay() {
            if (TextUtils.isEmpty(orderId)) {
                showWarnToast("获取订单失败，无法完成支付");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_id", orderId);
            doRequest(NetApiFactory.getHttpApi().wxPay(params), new BaseObserver<WxPayModel>(mContext, true) {
                @Override
                public void onSuccess(WxPayModel baseModel) {
                    // Without WeChat installed, the created order stays unpaid and no result
                    // screen is opened.
                    if (!WXApiHelper.getWxApi().isWXAppInstalled()) {
                        CustomToast.showWarnToast(context, "您还未安装微信客户端");
                    } else {
                        PayReq request = new PayReq(); //调起微信APP的对象
                        request.appId = baseModel.getAppid(); //appId
                        request.partnerId = baseModel.getPartnerid(); //商户号
                        request.prepayId = baseModel.getPrepayid(); //预支付订单号
                        request.packageValue = baseModel.getPackageX();
                        request.nonceStr = baseModel.getNoncestr(); //随机字符串
                        request.timeStamp = baseModel.getTimestamp(); //时间戳
                        request.sign = baseModel.getSign(); //签名
                        // Hands the request to WeChat; on this path the presenter neither waits
                        // for the outcome nor calls goPayResult.
                        WXApiHelper.getWxApi().sendReq(request);
                    }
                }
            });
        }

        /**
         * Passes orderId as argStr and the status (0 for success, -1 otherwise) as argInt, then
         * finishes this screen so it is removed from the back stack.
         */
        void goPayResult(int status) {
            BaseArgument baseArgument = new BaseArgument();
            baseArgument.argStr = orderId;
            baseArgument.argInt = status;
            startActivity(PayResultActivity.class, baseArgument);
            mContext.finish();
        }

        /**
         * 获取快递费用
         */
        void getExpressPrice() {
            // With no address, no request is sent and the displayed fee stays as it was.
            if (addressBean != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", SPManager.getString(mContext, "sp_token", ""));
                params.put("province", addressBean.getProvince());

                doRequest(NetApiFactory.getHttpApi().getExpressPrice(params),
                        new BaseObserver<ExpressPriceModel>(mContext, true) {
                            @Override
                            public void onSuccess(ExpressPriceModel baseModel) {
                                mView.updateExpressPrice(String.valueOf(baseModel.getPrice()));
                            }
                        });
            }
        }
    }
}
