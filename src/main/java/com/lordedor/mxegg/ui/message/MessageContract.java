/*
 * Defines the message screen's view callbacks and the presenter that fetches the newest member
 * notice and the newest comment notice. Each fetch builds a form map with the stored login token
 * and passes it to doRequest with a non-blocking observer. Only the first returned item, or null
 * when the list is empty, goes back to the view. The two requests are independent and can be
 * issued in any order.
 */
package com.lordedor.mxegg.ui.message;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.CommentMessageModel;
import com.lordedor.mxegg.model.VipMessageModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;

public class MessageContract {

    /**
     * Implemented by the screen; each callback receives either the newest item or null when the
     * server returned none.
     */
    interface MessageView extends BaseView {
        void showUserNotice(VipMessageModel.DataBean dataBean);

        void commentNotice(CommentMessageModel.DataBean dataBean);
    }

    static class MessagePresenter extends BaseNetPresenter<MessageView> {

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        //        获取会员通知首页
        void userNoticeIndex() {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            map.put("title", "会员");
            map.put("page", "1");
            doRequest(NetApiFactory.getHttpApi().userNoticeIndex(map), new BaseObserver<VipMessageModel>(mContext, false) {
                @Override
                public void onSuccess(VipMessageModel baseModel) {
                    // Only index 0 is forwarded, so the view shows a single entry; passing null
                    // tells it the list was empty.
                    if (baseModel.getData().size() > 0) {
                        mView.showUserNotice(baseModel.getData().get(0));
                    } else {
                        mView.showUserNotice(null);
                    }
                }
            });
        }

        //        评论通知列表
        void commentNoticeIndex() {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            map.put("type", "1");
            map.put("page", "0");
            doRequest(NetApiFactory.getHttpApi().commentNoticeIndex(map), new BaseObserver<CommentMessageModel>(mContext, false) {
                @Override
                public void onSuccess(CommentMessageModel baseModel) {
                    if (baseModel.getData().size() > 0) {
                        mView.commentNotice(baseModel.getData().get(0));
                    } else {
                        mView.commentNotice(null);
                    }
                }
            });
        }
    }

}
