/*
 * Pairs the withdrawal-list view with a presenter that fetches withdrawal records page by page,
 * using the stored token, and gathers them into one list. onRefresh starts again from page 1, and
 * onLoadMore asks for currPage + 1. currPage moves forward only when a page succeeds, so a failed
 * load-more asks for the same page next time.
 */
package com.lordedor.mxegg.ui.personal.extension;

import com.module.base.BaseArgument;
import com.module.base.BaseListView;
import com.module.base.net.BaseListNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.WithdrawModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawListContract {
    interface WithdrawListView extends BaseListView<WithdrawModel.DataBean> {
    }

    static class WithdrawListPresenter extends BaseListNetPresenter<WithdrawListView> {

        /**
         * The last page that loaded successfully, not the page currently in flight.
         */
        private int currPage = 1;
        private List<WithdrawModel.DataBean> mList;

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onRefresh() {
            currPage = 1;
            getWithdrawList(currPage);
        }

        @Override
        public void onLoadMore() {
            getWithdrawList(currPage + 1);
        }

        void getWithdrawList(final int page) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("page", String.valueOf(page));
            doRequest(NetApiFactory.getHttpApi().getWithdrawList(params), new BaseObserver<WithdrawModel>(mContext, false) {
                @Override
                public void onSuccess(WithdrawModel baseModel) {
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // Page 1 replaces the old rows: a refresh after pages 1–3 clears them before
                    // adding the new first page.
                    if (page == 1) {
                        mList.clear();
                    }
                    if (baseModel.getData() != null) {
                        mList.addAll(baseModel.getData());
                    }
                    mView.updateListView(mList);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    // A missing or empty page turns paging off; for example, page 4 returning 0
                    // rows removes the footer and listener.
                    mView.isLoadMore(baseModel.getData() != null && baseModel.getData().size() != 0);
                    // Updated last, only on success, so onLoadMore retries the same page after a
                    // failure.
                    currPage = page;
                }
            });
        }
    }
}
