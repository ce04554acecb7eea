/*
 * Defines the category screen's view contract and the presenter that loads its data. The presenter
 * ignores its argument and fetches in onStart, sending the stored token and passing the response's
 * data list to showWordClass.
 */
package com.lordedor.mxegg.ui.personal.word;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.WordClassModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;
import java.util.List;

public class WordClassContract {

    public interface WordClassView extends BaseView {

        void showWordClass(List<WordClassModel.DataBean> data);
    }

    public static class WordClassPresenter extends BaseNetPresenter<WordClassView> {

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {
            getWordClassList();
        }

        void getWordClassList() {
            HashMap<String, String> params = new HashMap<>();
            // The token is read from shared preferences under sp_token, and an empty string is
            // sent if none is stored.
            params.put("token", SPManager.getString(mContext, "sp_token", ""));

            doRequest(NetApiFactory.getHttpApi().getWordClassList(params), new BaseObserver<WordClassModel>(mContext, false) {
                @Override
                public void onSuccess(WordClassModel data) {
                    // onSuccess is the only override here, so showWordClass is called only when
                    // the request succeeds.
                    mView.showWordClass(data.getData());
                }
            });
        }
    }
}
