/*
 * Drives the screen where a user reviews a received order, as a view interface plus a presenter.
 * onParamsParse takes the order passed in argument.obj, stores its id and a comma-joined list of
 * its goods ids, and hands the goods to the view. orderComment sends those stored ids, so it must
 * run after onParamsParse has seen a non-null order. uploadImage compresses the picked images off
 * the main thread, uploads them as one batch, and gives the returned url to the view. A successful
 * review broadcasts an order-list update and closes the screen.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.text.TextUtils;

import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.BaseView;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.BitmapUtils;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.GoodBean;
import com.lordedor.mxegg.model.OrderListModel;
import com.lordedor.mxegg.model.UploadImageModel;
import com.lordedor.mxegg.net.NetApiFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class OrderCommentContract {


    public interface OrderCommentView extends BaseView {
        void showProduct(List<GoodBean> goodsList);

        void updateImage(String url);
    }


    public static class OrderCommentPresenter extends BaseNetPresenter<OrderCommentView> {

        /**
         * Both ids stay null until onParamsParse receives a non-null argument.obj.
         */
        String orderId;
        String goods_id;


        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {

            if (argument.obj != null) {
                OrderListModel.DataBean dataBen = (OrderListModel.DataBean) argument.obj;
                orderId = String.valueOf(dataBen.getId());
                mView.showProduct(dataBen.getGoods());
                StringBuffer sb = new StringBuffer();

                // Goods with ids 12 and 15 build "12,15,"; the next step trims the trailing comma
                // to "12,15". With no goods the buffer stays empty, giving "".
                for (GoodBean goodBean : dataBen.getGoods()) {
                    sb.append(goodBean.getGood_id()).append(",");

                }
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
                goods_id = sb.toString();


            }

        }


        /**
         * 评价
         * @param content
         * @param imgArr
         */
        void orderComment(String content, List<List<String>> imgArr) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("token", SPManager.getString(mContext, "sp_token", ""));
            param.put("good_id", goods_id);
            param.put("content", content);
            param.put("order_id", orderId);
            // Each inner list's paths are joined with ";" and the groups with ",", so
            // [["a","b"],["c"]] becomes "a;b,c". An empty group still writes its comma, so
            // [[],["c"]] gives ",c" and keeps group positions. A skipped empty path does not
            // remove the ";" written after the path before it, so ["a",""] yields "a;".
            StringBuffer sb = new StringBuffer();
            int itemSize = imgArr.size();
            for (int i = 0; i < itemSize; i++) {
                int imgSize = imgArr.get(i).size();
                for (int j = 0; j < imgSize; j++) {

                    if (!TextUtils.isEmpty(imgArr.get(i).get(j))) {

                        sb.append(imgArr.get(i).get(j));

                        if (j < imgSize - 1) {
                            sb.append(";");
                        }
                    }

                }

                if (i < itemSize - 1) {
                    sb.append(",");
                }

            }
            param.put("imgArr", sb.toString());

            doRequest(NetApiFactory.getHttpApi().orderComment(param), new BaseObserver<BaseModel>(mContext, false) {
                @Override
                public void onSuccess(BaseModel baseModel) {

                    // The update event goes out before the screen closes, so subscribers listening
                    // for that tag can reload the order list.
                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.ORDERLIST_UPDATE));

                    showSuccessToast("评论成功");
                    mContext.finish();

                }
            });
        }


        /**
         * uploadImage
         * 上传图片
         *
         * @param imaIlist
         */
        void uploadImage(List<String> imaIlist) {
            HashMap<String, RequestBody> params = new HashMap<>();
            // The token goes as a plain multipart field with no media type, next to the image
            // parts.
            params.put("token", RequestBody.create(null, SPManager.getString(mContext, "sp_token", "")));

            // Compression runs on an io thread and emits one list holding every part. The upload
            // starts only after that list reaches the main thread.
            Observable.create((ObservableOnSubscribe<List<MultipartBody.Part>>) e -> {
                List<MultipartBody.Part> parts = new ArrayList<>();
                for (String s : imaIlist) {
                    File sourceFile = new File(s);
                    // The target is the cache directory plus "menu" plus the source name, e.g.
                    // ".../cache/menuIMG_1.jpg". Two sources with the same file name map to the
                    // same target file.
                    File targetFile = new File(mContext.getApplication().getCacheDir().getAbsolutePath().concat(File.separator).concat("menu").concat(sourceFile.getName()));
                    BitmapUtils.compressImage(sourceFile, targetFile);

                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), targetFile);
                    // Every image is sent under the same form field name, "files".
                    MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("files", targetFile.getName(), imageBody);
                    parts.add(imageBodyPart);
                }
                e.onNext(parts);

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<MultipartBody.Part>>() {
                        @Override
                        public void onSubscribe(final Disposable d) {

                        }

                        @Override
                        public void onNext(List<MultipartBody.Part> imageBody) {
                            // One upload request carries the whole batch, and the single url in
                            // the response goes to the view.
                            doRequest(NetApiFactory.getHttpApi().uploadImage(params, imageBody), new BaseObserver<UploadImageModel>(mContext, true) {
                                @Override
                                public void onSuccess(final UploadImageModel baseModel) {
                                    mView.updateImage(baseModel.getUrl());
                                }
                            });
                        }

                        @Override
                        public void onError(final Throwable e) {
                            // Any exception thrown while compressing or building the parts ends up
                            // here and shows a warning toast.
                            showWarnToast("上传图片失败");
                        }

                        @Override
                        public void onComplete() {


                        }
                    });


        }


    }


}
