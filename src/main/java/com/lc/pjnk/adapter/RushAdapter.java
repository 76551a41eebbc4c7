/*
 * Shows goods rows with an image, the current price and a struck-through old price, and tapping a
 * row opens goods details for that item. Only the last row gets extra scaled padding, and every
 * bind resets the padding because holders are reused.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.recycler.item.RushItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class RushAdapter extends AppRecyclerAdapter {
    public RushAdapter(Context context) {
        super(context);
        addItemHolder(RushItem.class, RushView.class);
    }

    public static class RushView extends ViewHolder<RushItem> {

        @BoundView(R.id.rush_image)
        private ImageView image;
        @BoundView(R.id.rush_price)
        private TextView price;
        @BoundView(R.id.rush_price_gray)
        private TextView s_price;

        public RushView(AppRecyclerAdapter appRecyclerAdapter, Context context, View view) {
            super(appRecyclerAdapter, context, view);
            // The strike-through is set once per holder because paint flags persist across binds.
            // setFlags replaces every paint flag, which clears anti-aliasing, so the next line
            // turns it back on.
            try {
                s_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                s_price.getPaint().setAntiAlias(true);
            } catch (Exception e) {
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_rush;
        }

        @Override
        public void load(int position, RushItem item) {
            GlideLoader.getInstance().get(object, item.thumb_img, image);
            price.setText("¥" + item.price);
            s_price.setText("¥" + item.oldprice);
            // Each bind overwrites the item's state with "0".
            item.state = "0";
            // Only the last position gets the scaled padding of 20; for example, in a list of five
            // only position 4 has it. Every other position is reset to zero padding, so a holder
            // that once showed the last row does not carry the padding to another row.
            if (position == adapter.getList().size() - 1) {
                ScaleScreenHelperFactory.getInstance().loadViewPadding(itemView, 0, 0, ScaleScreenHelperFactory.getInstance().getWidthHeight(20), 0);
            } else {
                ScaleScreenHelperFactory.getInstance().loadViewPadding(itemView, 0, 0, 0, 0);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole RushItem is passed to details rather than just its id.
                    NormalGoodDetailsActivity.StartActivity(context, item);
                }
            });
        }
    }
}
