/*
 * Shares a web page link to WeChat, either to a chat or to the timeline, with the app logo as the
 * thumbnail, and holds the single IWXAPI instance the rest of the package uses. initWXAPI must run
 * first: it creates and registers the static mWxApi, and until then getWxApi() returns null, so
 * either share method would throw a NullPointerException. Each share checks that the WeChat client
 * is installed, loads the logo as a Bitmap through Glide, passes it through a one-item RxJava
 * Observable on the io scheduler, then builds and sends the request back on the UI thread.
 */
package com.lordedor.mxegg.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.module.base.custom.CustomToast;
import com.module.base.util.BitmapUtils;
import com.lordedor.mxegg.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WXApiHelper {
    /**
     * Passed to both createWXAPI and registerApp; since it is a mutable static, a new value only
     * takes effect if it is set before initWXAPI runs.
     */
    public static String WEIXINAPPID = "YOUR_WX_APP_ID";
    public static String WEIXINAPP_Secret = "YOUR_WX_APP_SECRET";
    public static final String WXLOGINSTATE_LOGIN = "wx_login";
    public static final String WXLOGINSTATE_TIMELINE = "wx_share_Timeline";

    /**
     * Shared by both share methods and by WXPayEntryActivity, which reads the field directly
     * rather than through getWxApi.
     */
    public static IWXAPI mWxApi;

    public static IWXAPI getWxApi() {
        return mWxApi;
    }

    public static void initWXAPI(Context context) {
        // The false argument is the SDK's checkSignature flag, so no signature check is done when
        // creating the API.
        mWxApi = WXAPIFactory.createWXAPI(context, WEIXINAPPID, false);
        // Registers the app id with the WeChat client, which must happen before sendReq calls from
        // this class can reach it.
        mWxApi.registerApp(WEIXINAPPID);
    }

    /**
     * Returns at once; the request is sent later, from the Glide callback. Only onResourceReady is
     * overridden, so if the logo fails to load nothing is sent and the caller is not told.
     */
    public static void shareToWXSceneSession(final Activity context, String title, String content,
                                             String h5Url) {
        // When the client is missing, a warning toast is shown and no image is loaded.
        if (!getWxApi().isWXAppInstalled()) {
            CustomToast.showWarnToast(context, "您还未安装微信客户端");
        } else {
            // asBitmap makes Glide hand over a decoded Bitmap, which is what setThumbImage takes.
            Glide.with(context).load(R.mipmap.ic_logo).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource,
                                            GlideAnimation<? super Bitmap> glideAnimation) {
                    // The Observable emits the bitmap once and never completes; with
                    // subscribeOn(Schedulers.io()) that emission, and so onNext, runs on an io
                    // thread.
                    Observable.create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> e) {
                            e.onNext(resource);
                        }
                    }).subscribeOn(Schedulers.io()).subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Bitmap bitmap) {
                            // Hops back to the UI thread, so the message is built and sent from
                            // the main thread, not from the io thread where onNext runs.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WXWebpageObject webpage = new WXWebpageObject();
                                    webpage.webpageUrl = h5Url;
                                    WXMediaMessage msg = new WXMediaMessage(webpage);
                                    msg.title = title;
                                    msg.description = content;
                                    // The logo is reduced through BitmapUtils before setThumbImage
                                    // turns it into the message's thumbnail bytes.
                                    msg.setThumbImage(BitmapUtils.getSmallBitmap(bitmap, 32.0));

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = WXLOGINSTATE_TIMELINE;
                                    req.message = msg;
                                    // The chat scene is the only field that differs from the
                                    // request built in shareToWXSceneTimeline.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    WXApiHelper.getWxApi().sendReq(req);
                                }
                            });
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Follows the same load, hop and send path as shareToWXSceneSession, but posts the link to the
     * WeChat timeline.
     */
    public static void shareToWXSceneTimeline(final Activity context, String title, String content,
                                              String h5Url) {
        if (!getWxApi().isWXAppInstalled()) {
            CustomToast.showWarnToast(context, "您还未安装微信客户端");
        } else {
            Glide.with(context).load(R.mipmap.ic_logo).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource,
                                            GlideAnimation<? super Bitmap> glideAnimation) {
                    Observable.create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> e) {
                            e.onNext(resource);
                        }
                    }).subscribeOn(Schedulers.io()).subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Bitmap bitmap) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WXWebpageObject webpage = new WXWebpageObject();
                                    webpage.webpageUrl = h5Url;
                                    WXMediaMessage msg = new WXMediaMessage(webpage);
                                    msg.title = title;
                                    msg.description = content;
                                    msg.setThumbImage(BitmapUtils.getSmallBitmap(bitmap, 32.0));

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = WXLOGINSTATE_TIMELINE;
                                    req.message = msg;
                                    // Timeline scene: the link is posted to the user's feed rather
                                    // than sent into a single conversation.
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    WXApiHelper.getWxApi().sendReq(req);
                                }
                            });
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            });
        }
    }
}
