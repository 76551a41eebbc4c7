/*
 * Builds the home-screen feed. The caller fills the list with item objects, and each item's class
 * picks the holder that inflates its layout, binds its fields and wires taps that open other
 * screens. Most holders build new inner adapters and listeners on every bind rather than keeping
 * state. Two pieces of state outlive a bind: the static ticker in SalesView, which stopAutoScroll
 * reaches through the adapter, and the countdown-service timer under the key "-1", which every
 * rush row drives. Rush rows also call the callbacks that BaseApplication holds for HomeFragment
 * and SalesActivityDong when the timer reports its state.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.BrandsListActivity;
import com.lc.pjnk.activity.FindShopActivity;
import com.lc.pjnk.activity.HotActivity;
import com.lc.pjnk.activity.HotSaleActivity;
import com.lc.pjnk.activity.HotTypeActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.PromotionActivity;
import com.lc.pjnk.activity.PromotionDetailsActivity;
import com.lc.pjnk.activity.SalePriceActivity;
import com.lc.pjnk.activity.SalesActivityDong;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.activity.WebActivity;
import com.lc.pjnk.conn.PromotionProListGet;
import com.lc.pjnk.fragment.HomeFragment;
import com.lc.pjnk.recycler.item.FindShopNewItem;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.recycler.view.FindShopNewView;
import com.lc.pjnk.recycler.view.LikesView;
import com.lc.pjnk.view.CountDownThreeView;
import com.lc.pjnk.view.HomeAdvertView;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.service.CountDownService;
import com.zcx.helper.view.AppAdaptGrid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends AppRecyclerAdapter {
    /**
     * Registers eleven item-to-holder pairs, and an item whose class is not listed here has no
     * holder in this adapter. GoodsItem rows use LikesView and FindShopNewItem rows use
     * FindShopNewView from the recycler package.
     */
    public HomeAdapter(Object object) {
        super(object);
        addItemHolder(BannerItem.class, BannerView.class);
        addItemHolder(SalesItem.class, SalesView.class);
        addItemHolder(TitleTypeItem.class, TitleTypeView.class);
        addItemHolder(GuessTitleItem.class, GuessTitleView.class);
        addItemHolder(HotHotItem.class, HotHotView.class);
        addItemHolder(FindShopNewItem.class, FindShopNewView.class);
        addItemHolder(RushsItem.class, RushsView.class);
        addItemHolder(HotTypeItem.class, HotTypeView.class);
        addItemHolder(GoodsItem.class, LikesView.class);
        addItemHolder(PlateItem.class, PlateView.class);
        addItemHolder(LineItem.class, LineView.class);
    }

    /**
     * Delegates to the static SalesView.stopAutoScroll, so it acts on the ticker stored by the
     * last sales bind. It does nothing if no sales row has been bound.
     */
    public void stopAutoScroll() {
        SalesView.stopAutoScroll();
    }

    public static class LineItem extends AppRecyclerAdapter.Item {

    }

    /**
     * Binds nothing; the row only shows the item_home_line layout.
     */
    public static class LineView extends AppRecyclerAdapter.ViewHolder<LineItem> {

        public LineView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(int i, LineItem titleTypeItem) {

        }

        @Override
        public int resourceId() {
            return R.layout.item_home_line;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * Holds the three plate image paths and a separate show flag for each image.
     */
    public static class PlateItem extends AppRecyclerAdapter.Item {

        public String dayPrice, hot, brand;
        public boolean bDayprice,bHot,bBrand;


        public PlateItem(String dayPrice, String hot, String brand,boolean bDayprice,boolean bHot,boolean bBrand) {
            this.dayPrice = dayPrice;
            this.hot = hot;
            this.brand = brand;
            this.bDayprice=bDayprice;
            this.bHot=bHot;
            this.bBrand=bBrand;
        }
    }

    public static class PlateView extends AppRecyclerAdapter.ViewHolder<PlateItem> implements View.OnClickListener {

        @BoundView(value = R.id.home_plate_sale_price, isClick = true)
        ImageView dayPrice;

        @BoundView(value = R.id.home_plate_hot_sale, isClick = true)
        ImageView hot;

        @BoundView(value = R.id.home_plate_brands, isClick = true)
        ImageView brands;

        public PlateView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(int i, PlateItem titleTypeItem) {

            // The whole row is GONE only when all three paths equal "N". For example, dayPrice
            // "N", hot "N" and brand "x.png" keeps it VISIBLE. All three strings must be non-null
            // for equals.
            itemView.setVisibility(titleTypeItem.brand.equals("N") && titleTypeItem.hot.equals("N") && titleTypeItem.dayPrice.equals("N") ? View.GONE : View.VISIBLE);

            // Each path is appended to a fixed base URL and loaded even when its flag below hides
            // that image.
            GlideLoader.getInstance().get(context, "http://shop.example/"+titleTypeItem.dayPrice, dayPrice);
            GlideLoader.getInstance().get(context, "http://shop.example/"+titleTypeItem.hot, hot);
            GlideLoader.getInstance().get(context, "http://shop.example/"+titleTypeItem.brand, brands);

            // Each image's visibility follows its own flag, independent of the "N" test above, so
            // a row can be VISIBLE with all three images hidden.
            dayPrice.setVisibility(titleTypeItem.bDayprice?View.VISIBLE:View.GONE);
            hot.setVisibility(titleTypeItem.bHot?View.VISIBLE:View.GONE);
            brands.setVisibility(titleTypeItem.bBrand?View.VISIBLE:View.GONE);

        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id to one of three list screens; any other id does
            // nothing.
            switch (v.getId()) {
                case R.id.home_plate_sale_price:
                    context.startActivity(new Intent(context, SalePriceActivity.class));
                    break;
                case R.id.home_plate_hot_sale:
                    context.startActivity(new Intent(context, HotSaleActivity.class));
                    break;
                case R.id.home_plate_brands:
                    context.startActivity(new Intent(context, BrandsListActivity.class));
                    break;
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_plate;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    public static class TitleTypeItem extends AppRecyclerAdapter.Item {

        public String title;

        public TitleTypeItem(String title) {
            this.title = title;
        }
    }

    public static class TitleTypeView extends AppRecyclerAdapter.ViewHolder<TitleTypeItem> {

        @BoundView(R.id.home_hot_title_arrowc)
        private View arrowc;

        @BoundView(R.id.home_hot_title_title)
        private TextView title;

        public TitleTypeView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(int i, final TitleTypeItem titleTypeItem) {
            title.setText(titleTypeItem.title);
            // The arrow is made INVISIBLE, which keeps its space, only when the title exactly
            // equals the string tested here; every other title shows it.
            arrowc.setVisibility(titleTypeItem.title.equals("猜你喜欢") ? View.INVISIBLE : View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the two exact titles matched below open a screen. A tap on any other
                    // title row, including one differing by a single character, does nothing.
                    switch (titleTypeItem.title) {
                        case "热门市场":
                            context.startActivity(new Intent(context, HotActivity.class));
                            break;
                        case "线下门店":
                            context.startActivity(new Intent(context, FindShopActivity.class));
                            break;

                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_hot_title;
        }
    }

    /**
     * time is the countdown value handed to the service, and list holds the rows for the
     * horizontal rush strip. timerStarted records that this item already started the shared timer,
     * so rebinding the same item does not restart it.
     */
    public static class RushsItem extends AppRecyclerAdapter.Item {
        public int time;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public String title;
        public boolean timerStarted;
    }

    public static class RushsView extends AppRecyclerAdapter.ViewHolder<RushsItem> {

        @BoundView(R.id.home_rush_recycler_view)
        private RecyclerView recyclerView;

        @BoundView(R.id.home_rush_cutdown)
        private CountDownThreeView count;

        @BoundView(R.id.home_hot_changci)
        private TextView changci;

        public RushsView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(int i, final RushsItem rushsItem) {

            changci.setText(rushsItem.title);

            // The countdown is started with rushsItem.time on the first bind of an item only. All
            // bindings share the fixed timer key "-1", so a new item replaces the running countdown.
            CountDownService.StartService(new CountDownService.OnServiceCallBack() {
                @Override
                public void onService(CountDownService service) {
                    if (!rushsItem.timerStarted) {
                        rushsItem.timerStarted = true;
                        service.countDown("-1", rushsItem.time);
                    }
                    // The tag and the state listener are set on every bind, so the view follows
                    // timer "-1" whether or not this bind started it.
                    count.setTimerTag("-1");
                    service.addDownTimerStateCallBack("-1", new CountDownService.OnTimerStateCallBack() {
                        @Override
                        public void onTimerState(boolean timerOver) throws Exception {
                            // Work runs only while timerOver is false. Each callback is fetched
                            // and called in its own try block, so a missing or failing callback
                            // for one class still lets the other run, and exceptions are dropped.
                            if (!timerOver) {
                                try {
                                    ((SalesActivityDong.onSalesCallback) BaseApplication.INSTANCE.getAppCallBack(SalesActivityDong.class)).onTimeOn();
                                } catch (Exception e) {
                                }
                                try {
                                    ((HomeFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(HomeFragment.class)).onDataChange();
                                } catch (Exception e) {
                                }


                            }
                        }
                    });
                }
            });

            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, SalesActivityDong.class));
                }
            });

            // A new horizontal layout manager and RushAdapter are built on each bind, so the strip
            // always shows the current item's list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            RushAdapter rushAdapter = new RushAdapter(context);
            rushAdapter.setList(rushsItem.list);

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(rushAdapter);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_rushs;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * The list is read by position: entry 0 fills the first slot and entry 1 the second, and any
     * further entries are not shown.
     */
    public static class HotHotItem extends AppRecyclerAdapter.Item {
        public List<Hot> list = new ArrayList<>();

        public static class Hot {
            public String picUrl;
            public String title;
            public String id;
        }
    }

    public static class HotHotView extends AppRecyclerAdapter.ViewHolder<HotHotItem> {

        @BoundView(R.id.home_hot_hot_layout_1)
        private View layout1;

        @BoundView(R.id.home_hot_hot_layout_2)
        private View layout2;

        @BoundView(R.id.home_hot_hot_image_1)
        private ImageView image1;

        @BoundView(R.id.home_hot_hot_image_2)
        private ImageView image2;

        @BoundView(R.id.home_hot_hot_image_name_1)
        private TextView name1;

        @BoundView(R.id.home_hot_hot_image_name_2)
        private TextView name2;

        @BoundView(R.id.home_hot_hot_image_content_1)
        private TextView content1;

        @BoundView(R.id.home_hot_hot_image_content_2)
        private TextView content2;


        public HotHotView(AppRecyclerAdapter adapter, Context context, View view) {

            super(adapter, context, view);
        }

        @Override
        public void load(int i, final HotHotItem hotHotItem) {


            // Each slot sits in its own try block. With one entry, get(1) throws, the second block
            // is abandoned and slot two keeps whatever it showed before; with an empty list
            // neither slot is filled. The title is written to both the name and the content text
            // views.
            try {
                final HotHotItem.Hot hot = hotHotItem.list.get(0);
                GlideLoader.getInstance().get(object, hot.picUrl, image1);
                name1.setText(hot.title);
                content1.setText(hot.title);
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotTypeActivity.StartActivity(context, hot.title, hot.id);
                    }
                });
            } catch (Exception e) {
            }

            try {
                final HotHotItem.Hot hot = hotHotItem.list.get(1);
                GlideLoader.getInstance().get(object, hot.picUrl, image2);
                name2.setText(hot.title);
                content2.setText(hot.title);
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotTypeActivity.StartActivity(context, hot.title, hot.id);
                    }
                });
            } catch (Exception e) {
            }


        }

        @Override
        public int resourceId() {
            return R.layout.item_home_hot_hot;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    public static class GuessTitleItem extends AppRecyclerAdapter.Item {

    }

    public static class GuessTitleView extends AppRecyclerAdapter.ViewHolder<GuessTitleItem> {

        public GuessTitleView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        /**
         * Binds nothing; the row is the fixed item_home_guess_title layout.
         */
        @Override
        public void load(int i, GuessTitleItem titleTypeItem) {
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_guess_title;
        }
    }

    public static class SalesItem extends AppRecyclerAdapter.Item {
        public List<Sales> list = new ArrayList<>();

        public static class Sales {
            public String title;
            public String id;
        }
    }

    public static class SalesView extends AppRecyclerAdapter.ViewHolder<SalesItem> {

        @BoundView(R.id.home_hot_more)
        private View more;
        /**
         * Static, so the value held here is shared by all SalesView instances and is what the
         * static stopAutoScroll reads.
         */
        @BoundView(R.id.home_hot_vertical_text)
        public static VerticalTextview verticalText;

        public SalesView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(int i, SalesItem salesItem) {

            // Copies only the titles, in order, because the ticker takes a list of strings; the
            // ids stay in salesItem.
            List<String> list = new ArrayList<>();
            for (int j = 0; j < salesItem.list.size(); j++) {
                list.add(salesItem.list.get(j).title);
            }

            // The previous scroll is stopped and its child views are removed before the new list
            // is set; any exception here is ignored.
            try {
                verticalText.stopAutoScroll();
                verticalText.removeAllViews();
            } catch (Exception e) {
            }
            verticalText.setTextList(list);
            // Text size is the value 26 scaled for the screen, with 3000 ms between scrolls and a
            // 300 ms animation.
            verticalText.setText(ScaleScreenHelperFactory.getInstance().getWidthHeight(26), 0, context.getResources().getColor(R.color.s21));
            verticalText.setTextStillTime(3000);
            verticalText.setAnimTime(300);
            verticalText.startAutoScroll();

            // Rescales whatever children the ticker holds at this point to the same scaled value
            // of 26.
            for (int j = 0; j < verticalText.getChildCount(); j++) {
                ScaleScreenHelperFactory.getInstance().loadViewSize(verticalText.getChildAt(j), 26);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PromotionActivity.class));
                }
            });

            // A tap on ticker line position fetches the promotion list again and opens the details
            // of the entry at that same position. The fetched list is therefore expected to be in
            // the same order as salesItem.list.
            verticalText.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    new PromotionProListGet(new AsyCallBack<PromotionProListGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, Object object, PromotionProListGet.Info info) throws Exception {
                            context.startActivity(new Intent(context, PromotionDetailsActivity.class).putExtra("PromotionItem", info.list.get(position)));
                        }
                    }).execute(context);
                }
            });
        }

        /**
         * The null check covers the case where no sales row has been bound yet.
         */
        public static void stopAutoScroll() {
            if (verticalText != null) {
                verticalText.stopAutoScroll();
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_hot;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    public static class HotTypeItem extends AppRecyclerAdapter.Item {
        public List<Type> list = new ArrayList<>();

        public static class Type implements Serializable {
            public String picUrl;
            public String title;
            public String id;
        }
    }

    public static class HotTypeView extends AppRecyclerAdapter.ViewHolder<HotTypeItem> {

        @BoundView(R.id.home_hot_type_grid)
        private AppAdaptGrid appAdaptGrid;

        public HotTypeView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        /**
         * A new HotTypeAdapter is built over the item's list on every bind and replaces the grid's
         * previous adapter.
         */
        @Override
        public void load(int i, HotTypeItem hotTypeItem) {
            HotTypeAdapter hotTypeAdapter = new HotTypeAdapter(context, hotTypeItem.list);
            appAdaptGrid.setAdapter(hotTypeAdapter);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_hot_type;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * list feeds the carousel, and list2 feeds the horizontal strip below it.
     */
    public static class BannerItem extends AppRecyclerAdapter.Item {
        public List<Banner> list = new ArrayList<>();

        public static class Banner {

            public String picUrl;
            public String linkUrl;
            public String skip_type;

        }

        public List<HomeSmallAdapter.NewHomeSmallBean> list2 = new ArrayList<>();

    }

    public static class BannerView extends AppRecyclerAdapter.ViewHolder<BannerItem> {

        @BoundView(R.id.home_banner_advert)
        private HomeAdvertView advertView;
        @BoundView(R.id.home_banner_rec)
        private RecyclerView recyclerView;
        @BoundView(R.id.home_banner_iv1)
        private ImageView iv1;
        @BoundView(R.id.home_banner_iv2)
        private ImageView iv2;


        public BannerView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);

        }


        @Override
        public void load(int i, BannerItem bannerItem) {
            advertView.setItemList(bannerItem.list);
            advertView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerItem.Banner>() {
                @Override
                public void onCarouselItemClick(BannerItem.Banner item) throws Exception {
                    // skip_type picks the action. "url" opens linkUrl in WebActivity with a fixed
                    // title, "goods" passes linkUrl and picUrl to NormalGoodDetailsActivity, and
                    // "shop" passes linkUrl to ShopDetailsActivity; any other value does nothing.
                    switch (item.skip_type) {
                        case "url":
                            context.startActivity(new Intent(context, WebActivity.class).putExtra("url", item.linkUrl).putExtra("title", "详情介绍"));
                            break;
                        case "goods":
                            NormalGoodDetailsActivity.StartActivity(context, "", item.linkUrl, item.picUrl);
                            break;
                        case "shop":
                            ShopDetailsActivity.StartActivity(context, item.linkUrl);
                            break;
                    }
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            HomeSmallAdapter homeSmallAdapter = new HomeSmallAdapter(context);
            // The raw List cast passes list2 to setList without a generic type check.
            homeSmallAdapter.setList((List) bannerItem.list2);

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(homeSmallAdapter);


            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // The dot indicator is refreshed only when the scroll state changes, not on
                    // each onScrolled.
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only a LinearLayoutManager is handled, which is the kind the bind sets
                    // above; with any other manager the dots keep their images.
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        //获取最后一个可见的item position
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                        // For example, first visible position 0 lights iv1, and first visible
                        // position 2 lights iv2. So there are only two dot states whatever the
                        // length of list2.
                        int ppp = linearLayoutManager.findFirstVisibleItemPosition();

                        // 第一页时高亮第一个指示点，否则高亮第二个
                        if (ppp == 0) {
                            iv1.setImageResource(R.mipmap.shape_red_circular);
                            iv2.setImageResource(R.mipmap.shape_gray_circular);
                        } else {
                            iv2.setImageResource(R.mipmap.shape_red_circular);
                            iv1.setImageResource(R.mipmap.shape_gray_circular);
                        }
                    }
                }
            });


        }

        @Override
        public int resourceId() {
            return R.layout.item_home_banner;
        }
    }

}
