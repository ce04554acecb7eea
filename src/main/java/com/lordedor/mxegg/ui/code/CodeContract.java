/*
 * Fetches the user's share code and hands it to the view: onStart calls getShareCode, which sends
 * the stored token to the share-code endpoint and passes the response's data object to
 * CodeView.showCode.
 */
package com.lordedor.mxegg.ui.code;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.CodeInfoModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;

/**
 * 二维码
 */
public class CodeContract {
    public interface CodeView extends BaseView {
        void showCode(CodeInfoModel.DataBean data);
    }

    public static class CodePresenter extends BaseNetPresenter<CodeView> {

        @Override
        public void onStart() {
            getShareCode();
        }

        @Override
        public void onParamsParse(BaseArgument data) {

        }

        void getShareCode() {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getShareCode(params), new BaseObserver<CodeInfoModel>(mContext, false) {
                @Override
                public void onSuccess(CodeInfoModel baseModel) {

                    // The data object is passed on even when null; CodeFragment.showCode then
                    // switches to the no-data layout instead of the code card.
                    mView.showCode(baseModel.getData());
                }


            });
        }
    }
}
