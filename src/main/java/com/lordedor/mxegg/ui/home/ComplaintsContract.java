/*
 * Sends a complaint, with photos uploaded first when there are any. complaints stores the name,
 * phone and question in presenter fields, strips the add-tile entry and chooses a path: with no
 * photos it posts the complaint at once, otherwise uploadImage builds multipart parts on an io
 * thread, uploads them with the token, and posts the complaint with the returned image URL. Either
 * path shows a thank-you toast and finishes the activity on success. The stored fields are read by
 * uploadImage's nested callback, so complaints must set them before uploadImage runs.
 */
package com.lordedor.mxegg.ui.home;

import android.text.TextUtils;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.custom.CustomToast;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.UploadImageModel;
import com.lordedor.mxegg.net.NetApiFactory;

import io.reactivex.Observable;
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

/**
 * 吐槽
 */
public class ComplaintsContract {
    public interface ComplaintsView extends BaseView {

    }

    public static class ComplaintsPresenter extends BaseNetPresenter<ComplaintsView> {

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument data) {

        }

        void complaints(String name, String mobile, String question, List<String> image) {
            // Kept in fields because the complaint request in the upload path is built later,
            // inside uploadImage's callback.
            this.name = name;
            this.mobile = mobile;
            this.question = question;
            // Removes the first empty entry, the picker's add tile, so it is neither counted as a
            // photo nor uploaded.
            if (image.contains("")) {
                image.remove("");
            }
            // Zero remaining photos means one request; any photos mean two requests in sequence:
            // upload, then complaint.
            if (image.size() > 0) {
                uploadImage(image);
            } else {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
                hashMap.put("name", name);
                hashMap.put("mobile", mobile);
                hashMap.put("question", question);
                doRequest(NetApiFactory.getHttpApi().complaints(hashMap), new BaseObserver<BaseModel>(mContext, true) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        CustomToast.showSuccessToast(mContext, "提交成功，感谢您的建议");
                        mContext.finish();
                    }
                });
            }


        }

        String name;
        String mobile;
        String question;

        void uploadImage(List<String> imagePaths) {

            HashMap<String, RequestBody> params = new HashMap<>();
            // The token part is created with no media type; the complaint request sends it again
            // as a plain map value.
            params.put("token", RequestBody.create(null, SPManager.getString(mContext, "sp_token", "")));
            Observable<List<MultipartBody.Part>> create = Observable.create(e -> {

                List<MultipartBody.Part> imageBody = new ArrayList<>();

                for (String image :
                        imagePaths) {
                    // Empty paths are skipped, so they never become a part.
                    if (!TextUtils.isEmpty(image)) {
                        File oriFile = new File(image);
                        // Each file is labelled image/jpg whatever its real format and sent under
                        // the form field "files", one part per path.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), oriFile);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("files", oriFile.getName(), requestBody);
                        imageBody.add(part);

                    }
                }
                // All parts are emitted as one list, so a single upload request carries every
                // photo.
                e.onNext(imageBody);

            });
            create.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<MultipartBody.Part>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<MultipartBody.Part> imageBody) {
                            // The upload starts only after the parts are built, back on the main
                            // thread.
                            doRequest(NetApiFactory.getHttpApi().uploadImage(params, imageBody), new BaseObserver<UploadImageModel>(mContext, true) {
                                @Override
                                public void onSuccess(UploadImageModel baseModel) {

                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
                                    hashMap.put("name", name);
                                    hashMap.put("mobile", mobile);
                                    hashMap.put("question", question);

                                    // The complaint carries the upload response's URL under
                                    // imgArr[], alongside the same fields as the no-photo path.
                                    hashMap.put("imgArr[]", baseModel.getUrl());
                                    doRequest(NetApiFactory.getHttpApi().complaints(hashMap), new BaseObserver<BaseModel>(mContext, true) {
                                        @Override
                                        public void onSuccess(BaseModel baseModel) {
                                            CustomToast.showSuccessToast(mContext, "提交成功，感谢您的建议");
                                            mContext.finish();
                                        }
                                    });


                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Covers only errors while building the parts; the upload and
                            // complaint requests go through doRequest with their own observers.
                            showWarnToast("上传图片失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


    }
}
