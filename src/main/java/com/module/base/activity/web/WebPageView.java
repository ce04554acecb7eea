/*
 * View contract for a page that shows a title and loads an address.
 */
package com.module.base.activity.web;

import com.module.base.BaseView;

public interface WebPageView extends BaseView {

    void loadUrl(String url);

    void setTitle(String title);
}
