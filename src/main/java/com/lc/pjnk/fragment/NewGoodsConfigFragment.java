/*
 * Displays a goods detail page in a WebView, loaded from the URL in the "str" argument, with a
 * button that scrolls back to the top. Its WebView client stops taps on links from navigating and
 * allows network images once a page finishes. The lifecycle methods pause, resume and destroy the
 * WebView together with the fragment.
 */
package com.lc.pjnk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.BaseActivity;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;

public class NewGoodsConfigFragment extends AppV4Fragment {
    @BoundView(R.id.new_wv_detail)
    public WebView wv_detail;

    public BaseActivity activity;

    @BoundView(R.id.new_detail_go_top)
    public ImageView gotop;

    public ListView lv_config;


    private WebSettings webSettings;

    /**
     * The host must be a BaseActivity, or this cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    /**
     * Settings are captured before loading so the client can use them in onPageFinished; with no
     * arguments the WebView stays empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != wv_detail) {
            webSettings = wv_detail.getSettings();
            wv_detail.setWebViewClient(new GoodsDetailWebViewClient());
            Bundle bundle = getArguments();
            if (null != bundle) {

                wv_detail.loadUrl(bundle.getString("str"));
                Log.e("onActivityCreated:2 ", bundle.getString("str"));
            }
        }
        gotop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wv_detail.scrollTo(0, 0);
            }
        });
    }

    /**
     * pauseTimers acts on every WebView in the process, not just this one, so it is paired with
     * resumeTimers in onResume.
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
         * Returning true cancels every in-page navigation, so links inside the detail page do
         * nothing.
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
