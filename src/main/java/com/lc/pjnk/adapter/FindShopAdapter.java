/*
 * Feeds the shop home page's recycler list, which mixes banner, category-tab and new-shop rows.
 * The constructor pairs each item class with the holder class that draws it. For banners, the
 * holder loads the picture and, on a tap, reads the banner's skip_type to choose the screen to
 * open, passing linkUrl along.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.activity.WebActivity;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.lc.pjnk.recycler.item.FindShopNewItem;
import com.lc.pjnk.recycler.view.ClassilyTabView;
import com.lc.pjnk.recycler.view.FindShopNewView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

/**
 * 首页店铺加载界面(店铺模块..主页...)
 */
public class FindShopAdapter extends AppRecyclerAdapter {


    /**
     * Each addItemHolder pairs an item class with the holder class that renders rows of that item
     * type.
     */
    public FindShopAdapter(Context context) {
        super(context);
        addItemHolder(BannerItem.class, BannerView.class);
        addItemHolder(ClassilyTabItem.class, ClassilyTabView.class);
        addItemHolder(FindShopNewItem.class, FindShopNewView.class);
    }

    /**
     * All three fields start as empty strings, so a banner whose skip_type is never set matches no
     * branch in the click handler and a tap does nothing.
     */
    public static class BannerItem extends Item {
        public String linkUrl= "";
        public String picUrl= "";
        public String skip_type="";
    }

    /**
     * 轮播视图
     */
    public static class BannerView extends ViewHolder<BannerItem> {

        @BoundView(R.id.find_shop_banner_image)
        private ImageView image;

        public BannerView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, BannerItem item) {
            GlideLoader.getInstance().get(object, item.picUrl, image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The skip_type value decides how linkUrl is read: "shop" treats it as a shop
                    // id, "goods" as a goods id, and "url" as a web address.
                    if (item.skip_type.equals("shop")) {
                        ShopDetailsActivity.StartActivity(context, item.linkUrl);
                    } else if (item.skip_type.equals("goods")) {
                        NormalGoodDetailsActivity.StartActivity(context, "", item.linkUrl, "");
                    } else if (item.skip_type.equals("url")) {
                        // The web page opens with a fixed title and linkUrl passed as the "url"
                        // extra.
                        context.startActivity(new Intent(context, WebActivity.class).putExtra("url", item.linkUrl).putExtra("title", "详情介绍"));
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_find_shop_banner;
        }
    }

}
