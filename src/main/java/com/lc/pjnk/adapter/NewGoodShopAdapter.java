/*
 * Lists goods in an AppHolderAdapter that is given its GoodItem list at construction. Each row
 * loads the thumbnail, shows the title and a price text built by MoneyUtils.setMoney, and opens
 * the good's details when tapped.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class NewGoodShopAdapter extends AppHolderAdapter<GoodItem, NewGoodShopAdapter.ViewHolder> {

    public NewGoodShopAdapter(Context context, List<GoodItem> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<GoodItem> {

        @BoundView(R.id.new_good_shop_image)
        private ImageView image;
        @BoundView(R.id.new_good_shop_title)
        private TextView title;
        @BoundView(R.id.new_good_shop_price)
        private TextView price;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_new_good_shop;
        }

        @Override
        protected void load(final Context context, int position, View view, final GoodItem item) {
            GlideLoader.getInstance().get(object, item.thumb_img, image);
            title.setText(item.title);
            // Other adapters here put ¥ before the raw price. This row lets MoneyUtils build the
            // whole text.
            price.setText(MoneyUtils.setMoney(item.price));
            // The listener goes on the whole row view passed to load and uses the context that
            // load receives.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context, "", item.id, item.thumb_img);
                }
            });
        }
    }
}
