/*
 * Shows the goods of a combo as a recycler list with two row kinds: goods rows and a plain add
 * row. The constructor pairs each item class with its holder, so the class of each list item picks
 * the layout. A ComboGoodItem row loads its thumbnail, shows its price after a ¥ sign and opens
 * the good's details when tapped.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class GoodDetailsComboAdapter extends AppRecyclerAdapter {

    public GoodDetailsComboAdapter(Context context) {
        super(context);
        // ComboGoodItem and AddItem are the only item classes this adapter registers, so the list
        // is built from those two.
        addItemHolder(ComboGoodItem.class, ComboGoodView.class);
        addItemHolder(AddItem.class, AddView.class);
    }

    /**
     * Holds one combo good. The price is shown as text after ¥ with no formatting, so a price of
     * "12.50" reads ¥12.50.
     */
    public static class ComboGoodItem extends Item implements Serializable {
        public String id;
        public String title;
        public String thumb_img;
        public String price;
    }

    /**
     * Carries no data and only places the add row in the list.
     */
    public static class AddItem extends Item implements Serializable {
    }

    public static class ComboGoodView extends ViewHolder<ComboGoodItem> {

        @BoundView(R.id.good_details_combo_image)
        private ImageView image;
        @BoundView(R.id.good_details_combo_price)
        private TextView price;

        public ComboGoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_combo_good;
        }

        @Override
        public void load(int position, final ComboGoodItem item) {
            GlideLoader.getInstance().get(object, item.thumb_img, image);
            price.setText("¥" + item.price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes an empty first argument with the good's id and thumbnail, using the
                    // holder's own context.
                    NormalGoodDetailsActivity.StartActivity(context, "", item.id, item.thumb_img);
                }
            });
        }
    }

    public static class AddView extends ViewHolder<AddItem> {

        public AddView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_combo_add;
        }

        /**
         * The add row's layout is static, so nothing is bound per position.
         */
        @Override
        public void load(int position, AddItem item) {
        }
    }
}
