/*
 * Defines the view contract for the comment list and the presenter that loads one product's
 * comments page by page and sends likes. onParamsParse reads the product id from the launch
 * argument and loads page 1. onRefresh reloads page 1, and onLoadMore asks for the page after
 * currPage. Each successful reply is merged into mList, pushed whole to the view, and decides
 * whether paging stays on.
 */
package com.lordedor.mxegg.ui.home.product;

import com.module.base.BaseArgument;
import com.module.base.BaseListView;
import com.module.base.net.BaseListNetPresenter;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListContract {
    public interface CommentListView extends BaseListView<CommentModel.DataBean> {

    }

    static class CommentListPresenter extends BaseListNetPresenter<CommentListView> {
        /**
         * Last page loaded successfully; it advances only in onSuccess, so a failed load-more asks
         * for the same next page again.
         */
        private int currPage = 1;

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {
            productId = String.valueOf(baseArgument.argInt);
            getProductComment(currPage);
        }

        @Override
        public void onRefresh() {
            // Reset before the request so that a load-more after this refresh asks for page 2.
            currPage = 1;
            getProductComment(currPage);
        }

        @Override
        public void onLoadMore() {
            getProductComment(currPage + 1);
        }

        String productId;

        void getProductComment(final int page) {
            HashMap<String, String> hashMap = new HashMap<>();
            // The token is read from preferences and is an empty string when none is stored.
            hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
            hashMap.put("good_id", productId);
            hashMap.put("page", String.valueOf(page));
            doRequest(NetApiFactory.getHttpApi().getCommentIndex(hashMap), new BaseObserver<CommentModel>(mContext, false) {
                @Override
                public void onSuccess(CommentModel baseModel) {
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // Page 1 replaces the list and later pages append. Example: after pages 1 and
                    // 2 of 10 items each, mList holds 20; a refresh clears it and then holds the
                    // fresh 10.
                    if (page == 1) {
                        mList.clear();
                    }
                    if (baseModel.getData() != null)
                        mList.addAll(baseModel.getData());
                    mView.updateListView(mList);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    // Paging stays on only while a page returns items. For example, an empty page
                    // 4 turns paging off, and currPage still becomes 4.
                    mView.isLoadMore(baseModel.getData() != null && baseModel.getData().size() != 0);
                    currPage = page;
                }
            });
        }

        private List<CommentModel.DataBean> mList;

        void like(int id) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", SPManager.getString(mContext, "sp_token", ""));
            hashMap.put("id", String.valueOf(id));
            // The reply body is not used, so no list or count is updated after a like.
            doRequest(NetApiFactory.getHttpApi().likeComment(hashMap), new BaseObserver<BaseModel>(mContext, false) {
                @Override
                public void onSuccess(BaseModel baseModel) {

                }
            });
        }
    }
}
