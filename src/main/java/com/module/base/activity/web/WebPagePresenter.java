/*
 * Takes the page title from argStr and the address from argStr1, passes both to the view, and
 * keeps the address for getUrl.
 */
package com.module.base.activity.web;

import com.module.base.BaseArgument;
import com.module.base.BasePresenter;

public class WebPagePresenter extends BasePresenter<WebPageView> {
    private String url;

    @Override
    public void onStart() {
    }

    @Override
    public void onParamsParse(BaseArgument argument) {
        // A null argument leaves url null and the view unchanged.
        if (argument != null) {
            mView.setTitle(argument.argStr);
            url = argument.argStr1;

            mView.loadUrl(url);
        }
    }

    public String getUrl() {
        return url;
    }
}
