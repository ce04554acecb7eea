/*
 * Defines the list view contract and a presenter that pages through commission orders for one
 * order status. onParamsParse takes the status from the fragment's argument. onRefresh and
 * onLoadMore both go through getCommissionOrder, which sends the stored token, the status and a
 * page number. Successful pages build up in mList; page 1 clears it first, and the whole list is
 * pushed to the view each time. currPage moves only when a response succeeds, so a failed
 * load-more asks for the same next page again.
 */
package com.lordedor.mxegg.ui.personal.commission;

import com.module.base.BaseArgument;
import com.module.base.BaseListView;
import com.module.base.net.BaseListNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.CommissionOrderModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommissionOrderContract {
    interface CommissionOrderView extends BaseListView<CommissionOrderModel.DataBean> {

    }

    static class CommissionOrderPresenter extends BaseListNetPresenter<CommissionOrderView> {

        private List<CommissionOrderModel.DataBean> mList;
        private int orderStatus;
        /**
         * Last page that loaded successfully, starting at 1.
         */
        private int currPage = 1;

        public int getOrderStatus() {
            return this.orderStatus;
        }

        @Override
        public void onStart() { }

        @Override
        public void onParamsParse(BaseArgument argument) {
            this.orderStatus = argument.argInt;
        }

        @Override
        public void onRefresh() {
            // Reset before the request returns, so a load-more that fires during a refresh asks
            // for page 2.
            currPage = 1;
            getCommissionOrder(currPage);
        }

        @Override
        public void onLoadMore() {
            // Asks for the page after the last good one. After pages 1 and 2 have loaded, currPage
            // is 2 and this requests page 3; currPage changes only in onSuccess.
            getCommissionOrder(currPage + 1);
        }

        void getCommissionOrder(final int page) {
            HashMap<String, String> params = new HashMap<>();
            // Token from shared preferences, or an empty string if none is stored.
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("order_status", String.valueOf(orderStatus));
            params.put("page", String.valueOf(page));
            doRequest(NetApiFactory.getHttpApi().getCommissionOrder(params), new BaseObserver<CommissionOrderModel>(mContext, false) {
                @Override
                public void onSuccess(CommissionOrderModel baseModel) {
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // A first page replaces the list rather than appending to it, so a refresh
                    // doesn't duplicate rows.
                    if (page == 1) {
                        mList.clear();
                    }
                    if (baseModel.getData() != null) {
                        mList.addAll(baseModel.getData());
                    }
                    mView.updateListView(mList);
                    // Page 1 counts as a refresh. Success is always true because this runs only in
                    // onSuccess.
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    // Paging continues only while the latest page held at least one item; a null
                    // or empty page ends it.
                    mView.isLoadMore(baseModel.getData() == null || baseModel.getData().size() == 0 ? false : true);
                    currPage = page;
                }
            });
        }

    }

}
