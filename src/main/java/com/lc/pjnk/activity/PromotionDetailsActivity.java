/*
 * Shows one promotion as a web page for its id, above a recycler list of banners and goods. The
 * promotion arrives serialized in the intent under "PromotionItem". Loading is chained: the first
 * page that finishes, failed or not, starts the banner request. Its onEnd starts the goods request
 * for the promotion's goods_id, and the goods are appended after the banners. loadError is set by
 * the WebView callbacks and read in onPageFinished to hide the web part. The title-bar button
 * opens a share dialog, and this activity receives the share result.
 */
package com.lc.pjnk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.HomeAdapter;
import com.lc.pjnk.adapter.PromotionAdapter;
import com.lc.pjnk.adapter.PromotionDetailsAdapter;
import com.lc.pjnk.conn.PromotionBannerGet;
import com.lc.pjnk.conn.PromotionGoodListGet;
import com.lc.pjnk.dialog.ShareDialog;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromotionDetailsActivity extends BaseActivity implements PlatformActionListener {
    @BoundView(R.id.promotion_details_web_view)
    private WebView webView;
    /**
     * Set by onReceivedError or by a page title containing "error", and cleared by any other
     * title. onPageFinished reads it to choose between enabling and hiding the web view.
     */
    private boolean loadError = false;
    private boolean listsLoaded = false;
    @BoundView(R.id.promotion_details_recyclerview)
    private RecyclerView recyclerView;

    private PromotionDetailsAdapter promotionAdapter;
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    /**
     * Null until onCreate reads it from the intent. The page URL, the title, sharing and the goods
     * request all read its fields.
     */
    private PromotionAdapter.PromotionItem promotionItem;
    private ShareDialog shareDialog;

    private PromotionBannerGet promotionBannerGet = new PromotionBannerGet(new AsyCallBack<PromotionBannerGet.Info>() {
        @Override
        public void onSuccess(String toast, int code, Object object, PromotionBannerGet.Info info) throws Exception {
            // setList replaces the list, so banners always sit at the top and goods are added
            // below them.
            promotionAdapter.setList(info.list);
        }

        @Override
        public void onEnd(String toast, int code)throws Exception {
            // Started from onEnd, after the banner callback, so the goods are appended only once
            // the banner list is in place.
            promotionGoodListGet.goods_id = promotionItem.goods_id;
            promotionGoodListGet.execute(context,true);
        }
    });
    private PromotionGoodListGet promotionGoodListGet = new PromotionGoodListGet(new AsyCallBack<PromotionGoodListGet.Info>() {
        @Override
        public void onSuccess(String toast, int code, Object object, PromotionGoodListGet.Info info) throws Exception {
            // A divider row goes first only when there are goods. Example: 3 goods become 4 rows,
            // with the LineItem at index 0. No goods add nothing.
            if (info.list.size() > 0) {
                info.list.add(0, new HomeAdapter.LineItem());
            }
            promotionAdapter.addList(info.list);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_details);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // If the extra is missing this is null, and reading its title on the next lines throws a
        // NullPointerException.
        promotionItem = (PromotionAdapter.PromotionItem) getIntent().getSerializableExtra("PromotionItem");

        setRight1Image(R.mipmap.details_more_share);
        setTitleName(promotionItem.title);

        webView.loadUrl("http://shop.example/index.php/interfaces/config/promotion_view?id=" + promotionItem.id);

        Log.e("onCreate: ", "http://shop.example/index.php/interfaces/config/promotion_view?id=" + promotionItem.id);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("shouldOverng: ", url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A loading dialog shows for each page start, and the view is disabled until
                // onPageFinished decides whether it stays usable.
                Http.getInstance().show(PromotionDetailsActivity.this);
                webView.setEnabled(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Http.getInstance().dismiss();
                webView.getSettings().setBlockNetworkImage(false);
                // A failed page stays disabled and hidden, so only the native list below remains
                // visible.
                if (!loadError) {
                    webView.setEnabled(true);
                } else {
                    webView.setEnabled(false);
                    webView.setVisibility(View.GONE);
                }
                // This runs once, on the first finished page, including a failed load, so the
                // banner and goods lists load even when the web part is hidden.
                if (!listsLoaded) {
                    listsLoaded = true;
                    promotionBannerGet.execute(context);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // The view is hidden right away and the dialog closed. The flag makes
                // onPageFinished keep it hidden.
                loadError = true;
                webView.setVisibility(View.GONE);
                Http.getInstance().dismiss();
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Http.getInstance().dismiss();
                // The error check is case-insensitive. Example: a title "404 Error" sets the flag,
                // and an empty title clears it.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    loadError = true;
                } else {
                    loadError = false;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(promotionAdapter = new PromotionDetailsAdapter(this));
    }

    @Override
    public void onRight1ItemClick(View v) {
        // Shares the same promotion page URL as the WebView, with a fixed image and the promotion
        // title.
        shareDialog = new ShareDialog(PromotionDetailsActivity.this, "http://shop.example/index.php/interfaces/config/promotion_view?id=" + promotionItem.id,
                "http://shop.example/static/interfaces/fenxiang.jpg", promotionItem.title, "", "", false);
        shareDialog.setPlatformActionListener(this);
        shareDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers is process-wide in Android and pauses JavaScript timers of every
            // WebView, not only this one, until resumeTimers in onResume.
            webView.pauseTimers();
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each share result closes any loading dialog and shows a toast saying whether the share
        // succeeded, failed or was cancelled.
        UtilToast.show("分享成功");
        Http.getInstance().dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Http.getInstance().dismiss();
        UtilToast.show("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Http.getInstance().dismiss();
        UtilToast.show("分享取消");
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown in super.onDestroy.
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
