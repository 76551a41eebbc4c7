/*
 * Builds the promotion details list from banner rows, divider-line rows and rows that hold a pair
 * of goods. The constructor maps each item class to its holder. Banner clicks are routed by
 * skip_type to goods details, shop details or a web page. A goods row shows the first two products
 * of its item side by side, each with image, title, formatted price, sales count and a strip of
 * tag labels built by setDate. A product slot whose entry is missing or fails to bind is hidden.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.HelpCenterWebActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.view.HomeAdvertView;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class PromotionDetailsAdapter extends AppRecyclerAdapter {

    public PromotionDetailsAdapter(Context context) {
        super(context);
        addItemHolder(HomeAdapter.BannerItem.class, PromotionBannerView.class);
        addItemHolder(HomeAdapter.LineItem.class, LineView.class);
        addItemHolder(HomeAdapter.BannerItem.class, PromotionBannerView.class);
        addItemHolder(GoodsItem.class, PromotionGoodView.class);
    }

    /**
     * Hands the banner list to the HomeAdvertView carousel and reacts to taps on a banner.
     */
    public static class PromotionBannerView extends ViewHolder<HomeAdapter.BannerItem> {

        @BoundView(R.id.promotion_banner_advert)
        private HomeAdvertView homeAdvertView;

        public PromotionBannerView(AppRecyclerAdapter appRecyclerAdapter, Context context, View view) {
            super(appRecyclerAdapter, context, view);

        }

        @Override
        public int resourceId() {
            return R.layout.item_promotion_banner;
        }

        @Override
        public void load(int position, HomeAdapter.BannerItem item) {
            homeAdvertView.setItemList(item.list);
            homeAdvertView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<HomeAdapter.BannerItem.Banner>() {
                @Override
                public void onCarouselItemClick(HomeAdapter.BannerItem.Banner item) throws Exception {
                    // The string switch uses linkUrl as a goods id for "goods" and as a shop id
                    // for "shop". For "url" it passes linkUrl as the "id" extra of the web screen,
                    // with a fixed title. Any other value does nothing, and a null skip_type makes
                    // the switch throw NullPointerException.
                    switch (item.skip_type) {
                        case "goods":
                            NormalGoodDetailsActivity.StartActivity(context, "",
                                    item.linkUrl, item.picUrl);
                            break;
                        case "shop":
                            ShopDetailsActivity.StartActivity(context, item.linkUrl);
                            break;
                        case "url":

                            context.startActivity(new Intent(context, HelpCenterWebActivity.class)
                                    .putExtra("id", item.linkUrl).putExtra("title", "详情介绍"));
                            break;
                    }
                }
            });
        }
    }

    /**
     * Divider row. It only inflates its layout, so load has nothing to bind.
     */
    public static class LineView extends ViewHolder<HomeAdapter.LineItem> {

        public LineView(AppRecyclerAdapter appRecyclerAdapter, Context context, View view) {
            super(appRecyclerAdapter, context, view);

        }

        @Override
        public int resourceId() {
            return R.layout.item_promotion_line;
        }

        @Override
        public void load(int position, HomeAdapter.LineItem item) {

        }
    }

    /**
     * Two-product row: the views ending in 1 show list entry 0 and those ending in 2 show entry 1.
     */
    public static class PromotionGoodView extends ViewHolder<GoodsItem> {
        @BoundView(R.id.promotion_layout_1)
        private View layout1;
        @BoundView(R.id.promotion_layout_2)
        private View layout2;
        @BoundView(R.id.promotion_image_1)
        private ImageView image1;
        @BoundView(R.id.promotion_image_recommend1)
        private ImageView recommend1;
        @BoundView(R.id.promotion_title_1)
        private TextView title1;
        @BoundView(R.id.promotion_price_1)
        private TextView price1;
        @BoundView(R.id.promotion_price_salenumber1)
        private TextView salenumber1;
        @BoundView(R.id.promotion_tab1)
        private LinearLayout tab1;
        @BoundView(R.id.promotion_image_2)
        private ImageView image2;
        @BoundView(R.id.promotion_image_recommend2)
        private ImageView recommend2;
        @BoundView(R.id.promotion_title_2)
        private TextView title2;
        @BoundView(R.id.promotion_price_2)
        private TextView price2;
        @BoundView(R.id.promotion_price_salenumber2)
        private TextView salenumber2;
        @BoundView(R.id.promotion_tab2)
        private LinearLayout tab2;

        public PromotionGoodView(AppRecyclerAdapter appRecyclerAdapter, Context context, View view) {
            super(appRecyclerAdapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_promotion_good_detail;
        }

        @Override
        public void load(int position, GoodsItem item) {

            try {
                // Anything thrown in this block hides the whole slot. That covers a missing index,
                // a failed cast to GoodItem, or a null impletionList. For example, a list with one
                // entry shows slot 1 and hides slot 2, so an odd count leaves the right half
                // blank. Fields set before the failure stay written but are invisible.
                GoodItem goodItem = (GoodItem) item.list.get(0);
                GlideLoader.getInstance().get(object, goodItem.thumb_img, image1);
                title1.setText(goodItem.title);
                price1.setText(MoneyUtils.setMoney(goodItem.price));
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context, "", goodItem.id, goodItem.thumb_img);
                    }
                });
                // VISIBLE is restored on success because holders are reused, so a slot hidden for
                // an earlier one-product row must come back.
                layout1.setVisibility(View.VISIBLE);
                salenumber1.setText("销量 : " + goodItem.sale_number);
                // The log reads impletionList.size(), so a null tag list throws here and the slot
                // is hidden before any tags are built.
                Log.e("load: ", goodItem.impletionList.size() + "xx");
                setDate(goodItem.impletionList, tab1);
            } catch (Exception e) {
                layout1.setVisibility(View.INVISIBLE);
            }
            try {
                // Same steps as the first slot, for list entry 1 and the second set of views.
                GoodItem goodItem = (GoodItem) item.list.get(1);
                GlideLoader.getInstance().get(object, goodItem.thumb_img, image2);
                title2.setText(goodItem.title);
                price2.setText(MoneyUtils.setMoney(goodItem.price));
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context, "", goodItem.id, goodItem.thumb_img);
                    }
                });
                layout2.setVisibility(View.VISIBLE);
                salenumber2.setText("销量 : " + goodItem.sale_number);
                setDate(goodItem.impletionList, tab2);
            } catch (Exception e) {
                layout2.setVisibility(View.INVISIBLE);
            }

        }

        // Fills the layout with one tag label per entry.
        public void setDate(List<String> s, LinearLayout layout) {
            // Calling s.size() throws on a null list; the exception reaches load's catch, which
            // hides the slot.
            Log.e("setDate: ", s.size() + "xx");
            // Existing labels are removed first so that a reused holder does not pile up tags from
            // rows it showed before.
            layout.removeAllViews();
            for (int i = 0; i < s.size(); i++) {
                TextView text = new TextView(context);
                text.setText(s.get(i));
                text.setTextColor(context.getResources().getColor(R.color.fec));
                // The text size is set in raw pixels from the scale helper's size for 20, so
                // labels scale with the screen like the rest of the layout.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleScreenHelperFactory.getInstance().getSize(20));
                text.setBackgroundResource(R.drawable.shape_fec);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                text.setLayoutParams(params);
                // Margin and padding are passed through the same scale helper, so label spacing
                // stays in proportion on every screen.
                ScaleScreenHelperFactory.getInstance().loadViewMargin(text, 0, 0, 9, 0);
                ScaleScreenHelperFactory.getInstance().loadViewPadding(text, 3, 1, 3, 1);
                layout.addView(text);

            }
        }
    }
}
