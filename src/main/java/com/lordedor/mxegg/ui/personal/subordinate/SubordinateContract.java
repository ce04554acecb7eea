/*
 * Defines the view contract for one subordinate list and the presenter that pages it from the
 * network. The presenter takes its status from the argument in onParamsParse and loads page 1.
 * onRefresh reloads page 1, and onLoadMore asks for the page after currPage. Each successful
 * response reports counts, merges its items into mList and tells the view whether more pages may
 * follow.
 */
package com.lordedor.mxegg.ui.personal.subordinate;

import com.module.base.BaseArgument;
import com.module.base.BaseListView;
import com.module.base.net.BaseListNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.SubordinateModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubordinateContract {

    interface SubordinateView extends BaseListView<SubordinateModel.DataBean> {

        void showSubordinateNumber(int count, int u_count);
    }

    static class SubordinatePresenter extends BaseListNetPresenter<SubordinateView> {

        private String status;

        private int currPage = 1;

        private List<SubordinateModel.DataBean> mList;

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            status = argument.argStr;
            // status must be set first, because getSubordinate reads it into the request
            // parameters.
            getSubordinate(currPage);
        }

        @Override
        public void onRefresh() {
            currPage = 1;
            getSubordinate(currPage);
        }

        @Override
        public void onLoadMore() {
            getSubordinate(currPage + 1);
        }

        void getSubordinate(final int page) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("status", status);
            params.put("page", String.valueOf(page));

            doRequest(NetApiFactory.getHttpApi().getSubordinate(params), new BaseObserver<SubordinateModel>(mContext, false) {
                @Override
                public void onSuccess(SubordinateModel baseModel) {
                    // Passes u_count first and count minus u_count second, so count 10 with
                    // u_count 4 gives (4, 6).
                    mView.showSubordinateNumber(baseModel.getU_count(), baseModel.getCount() - baseModel.getU_count());
                    if (mList == null)
                        mList = new ArrayList<>();

                    // Page 1 replaces the accumulated list, and every later page appends to it.
                    if (page == 1) {
                        mList.clear();
                    }

                    if (baseModel.getData() != null) {
                        mList.addAll(baseModel.getData());
                    }
                    mView.updateListView(mList);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    // A missing or empty page turns load-more off; any items keep it on.
                    if (baseModel.getData() == null || baseModel.getData().size() == 0)
                        mView.isLoadMore(false);
                    else
                        mView.isLoadMore(true);

                    // currPage is recorded only after success, so after a failed load-more the
                    // next onLoadMore asks for the same page again.
                    currPage = page;
                }
            });
        }
    }
}
