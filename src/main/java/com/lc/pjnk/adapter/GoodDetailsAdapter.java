/*
 * Holds the item models of a good's detail page and registers a holder for IntroduceItem alone,
 * which shows the good's introduction URL in a WebView. The other item classes are plain data:
 * Serializable fields for AdvertItem's pictures and videos, the title and price block,
 * evaluations, the shop and combos, plus InfoTabItem with no fields. IntroduceView sets up its
 * WebView once per holder and reloads only when the bound URL differs from the loaded one.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodDetailsAdapter extends AppRecyclerAdapter {

    public GoodDetailsAdapter(Context context) {
        super(context);
        addItemHolder(IntroduceItem.class, IntroduceView.class);
    }

    public static class AdvertItem extends Item implements Serializable {
        /**
         * Starts empty rather than null, so readers can loop over it directly.
         */
        public List<PicItem> list = new ArrayList<>();

        public static class PicItem implements Serializable {
            public int position;
            public String picUrl;
            public String videoUrl;
        }
    }

    public static class TitleItem extends Item implements Serializable {
        public String id;
        public String type;
        public String title;
        public String member_id;
        public String shop_title;
        public String price;
        public String oldprice;
        public String market_price;
        public String big_price;
        public String small_price;
        public String big_marketPrice;
        public String small_marketPrice;
        public String price_status;
        public boolean isFixation;
        public String group_price;
        public String group_id;
        public String number;
        public int group_number;
        public String ren;
        public String reduction;
        public String charges;
        public String sale_number;
        public String rebate_percentage;
        public String video_url;
        public int freight_type;
        public String freight;
        public String renew_price;
        public FrightAddressAdapter.AddressChooseItem addressChooseItem;
    }

    public static class EvaluateItem extends Item implements Serializable {
        public String id;
        public String member_id;
        public String avatar;
        public String nickname;
        public String content;
        public String attr;
        public int grade;
        public String status;
        public String create_time;
        public String evaluate;
    }

    public static class ShopItem extends Item implements Serializable {
        public String title;
        public String logo;
        public String description;
        public String phone;
        public String good_id;
    }

    public static class ComboItem extends Item implements Serializable {
        public String combo_id;
        /**
         * Holds base Item values, so any item type can sit in a combo.
         */
        public List<Item> list = new ArrayList<>();
    }

    /**
     * Carries no data; its class alone identifies it.
     */
    public static class InfoTabItem extends Item {
    }

    public static class IntroduceItem extends Item {
        public String url;
    }

    public static class IntroduceView extends ViewHolder<IntroduceItem> {

        @BoundView(R.id.good_details_introduce_web)
        private WebView webView;

        public IntroduceView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            try {
                // Settings are applied in the constructor, once per holder, not on every bind.
                webView.getSettings().setJavaScriptEnabled(true);
                // A plain WebViewClient keeps page navigation inside this WebView instead of
                // handing links to another app.
                webView.setWebViewClient(new WebViewClient());
            } catch (Exception e) {
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_introduce;
        }

        @Override
        public void load(int position, IntroduceItem item) {
            // Rebinding the same URL does not reload, so the page and its scroll position are
            // kept; a null URL leaves the current page as it is.
            if (item.url != null && !item.url.equals(webView.getUrl())) {
                webView.loadUrl(item.url);
            }
        }
    }
}
