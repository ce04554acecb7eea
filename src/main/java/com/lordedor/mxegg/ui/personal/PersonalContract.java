/*
 * Defines the view callbacks and the presenter for the personal center screen. The presenter reads
 * the saved token from SPManager, sends it to the user-center, share-uid or share-code API through
 * doRequest, and hands each result to the view or opens the QR-code page. User info loads as soon
 * as onStart runs, and the fragment asks for it again later. The clipboard helper makes no request
 * and needs only mContext.
 */
package com.lordedor.mxegg.ui.personal;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.custom.CustomToast;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.CodeInfoModel;
import com.lordedor.mxegg.model.ShareModel;
import com.lordedor.mxegg.model.UserCenterModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;

/**
 * 描述：个人中心
 */
public class PersonalContract {

    /**
     * PersonalFragment implements these, and the presenter calls them from its network success
     * callbacks.
     */
    public interface PersonalView extends BaseView {

        /**
         * 显示个人信息
         */
        void showUserCenter(UserCenterModel.DataBean data);

        /**
         * 显示分享数据
         */
        void showShare(ShareModel shareModel, int type);
    }

    public static class PersonalPresenter extends BaseNetPresenter<PersonalView> {

        /**
         * Loads user info as soon as the presenter starts, before any click.
         */
        @Override
        public void onStart() {
            getUserCenter();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        /**
         * 个人中心接口
         */
        void getUserCenter() {
            HashMap<String, String> params = new HashMap<>();
            // When no token is saved, the request is still sent, with an empty token.
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getUserCenter(params), new BaseObserver<UserCenterModel>(mContext, false) {
                @Override
                public void onSuccess(UserCenterModel baseModel) {
                    mView.showUserCenter(baseModel.getData());
                }
            });
        }

        /**
         * 获取分享中的uid
         *
         * @param type 1 分享下载 2普通分享
         */
        void getShareUid(final int type) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getShareUid(params), new BaseObserver<ShareModel>(mContext, true) {
                @Override
                public void onSuccess(ShareModel baseModel) {
                    // The type goes through unchanged so the view can pick the dialog variant: 1
                    // for share-download, 2 for plain share.
                    mView.showShare(baseModel, type);
                }
            });
        }

        /**
         * 获取我的二维码，交给二维码页显示
         */
        void getShareCode() {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getShareCode(params), new BaseObserver<CodeInfoModel>(mContext, true) {
                @Override
                public void onSuccess(CodeInfoModel baseModel) {
                    BaseArgument argument = new BaseArgument();
                    // If the response has no data, argStr stays unset and ShareCodeActivity shows
                    // its failure toast instead of an image.
                    if (baseModel.getData() != null) {
                        argument.argStr = baseModel.getData().getCode_img();
                    }
                    // ShareCodeActivity reads this argument back as a serializable extra and loads
                    // argStr as the QR image.
                    startActivity(ShareCodeActivity.class, argument);
                }
            });
        }

        /**
         * Copies a fixed text to the clipboard, shows a toast, and then tries to open another
         * app's launcher activity. If the clipboard service is null, nothing happens at all: no
         * copy, no toast and no launch.
         */
        void goWx() {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", "示例品牌");
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
                CustomToast.showSuccessToast(mContext, "微信公众号复制成功");
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The flag is needed because mContext may not be an Activity, and starting an
                    // activity from a non-Activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // startActivity throws ActivityNotFoundException when the target package is
                    // not installed. That case ends here with a message, and the text stays on the
                    // clipboard.
                    CustomToast.showSuccessToast(mContext, "您还未安装微信客户端");
                }
            }
        }

    }
}
