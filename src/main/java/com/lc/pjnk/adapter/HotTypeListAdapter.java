/*
 * Builds a mixed recycler list for the hot category screen from four item kinds: a banner
 * carousel, two category tab rows and goods entries. Each item class is mapped to its holder class
 * in the constructor, and the holder chosen for a row follows the class of the item placed in the
 * list. The banner holder sends taps to a goods page, a shop page or a web page, based on the
 * banner's skip_type.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.HelpCenterWebActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.recycler.view.ClassilyTabView;
import com.lc.pjnk.recycler.view.GoodsView;
import com.lc.pjnk.recycler.view.ClassilyTwoTabView;
import com.lc.pjnk.view.HotTypeBannerView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.pager.Carousel;

import java.util.ArrayList;
import java.util.List;

public class HotTypeListAdapter extends AppRecyclerAdapter {

    public HotTypeListAdapter(Context context) {
        super(context);


        // Each addItemHolder pairs an item class with the holder class that renders it; an item
        // whose class is not registered here has no holder.
        addItemHolder(HotBannerItem.class, HotBannerView.class);
        addItemHolder(ClassilyTabItem.class, ClassilyTabView.class);
        addItemHolder(ClassilyTabTwoItem.class, ClassilyTabTwoView.class);
        addItemHolder(GoodsItem.class, GoodsView.class);
    }

    /**
     * Carries no data of its own; after binding it holds a reference to the second tab view, so
     * code that keeps the item can reach that view.
     */
    static public class ClassilyTabTwoItem extends Item {

        public ClassilyTwoTabView classilyTwoTabView;
    }

    static public class ClassilyTabTwoView extends ViewHolder<ClassilyTabTwoItem> {

        @BoundView(R.id.hot_type_classily_two_view)
        public ClassilyTwoTabView classilyTwoTabView;

        public ClassilyTabTwoView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);


        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_type_classily_two;
        }

        /**
         * Returning false keeps this holder out of reuse, so the tab view handed to the item stays
         * tied to this one row.
         */
        @Override
        public boolean reuse() {
            return false;
        }

        /**
         * Binding gives the item the view from the layout rather than filling the view from item
         * data.
         */
        @Override
        public void load(int i, ClassilyTabTwoItem item) {
            item.classilyTwoTabView = classilyTwoTabView;
        }
    }

    /**
     * Carries the banners for the carousel; the list starts empty, so an item with no banners
     * still gives the view a non-null list.
     */
    static public class HotBannerItem extends Item {
        public List<Banner> list = new ArrayList<>();

        /**
         * skip_type chooses where a tap goes, and linkUrl carries the target identifier or address
         * for that choice.
         */
        static public class Banner {

            public String skip_type;
            public String linkUrl;

            public String picUrl;
        }
    }

    static public class HotBannerView extends ViewHolder<HotBannerItem> {

        @BoundView(R.id.hot_type_banner_banner_view)
        private HotTypeBannerView hotTypeBannerView;

        public HotBannerView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);


        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_type_list_banner;
        }

        @Override
        public boolean reuse() {
            // The banner holder is not reused either, so each banner row keeps its own carousel
            // view.
            return false;
        }

        @Override
        public void load(int i, HotBannerItem item) {
            hotTypeBannerView.setItemList(item.list);
            hotTypeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<HotBannerItem.Banner>() {
                @Override
                public void onCarouselItemClick(HotBannerItem.Banner banner) throws Exception {
                    // Only "goods", "shop" and "url" act; any other value ignores the tap, and a
                    // null skip_type makes the string switch throw NullPointerException.
                    switch (banner.skip_type) {
                        case "goods":
                            // Opens the goods details with an empty first argument, linkUrl as the
                            // goods identifier and the banner picture.
                            NormalGoodDetailsActivity.StartActivity(context, "", banner.linkUrl, banner.picUrl);
                            break;
                        case "shop":
                            ShopDetailsActivity.StartActivity(context, banner.linkUrl);
                            break;
                        case "url":
                            // Opens the web screen with linkUrl as its "id" extra and a fixed
                            // Chinese title.
                            context.startActivity(new Intent(context, HelpCenterWebActivity.class).putExtra("id", banner.linkUrl).putExtra("title", "详情介绍"));
                            break;
                    }
                }
            });
        }
    }


}
