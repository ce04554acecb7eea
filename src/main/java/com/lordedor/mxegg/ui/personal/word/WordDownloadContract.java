/*
 * Defines the view contract and presenter for one category's images. The presenter fetches as soon
 * as its argument is parsed, using argInt as the category id, and onStart does nothing. The
 * response's data list goes to showWord.
 */
package com.lordedor.mxegg.ui.personal.word;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.WordDownloadModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;
import java.util.List;

public class WordDownloadContract {

    public interface WordDownloadView extends BaseView {
        void showWord(List<WordDownloadModel.DataBean> data);
    }

    public static class WordDownloadPresenter extends BaseNetPresenter<WordDownloadView> {
        @Override
        public void onParamsParse(BaseArgument arg) {
            getWordDownload(arg.argInt);
        }

        @Override
        public void onStart() {

        }

        void getWordDownload(int classId) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            // The id is sent as text, so category 7 becomes "7". It is sent beside the stored
            // token, which falls back to an empty string.
            params.put("class_id", String.valueOf(classId));

            doRequest(NetApiFactory.getHttpApi().getWordDownload(params), new BaseObserver<WordDownloadModel>(mContext, false) {
                @Override
                public void onSuccess(WordDownloadModel data) {
                    mView.showWord(data.getData());
                }
            });
        }
    }
}
