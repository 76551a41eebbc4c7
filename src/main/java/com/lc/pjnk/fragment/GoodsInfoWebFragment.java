/*
 * Shows one web page in a WebView, taking its URL from the "str" argument when the activity is
 * created. Network images stay blocked while the HTML loads and the client unblocks them once the
 * page finishes. The lifecycle methods pause and resume the view's timers and destroy the view
 * with the fragment.
 */
package com.lc.pjnk.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;

public class GoodsInfoWebFragment extends AppV4Fragment {

    @BoundView(R.id.wv_detail)
    public WebView wv_detail;

    private WebSettings webSettings;

    private LayoutInflater inflater;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept in a field because the WebViewClient needs it again in onPageFinished to lift the
        // image block.
        webSettings = wv_detail.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        // 设置是否开启内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 先加载HTML文本，页面加载完成后再加载网络图片
        webSettings.setBlockNetworkImage(true);

        webSettings.setUseWideViewPort(true);

        // A cached copy is used even if expired; the network is used only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        wv_detail.setWebViewClient(new GoodsDetailWebViewClient());
        Bundle bundle = getArguments();
        // With no arguments nothing is loaded, so the URL must be set before this fragment reaches
        // onActivityCreated.
        if (bundle != null) {
            wv_detail.loadUrl(bundle.getString("str"));
            Log.e("onActivityCreated: ", bundle.getString("str"));
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (wv_detail != null) {
            // pauseTimers acts on every WebView in the process, not only this one; resumeTimers in
            // onResume undoes it.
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
        // The view is destroyed before super.onDestroy, while the field still refers to it.
        if (wv_detail != null) {
            wv_detail.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_item_info_web;
    }

    /**
     * 实现系统的WebViewClient
     *
     */
    private class GoodsDetailWebViewClient extends WebViewClient {

        /**
         * Returning true stops the WebView from loading link targets itself, so tapped links leave
         * the page unchanged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Unblocking here is the second half of the block set in onActivityCreated: images
            // load only after the HTML has finished.
            super.onPageFinished(view, url);
            if (webSettings != null) {
                webSettings.setBlockNetworkImage(false);
            }
        }
    }
}
