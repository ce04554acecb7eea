/*
 * Defines the profile view contract and a presenter that makes each account request for
 * PersonalInfoActivity, every one carrying the token read from SPManager. getUserCenter loads the
 * profile into the view. On success, setUserName, setUserHead and isOpenPhone each show a toast,
 * reload the profile and post PERSOPNAL_UPDATE_INFO on EventBus. Changing the avatar takes two
 * steps: uploadImage builds a multipart part on an io thread and uploads it. It then passes the
 * returned URL to setUserHead.
 */
package com.lordedor.mxegg.ui.personal.info;

import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.module.base.BaseView;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.model.UploadImageModel;
import com.lordedor.mxegg.model.UserInfoModel;
import com.lordedor.mxegg.net.NetApiFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoContract {
    public interface PersonalInfoView extends BaseView {
        void showUserCenter(UserInfoModel.DataBean data);
    }

    public static class PersonalInfoPresenter extends BaseNetPresenter<PersonalInfoView> {
        @Override
        public void onStart() {
            // Loads the profile for the first time when the presenter starts.
            getUserCenter();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        void getUserCenter() {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getUserInfo(params), new BaseObserver<UserInfoModel>(mContext, false) {
                @Override
                public void onSuccess(UserInfoModel baseModel) {
                    mView.showUserCenter(baseModel.getData());
                }
            });
        }

        void setUserName(String name) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("name", name);
            doRequest(NetApiFactory.getHttpApi().setUserName(params), new BaseObserver<BaseModel>(mContext, false) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    showSuccessToast("修改成功");
                    // The name is not written into the view directly; the screen changes only
                    // through this reload.
                    getUserCenter();
                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.PERSOPNAL_UPDATE_INFO));
                }
            });
        }

        void setUserHead(String imageUrl) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("img", imageUrl);
            doRequest(NetApiFactory.getHttpApi().setUserHead(params), new BaseObserver<BaseModel>(mContext, true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    showSuccessToast("修改成功");
                    getUserCenter();
                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.PERSOPNAL_UPDATE_INFO));
                }
            });
        }

        void uploadImage(String imageUrls) {
            HashMap<String, RequestBody> params = new HashMap<>();
            // The token is sent as a plain multipart field with no media type, next to the image
            // part.
            params.put("token", RequestBody.create(null, SPManager.getString(mContext, "sp_token", "")));

            // Reading the file and building the part run on an io thread. The part is delivered on
            // the main thread, and the upload request starts there.
            Observable.create((ObservableEmitter<MultipartBody.Part> e) -> {
                File oriFile = new File(imageUrls);
                // The part is always declared image/jpg, under the form field "files" with the
                // file's own name.
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), oriFile);
                MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("files", oriFile.getName(), imageBody);
                e.onNext(imageBodyPart);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MultipartBody.Part>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MultipartBody.Part imageBody) {
                            // A successful upload only returns a URL; the avatar changes after a
                            // second request, setUserHead.
                            doRequest(NetApiFactory.getHttpApi().uploadImage(params, imageBody), new BaseObserver<UploadImageModel>(mContext, true) {
                                @Override
                                public void onSuccess(UploadImageModel baseModel) {
                                    setUserHead(baseModel.getUrl());
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only failures while building the part arrive here, such as a null
                            // path making new File throw. Failures of the upload request go to its
                            // BaseObserver instead.
                            showWarnToast("上传图片失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        /**
         * Sends 1 when the switch is checked and 0 otherwise, the same is_open value that
         * showUserCenter reads back.
         */
        void isOpenPhone(int isOpenPhone) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("is_open", String.valueOf(isOpenPhone));
            doRequest(NetApiFactory.getHttpApi().isOpenPhone(params), new BaseObserver<BaseModel>(mContext, false) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    // Reloading sets the switch back from server state.
                    getUserCenter();
                    showSuccessToast("修改成功");
                    EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.PERSOPNAL_UPDATE_INFO));
                }
            });
        }
    }
}
