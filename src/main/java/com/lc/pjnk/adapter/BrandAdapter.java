/*
 * Shows brand logos from a list of BrandItem, each loaded from picUrl through GlideLoader; tapping
 * a logo opens the shop named by its shop_id.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class BrandAdapter extends AppRecyclerAdapter {

    public BrandAdapter(Context context) {
        super(context);
        addItemHolder(BrandItem.class, BrandView.class);
    }

    public static class BrandItem extends Item implements Serializable {
        public String picUrl;
        public String shop_id;
    }

    public static class BrandView extends ViewHolder<BrandItem> {

        @BoundView(R.id.brand_image)
        private ImageView image;

        public BrandView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_brand;
        }

        @Override
        public void load(int position, final BrandItem item) {
            // The image is loaded on every bind, replacing whatever picture a recycled row showed
            // before.
            GlideLoader.getInstance().get(object, item.picUrl, image);
            // The listener is also set on every bind, so a recycled row opens the shop of the item
            // it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailsActivity.StartActivity(context, item.shop_id);
                }
            });
        }
    }
}
