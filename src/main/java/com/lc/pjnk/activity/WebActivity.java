package com.lc.pjnk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;

/**
 * One web page: shows the page at getUrl() under the title getTitleName(), both taken from the
 * caller's extras "url" and "title". WebActivity2, WebActivity3, MessageDetailActivity,
 * HelpCenterWebActivity and RegulationsActivity are this screen under the names their callers
 * use; the last two override getUrl() / getTitleName().
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {

    @BoundView(R.id.web_view)
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_web);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName(getTitleName());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links open inside this page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getUrl());
    }

    public String getTitleName() {
        return getIntent().getStringExtra("title");
    }

    public String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
