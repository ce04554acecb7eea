/*
 * Pairs a list view interface with a presenter that pages comment notices from the server and can
 * delete one. The presenter keeps everything shown so far in mList and the last answered page in
 * currPage. Page 1 replaces the list and higher pages append to it. Parsing the argument starts
 * the first load; refresh, load-more and delete all end up in commentNoticeIndex.
 */
package com.lordedor.mxegg.ui.message.comment;

import com.module.base.BaseArgument;
import com.module.base.BaseListView;
import com.module.base.net.BaseListNetPresenter;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.CommentMessageModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * FileName: CommentMessageContract
 * Description: 评论消息
 */
public class CommentMessageContract {
    interface CommentMessageView extends BaseListView<CommentMessageModel.DataBean> {

    }

    static class CommentMessagePresenter extends BaseListNetPresenter<CommentMessageView> {

        /**
         * Starts at 1, so the first load asks for page 1. After that it holds the page of the
         * latest successful answer.
         */
        private int currPage = 1;
        private List<CommentMessageModel.DataBean> mList;
        private int                                messageType;

        public int getMessageType() {
            return messageType;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            // Must be set before the request below, which copies messageType into the type
            // parameter.
            this.messageType = argument.argInt;
            commentNoticeIndex(currPage);
        }

        @Override
        public void onRefresh() {
            // currPage follows only a successful answer, so after a failed refresh load-more goes
            // on from the pages still shown.
            commentNoticeIndex(1);
        }

        @Override
        public void onLoadMore() {
            commentNoticeIndex(currPage + 1);
        }

        void commentNoticeIndex(final int page) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("type", String.valueOf(messageType));
            params.put("page", String.valueOf(page));
            // The token comes from shared preferences and is empty if absent. Only onSuccess is
            // overridden here, so a failed request leaves mList and currPage untouched.
            doRequest(NetApiFactory.getHttpApi().commentNoticeIndex(params), new BaseObserver<CommentMessageModel>(mContext, false) {
                @Override
                public void onSuccess(CommentMessageModel baseModel) {

                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    if (page == 1) {
                        mList.clear();
                    }
                    if (baseModel.getData() != null) {
                        mList.addAll(baseModel.getData());
                    }
                    mView.updateListView(mList);
                    // Example: page 3 returns 10 items. mList grows by 10, the refresh spinner is
                    // left alone because page is not 1, load-more stays on, and currPage becomes
                    // 3.
                    mView.stopRefreshOrLoadMore(page == 1, true);

                    // A missing or empty page turns load-more off, while any non-empty page keeps
                    // it on. The end of the list is therefore found only by one extra request that
                    // returns nothing.
                    if (baseModel.getData() == null || baseModel.getData().size() == 0) {
                        mView.isLoadMore(false);
                    } else {
                        mView.isLoadMore(true);
                    }
                    currPage = page;
                }
            });

        }

        /**
         * 删除评论
         */
        void commentRemove(int commentId) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("id", String.valueOf(commentId));
            doRequest(NetApiFactory.getHttpApi().commentRemove(params), new BaseObserver<BaseModel>(mContext, false) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    showSuccessToast("删除成功");
                    // Reloads from page 1 instead of dropping the row locally, so the list shown
                    // matches the server after the delete.
                    onRefresh();
                }
            });

        }

    }
}
