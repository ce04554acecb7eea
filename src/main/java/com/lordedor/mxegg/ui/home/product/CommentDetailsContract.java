/*
 * Presenter for the comment detail screen: it loads one comment, sends likes and replies, and
 * reloads the comment after each successful change so the view shows fresh counts. Every request
 * carries the stored token and commentId, which only onParamsParse sets, from the launch
 * argument's argStr. onStart triggers the first load.
 */
package com.lordedor.mxegg.ui.home.product;

import android.text.TextUtils;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.CommentDetailsModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;

public class CommentDetailsContract {

    public interface CommentDetailsView extends BaseView {
        void showComment(CommentDetailsModel dataBean);
    }


    public static class CommentDetailsPresenter extends BaseNetPresenter<CommentDetailsView> {
        /**
         * Comment being shown; null until onParamsParse runs, then sent as "id" in all three
         * requests.
         */
        String commentId;

        @Override
        public void onStart() {
            getCommentDetail();
        }

        void getCommentDetail() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
            hashMap.put("id", commentId);
            doRequest(NetApiFactory.getHttpApi().getCommentDetail(hashMap), new BaseObserver<CommentDetailsModel>
                    (mContext, false) {
                @Override
                public void onSuccess(CommentDetailsModel baseModel) {
                    mView.showComment(baseModel);
                }
            });
        }

        void like() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
            hashMap.put("id", commentId);
            doRequest(NetApiFactory.getHttpApi().likeComment(hashMap), new BaseObserver<BaseModel>(mContext,
                    true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    // Reloads so the like count and liked state come from the server.
                    getCommentDetail();
                }
            });
        }

        void comment(String userId, String content) {
            // Empty text shows a prompt toast and sends nothing.
            if (TextUtils.isEmpty(content)) {
                showSuccessToast("请输入评论内容");
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
                hashMap.put("id", commentId);
                hashMap.put("content", content);
                // userId is whichever reply target the view chose last.
                hashMap.put("to_user_id", userId);
                doRequest(NetApiFactory.getHttpApi().comment(hashMap), new BaseObserver<BaseModel>(mContext,
                        true) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        showSuccessToast("评论成功");
                        // Reloads so the new reply appears in the list.
                        getCommentDetail();
                    }
                });
            }
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            commentId = argument.argStr;
        }
    }
}
