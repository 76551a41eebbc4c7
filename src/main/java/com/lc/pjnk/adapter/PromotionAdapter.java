/*
 * Renders a list of promotion rows, each with a title and up to three product thumbnails. The
 * constructor maps PromotionItem to PromotionView, so the base adapter builds that holder for each
 * item. On bind, tapping the title opens the promotion details screen with the whole item as an
 * extra, and each thumbnail is bound by index to an entry in the item's goods list. A thumbnail
 * whose entry is absent is hidden but still keeps its space in the row.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.PromotionDetailsActivity;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends AppRecyclerAdapter {
    public PromotionAdapter(Context context) {
        super(context);
        addItemHolder(PromotionItem.class, PromotionView.class);
    }

    /**
     * Holder for one promotion row; its view fields are filled through the BoundView annotations
     * from the layout that resourceId returns.
     */
    public static class PromotionView extends ViewHolder<PromotionItem> {

        @BoundView(R.id.promotion_title)
        private TextView title;
        @BoundView(R.id.promotion_image_1)
        private ImageView image1;
        @BoundView(R.id.promotion_image_2)
        private ImageView image2;
        @BoundView(R.id.promotion_image_3)
        private ImageView image3;

        public PromotionView(AppRecyclerAdapter appRecyclerAdapter, Context context, View view) {
            super(appRecyclerAdapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_promotion;
        }

        @Override
        public void load(int position, PromotionItem item) {
            title.setText(item.title);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item goes into the Intent as a Serializable under the key
                    // "PromotionItem", which is why PromotionItem implements Serializable.
                    context.startActivity(new Intent(context, PromotionDetailsActivity.class).putExtra("PromotionItem", item));
                }
            });
         // Each of the three blocks reads list index 0, 1 or 2; a shorter list makes get throw,
         // and the catch sets that image INVISIBLE rather than GONE, so the slots keep their
         // positions. For example, a list of two goods shows image1 and image2 and hides image3.
         // The success path sets VISIBLE again because holders are reused, so an image hidden for
         // an earlier row must reappear.
         try {
             GoodItem goodItem = item.list.get(0);
             GlideLoader.getInstance().get(object, goodItem.thumb_img, image1);
             image1.setVisibility(View.VISIBLE);
             image1.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Opens goods details with an empty first argument, the goods id and the
                     // thumbnail URL.
                     NormalGoodDetailsActivity.StartActivity(context, "", goodItem.id, goodItem.thumb_img);
                 }
             });
         } catch (Exception e) {
             image1.setVisibility(View.INVISIBLE);
         }
            try {
                GoodItem goodItem = item.list.get(1);
                GlideLoader.getInstance().get(object, goodItem.thumb_img, image2);
                image2.setVisibility(View.VISIBLE);
                image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context, "", goodItem.id, goodItem.thumb_img);
                    }
                });
            } catch (Exception e) {
                image2.setVisibility(View.INVISIBLE);
            }
            try {
                GoodItem goodItem = item.list.get(2);
                GlideLoader.getInstance().get(object, goodItem.thumb_img, image3);
                image3.setVisibility(View.VISIBLE);
                image3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context, "", goodItem.id, goodItem.thumb_img);
                    }
                });
            } catch (Exception e) {
                image3.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Row data for one promotion. The list starts empty, so an item that never gets goods shows no
     * thumbnails instead of failing on null.
     */
    public static class PromotionItem extends AppRecyclerAdapter.Item implements Serializable {
        public String id;
        public String title;
        public String create_time;
        public String picUrl;
        public String content;
        public String goods_id;
        public List<GoodItem> list = new ArrayList<>();
    }
}
