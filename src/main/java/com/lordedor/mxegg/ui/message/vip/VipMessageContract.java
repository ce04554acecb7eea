/*
 * Pairs a list view interface with a presenter that pages one tab of notices from the server. The
 * tab title from the argument picks the source. The system title uses webNewsIndex, and any other
 * title uses userNoticeIndex and is sent as a parameter. Both request methods share mList and
 * currPage and handle answers the same way, with page 1 replacing the list and later pages
 * appending. Refresh and load-more only choose the method and the page number.
 */
package com.lordedor.mxegg.ui.message.vip;

import com.module.base.BaseArgument;
import com.module.base.BaseListView;
import com.module.base.net.BaseListNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.VipMessageModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * FileName: VipMessageContract
 */
public class VipMessageContract {
    interface VipMessageView extends BaseListView<VipMessageModel.DataBean> {

    }

    static class VipMessagePresenter extends BaseListNetPresenter<VipMessageView> {

        /**
         * Holds the page of the latest successful answer, and is 1 before any answer arrives.
         */
        private int                             currPage = 1;
        private List<VipMessageModel.DataBean> mList;
        /**
         * Set in onParamsParse. onRefresh and onLoadMore call title.equals, so they need
         * onParamsParse to have run with a non-null argStr first.
         */
        private String title;

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            this.title = argument.argStr;
            // Compared by content, so any string equal to MESSAGE_SYSTEM selects webNewsIndex.
            // Every other value, including the member and order titles, goes to userNoticeIndex.
            if (title.equals(VipMessageActivity.MESSAGE_SYSTEM)) {
                webNewsIndex(currPage);
            } else {
                userNoticeIndex(currPage);
            }

        }

        @Override
        public void onRefresh() {
            // currPage follows only a successful answer, so after a failed refresh load-more goes
            // on from the pages still shown.
            if (title.equals(VipMessageActivity.MESSAGE_SYSTEM)) {
                webNewsIndex(1);
            } else {
                userNoticeIndex(1);
            }
        }

        @Override
        public void onLoadMore() {
            if (title.equals(VipMessageActivity.MESSAGE_SYSTEM)) {
                webNewsIndex(currPage + 1);
            } else {
                userNoticeIndex(currPage + 1);
            }
        }

        /**
         * 获取订单通知、会员通知
         */
        void userNoticeIndex(final int page) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            // The title is the only parameter that differs between the member and order tabs.
            params.put("title", title);
            params.put("page", String.valueOf(page));
            doRequest(NetApiFactory.getHttpApi().userNoticeIndex(params), new BaseObserver<VipMessageModel>(mContext, false) {
                @Override
                public void onSuccess(VipMessageModel vipMessageModel) {
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }

                    if (page == 1) {
                        mList.clear();
                    }
                    if (vipMessageModel.getData() != null) {
                        mList.addAll(vipMessageModel.getData());
                    }

                    mView.updateListView(mList);
                    mView.stopRefreshOrLoadMore(page == 1, true);

                    // Example: a load-more for page 4 returns an empty list. mList stays
                    // unchanged, load-more turns off and currPage still becomes 4. After a refresh
                    // that finds rows, currPage is 1 and the next load-more asks for page 2.
                    if (vipMessageModel.getData() == null || vipMessageModel.getData().size() == 0) {
                        mView.isLoadMore(false);
                    } else {
                        mView.isLoadMore(true);
                    }
                    currPage = page;
                }
            });
        }

        void webNewsIndex(final int page) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            // Unlike userNoticeIndex, no title is sent here; only the endpoint separates the
            // system tab.
            params.put("page", String.valueOf(page));
            doRequest(NetApiFactory.getHttpApi().webNewsIndex(params), new BaseObserver<VipMessageModel>(mContext, false) {
                @Override
                public void onSuccess(VipMessageModel vipMessageModel) {
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }

                    if (page == 1) {
                        mList.clear();
                    }
                    if (vipMessageModel.getData() != null) {
                        mList.addAll(vipMessageModel.getData());
                    }
                    mView.updateListView(mList);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    if (vipMessageModel.getData() == null || vipMessageModel.getData().size() == 0) {
                        mView.isLoadMore(false);
                    } else {
                        mView.isLoadMore(true);
                    }

                    currPage = page;
                }
            });
        }

    }
}
