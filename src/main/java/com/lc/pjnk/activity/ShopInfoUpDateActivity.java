/*
 * Shows a web page in a WebView, taking the page URL and screen title from the launching Intent's
 * "url" and "title" extras. JavaScript is on, zoom is off, and the page is fitted to the screen
 * width. A WebViewClient catches each navigation: the shop-join link opens ShopTypeChooseActivity,
 * and any other link loads in this same view. While a page loads the view is disabled. The shared
 * loadError flag, set by a load error or by a page title containing "error", decides whether the
 * view is re-enabled or hidden when the page finishes. A WebChromeClient drives the progress bar
 * from the load progress.
 */
package com.lc.pjnk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;

@SuppressLint("SetJavaScriptEnabled")
public class ShopInfoUpDateActivity extends BaseActivity{

    @BoundView(R.id.messagedetail_webview)
    private WebView webView;
    @BoundView(R.id.title_name)
    private TextView title;
    @BoundView(R.id.progressBar1)
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        title.setText(getIntent().getStringExtra("title"));
        // This load starts before the settings and clients below are applied, and the same URL is
        // loaded again at the end of onCreate once they are in place.
        webView.loadUrl(getIntent().getStringExtra("url"));

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);// 不使用内置缩放
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSettings.setJavaScriptEnabled(true);//是否打开JS
        webSettings.setSupportZoom(false);//是否支持缩放
        webSettings.setPluginState(WebSettings.PluginState.ON);//启用插件
        webSettings.setUseWideViewPort(true);//满载该网页的内容
        webSettings.setLoadWithOverviewMode(true);//缩小至屏幕大小
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Every callback in this client and in the chrome client below runs on the WebView's own
        // page events, and they share state only through loadError.
        webView.setWebViewClient(new WebViewClient(){
            // Returning true stops the WebView from following links on its own. The shop-join link
            // opens ShopTypeChooseActivity, and any other link is loaded into this same view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 入驻链接跳转到完善店铺页面,其余链接在当前 WebView 中加载
                if (url.equals("http://app76.app.example/index.php/interfaces/member_message/ruzhu1.html")){
                    context.startActivity(new Intent(context,ShopTypeChooseActivity.class));
                    // Because the method returns true, the join link itself is never loaded, so
                    // goBack moves the view one entry back in its history.
                    webView.goBack();
                }else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The view stays disabled until onPageFinished decides whether to re-enable it.
                webView.setEnabled(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // loadError is not reset when a page starts, so a flag set by an earlier error
                // stays true until a later title without "error" clears it.
                if (!loadError){
                    webView.setEnabled(true);
                }else {
                    webView.setEnabled(false);
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // onPageFinished reads this flag to keep the view hidden and disabled.
                loadError = true;
                webView.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it with that value, so 40 shows the
                // bar at 40.
                if(newProgress == 100){
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }
                else{
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The match ignores case, so "404 Error" sets the flag, while an empty or null
                // title, or any title without "error", clears it.
                if (!TextUtils.isEmpty(title)&&title.toLowerCase().contains("error")){
                    loadError=true;
                }else {
                    loadError=false;
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Written by onReceivedError and onReceivedTitle and read by onPageFinished; it starts false
     * for each new activity.
     */
    private boolean loadError = false;

    /**
     * Hands received titles to the default handler and adds no behaviour of its own.
     */
    private WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    };

    /**
     * Hands the tap to the inherited back-press handling.
     */
    @Override
    public void onBack(View view){
        super.onBackPressed();
    }

    /**
     * Logs each requested URL and returns true, so the view follows no link by itself; the other
     * two overrides only call the default handlers.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("shouldOveg: ", url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
