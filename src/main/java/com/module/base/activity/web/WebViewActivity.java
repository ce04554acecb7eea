/*
 * Shows a web page inside the app with a progress bar and a title bar. The presenter supplies the
 * address through loadUrl and an optional title through setTitle; a non-empty title fixes the
 * heading, otherwise each page's own title replaces it as pages load. Links with other schemes are
 * handed to the system instead of the WebView, and Back steps through the page history before it
 * closes the screen.
 */
package com.module.base.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.module.base.BaseActivity;
import com.module.base.R;

/**
 * Shows the page at argStr1 with argStr as the title; without a title the page's own is shown.
 * Back goes back in the page history before closing.
 */
public class WebViewActivity extends BaseActivity<WebPageView, WebPagePresenter> implements WebPageView {
    private WebView webView;
    private ProgressBar progressBar;
    private boolean hasTitle;

    @Override
    protected int initLayoutId() {
        return R.layout.base_activity_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.base_web_view);
        progressBar = findViewById(R.id.base_web_progress);
        // Pages that need scripts would not run without this.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Other schemes (tel:, app links) go to whichever app handles them.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // scheme; that is swallowed, so such a tap simply does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ignored) {
                    }
                    // Returning true stops the WebView from trying to load a scheme it cannot
                    // show.
                    return true;
                }
                // False lets the WebView load http and https itself, keeping the user in this
                // screen.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and reappears when the next page starts.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A caller-supplied title wins over the page's title.
                if (!hasTitle) {
                    setPageTitle(title);
                }
            }
        });
    }

    @Override
    protected WebPagePresenter initPresenter() {
        return new WebPagePresenter();
    }

    @Override
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setTitle(String title) {
        // An empty or null title clears the flag, so later page titles are shown again.
        hasTitle = !TextUtils.isEmpty(title);
        setPageTitle(title);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super so its resources are released while the window still exists.
        webView.destroy();
        super.onDestroy();
    }
}
