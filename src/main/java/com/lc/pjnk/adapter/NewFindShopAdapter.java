/*
 * Shows a shop's goods as tiles, where a tile whose id is "-1" stands for a more tile. A normal
 * tile loads its thumbnail and price and opens the good's details. The more tile hides both and
 * opens the shop by member_id.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.recycler.item.FindShopNewItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class NewFindShopAdapter extends AppRecyclerAdapter {

    public NewFindShopAdapter(Context context) {
        super(context);
        addItemHolder(FindShopNewItem.HomeFindShopBean.class, NewFindShopView.class);
    }

    public static class NewFindShopView extends ViewHolder<FindShopNewItem.HomeFindShopBean> {

        @BoundView(R.id.new_find_shop_image)
        private ImageView image;
        @BoundView(R.id.new_find_shop_price)
        private TextView price;
        @BoundView(R.id.new_find_shop_more)
        private TextView more;

        public NewFindShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_new_find_shop;
        }

        @Override
        public void load(int position, final FindShopNewItem.HomeFindShopBean item) {
            // Final so that the click listener can read it. This one flag decides both which views
            // show and where a tap leads.
            final boolean isMore = "-1".equals(item.id);
            // All three visibilities are set on every bind because a holder can be reused between
            // more tiles and normal tiles.
            image.setVisibility(isMore ? View.GONE : View.VISIBLE);
            price.setVisibility(isMore ? View.GONE : View.VISIBLE);
            more.setVisibility(isMore ? View.VISIBLE : View.GONE);
            // The more tile loads no image and sets no price, so its thumb_img and price are never
            // read.
            if (!isMore) {
                GlideLoader.getInstance().get(object, item.thumb_img, image);
                price.setText("¥" + item.price);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMore) {
                        ShopDetailsActivity.StartActivity(context, item.member_id);
                    } else {
                        NormalGoodDetailsActivity.StartActivity(context, "", item.id, item.thumb_img);
                    }
                }
            });
        }
    }
}
