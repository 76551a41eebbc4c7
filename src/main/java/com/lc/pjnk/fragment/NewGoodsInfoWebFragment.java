/*
 * Shows goods detail HTML in a WebView, loaded from the URL passed as the "str" argument, with a
 * go-top button. Its client blocks link navigation and allows network images when a page finishes.
 * WebView timers and state follow the fragment's pause, resume and destroy.
 */
package com.lc.pjnk.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;

public class NewGoodsInfoWebFragment extends AppV4Fragment {
    @BoundView(R.id.new_wv_detail)
    public WebView wv_detail;

    @BoundView(R.id.new_detail_go_top)
    public ImageView gotop;

    private WebSettings webSettings;

    /**
     * Unlike the lifecycle methods, this one needs wv_detail to be bound; a missing argument
     * bundle simply leaves the view blank.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webSettings = wv_detail.getSettings();
        wv_detail.setWebViewClient(new GoodsDetailWebViewClient());
        Bundle bundle = getArguments();
        if (null != bundle) {

            wv_detail.loadUrl(bundle.getString("str"));
            Log.e("onActivityCreated: ", bundle.getString("str"));
        }
        gotop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wv_detail.scrollTo(0,0);
            }
        });
    }

    /**
     * pauseTimers is process-wide, affecting all WebViews, and resumeTimers in onResume undoes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != wv_detail) {
            wv_detail.pauseTimers();
            wv_detail.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != wv_detail) {
            wv_detail.resumeTimers();
            wv_detail.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (null != wv_detail) {
            wv_detail.destroy();
        }
        super.onDestroy();
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_new_item_info_web;
    }

    private class GoodsDetailWebViewClient extends WebViewClient {

        /**
         * Returning true swallows every navigation request and keeps the user on the loaded page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // let images load once the page has finished
            if (null != wv_detail) {
                webSettings.setBlockNetworkImage(false);
            }
        }
    }
}
