/*
 * Defines the ranking list's view and the presenter that pages through the server's user ranking
 * for one month. The presenter keeps every loaded row in one list, clearing it when page 1 comes
 * back and appending later pages, and each successful reply hands the whole list to the view. Each
 * request sends the stored date, so setDate must run before any load; RankActivity calls it on
 * start and on each picker choice.
 */
package com.lordedor.mxegg.ui.personal.rank;

import com.module.base.BaseArgument;
import com.module.base.BaseListView;
import com.module.base.net.BaseListNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.RankModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankContract {
    interface RankView extends BaseListView<RankModel.DataBean> {

    }

    static class RankPresenter extends BaseListNetPresenter<RankView> {
        private List<RankModel.DataBean> mList;
        /**
         * Last page that loaded successfully; it changes only in onRefresh and onSuccess, so a
         * failed load-more asks for the same page again next time.
         */
        private int currPage = 1;
        private String date;
        private int orderStatus = -1;

        public void setDate(String date) {
            this.date = date;
            onRefresh();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument args) {

        }

        @Override
        public void onRefresh() {
            // Starting over at page 1 makes the reply clear the list before adding rows.
            currPage = 1;
            getUserRank(currPage);
        }

        @Override
        public void onLoadMore() {
            getUserRank(currPage + 1);
        }

        void getUserRank(int page) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(mContext, "sp_token", ""));
            map.put("page", String.valueOf(page));
            map.put("date", date);
            doRequest(NetApiFactory.getHttpApi().getUserRank(map), new BaseObserver<RankModel>(mContext, false) {
                @Override
                public void onSuccess(RankModel baseModel) {
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    if (page == 1)
                        mList.clear();
                    // 刷新或加载更多
                    if (baseModel.getData() != null)
                        mList.addAll(baseModel.getData());

                    mView.updateListView(mList);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    // More pages are offered while the reply held at least one row; an empty or
                    // null page turns load-more off.
                    mView.isLoadMore(baseModel.getData() != null && baseModel.getData().size() != 0);
                    // Set only after success: loading pages 1, 2 and 3 leaves it at 3, and a new
                    // date brings it back to 1.
                    currPage = page;
                }
            });
        }
    }
}
