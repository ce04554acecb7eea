/*
 * Presenter side of the logistics screen. onParamsParse takes the tracking number from argStr and
 * an optional product image URL from argStr1, then starts the tracking request and shows the
 * image. getLogistics posts the number with the saved token and passes a parsed result to the
 * view.
 */
package com.lordedor.mxegg.ui.personal.logistics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.LogisticsModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;

public class LogisticsContract {

    public static class LogisticsPresenter extends BaseNetPresenter<LogisticsView> {

        @Override
        public void onStart() {
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {
            // Without a tracking number, no request is made and only a warning toast appears; the
            // image URL is then ignored as well.
            if (!TextUtils.isEmpty(baseArgument.argStr)) {
                getLogistics(baseArgument.argStr);
                if (!TextUtils.isEmpty(baseArgument.argStr1)) {
                    mView.showProductImage(baseArgument.argStr1);
                }
            } else {
                showWarnToast("获取相关物流信息失败");
            }
        }

        void getLogistics(String express_num) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("express_num", express_num);
            doRequest(NetApiFactory.getHttpApi().getLogistics(params), new BaseObserver<LogisticsModel>(mContext, false) {
                @Override
                public void onSuccess(LogisticsModel baseModel) {
                    // The result is serialized back to JSON and parsed as ResultBean, which maps
                    // whatever object getResult returns onto ResultBean's fields. A null result
                    // serializes to "null", which is not empty but parses back to null, so the
                    // null check below is what stops showData in that case.
                    Gson gson = new Gson();
                    String str = gson.toJson(baseModel.getResult());
                    if (!TextUtils.isEmpty(str)) {
                        LogisticsModel.ResultBean resultBean = gson.fromJson(str, LogisticsModel.ResultBean.class);
                        if (resultBean != null) {
                            mView.showData(resultBean);
                        }
                    }
                }
            });
        }
    }

    public interface LogisticsView extends BaseView {
        void showData(LogisticsModel.ResultBean data);

        void showProductImage(String url);
    }
}
