/*
 * Displays a page in an ItemWebView, loading the URL passed in the "str" argument. With no
 * arguments, nothing is loaded. A custom client allows network images once the page finishes and
 * cancels every navigation that shouldOverrideUrlLoading sees. The WebView's timers and rendering
 * are paused and resumed with the fragment, and the WebView is destroyed in onDestroy.
 */
package com.lc.pjnk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.BaseActivity;
import com.lc.pjnk.view.ItemWebView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;

/**
 * 商品配置文档
 */

public class GoodsConfigFragment extends AppV4Fragment {

    public BaseActivity activity;
    public ListView lv_config;
    @BoundView(R.id.wv_detail)
    public ItemWebView wv_detail;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_item_info_web;
    }


    private WebSettings webSettings;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webSettings = wv_detail.getSettings();
        wv_detail.setWebViewClient(new GoodsDetailWebViewClient());
        Bundle data = getArguments();
        if (data != null) {
            wv_detail.loadUrl(data.getString("str"));
            Log.e("onActivityCreated: ", data.getString("str"));
        }
    }

    private class GoodsDetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Network images are allowed only after the page has finished loading.
            webSettings.setBlockNetworkImage(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells WebView the click was handled, so tapped links go nowhere.
            return true;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (wv_detail != null) {
            // pauseTimers is global in Android WebView, so it pauses JavaScript timers for every
            // WebView in the process, not only this one.
            wv_detail.pauseTimers();
            wv_detail.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wv_detail != null) {
            wv_detail.resumeTimers();
            wv_detail.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (wv_detail != null) {
            // Destroyed before super.onDestroy runs, while the fragment still holds the WebView.
            wv_detail.destroy();
        }
        super.onDestroy();
    }

}
