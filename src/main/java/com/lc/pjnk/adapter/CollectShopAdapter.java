/*
 * Shows the user's collected shops in an AppCarAdapter list that switches between browse and edit
 * modes. Each row shows the logo, name, collector count and, for two shop types, a badge icon. In
 * edit mode a tap flips the item's isDelete flag and then calls the adapter's accounting(), and
 * the check box follows that flag. Otherwise a tap opens ShopDetailsActivity for the collected
 * shop.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.view.CheckView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class CollectShopAdapter extends AppCarAdapter {

    public CollectShopAdapter(Context context) {
        super(context);

        addItemHolder(CollectShopItem.class, CollectShopView.class);
    }

    /**
     * Extends GoodItem so the shared edit-mode flag isDelete is available. Only type, logo, title,
     * collect_number and collect_id are read by the view.
     */
    public static class CollectShopItem extends GoodItem implements Serializable {
        public String id;
        public String member_id;
        public String collect_id;
        public String type_id;
        public String list_id;
        public String title;
        public String logo;
        public String collect_number;
        public String type;
        /**
         * Takes a ShopItem and passes it to GoodItem's constructor.
         */
        public CollectShopItem(ShopItem item) {
            super(item);
        }
    }

    public static class CollectShopView extends GoodViewHolder<CollectShopItem> {

        @BoundView(R.id.collect_shop_check_layout)
        private View checkLayout;
        @BoundView(R.id.collect_shop_check)
        private CheckView check;
        @BoundView(R.id.collect_shop_image)
        private ImageView image;
        @BoundView(R.id.collect_shop_title)
        private TextView title;
        @BoundView(R.id.collect_shop_collect)
        private TextView collect;
        @BoundView(R.id.collect_shop_type)
        private ImageView type;

        public CollectShopView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_collect_shop_view;
        }

        /**
         * edit decides both whether the check area is visible and what a tap on the row does.
         */
        @Override
        public void load(final Context context, final AppCarAdapter adapter, final CollectShopItem item, boolean edit) {
            checkLayout.setVisibility(edit ? View.VISIBLE : View.GONE);

            // type "3" shows the zy icon, "2" the qy icon, and any other value, null included,
            // hides the badge. Calling equals on the constant first keeps a null type from
            // throwing.
            if ("2".equals(item.type) || "3".equals(item.type)) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(item.type.equals("3") ? R.mipmap.zy : R.mipmap.qy);
            } else {
                type.setVisibility(View.GONE);
            }
            GlideLoader.getInstance().get(object, item.logo, image);
            title.setText(item.title);
            // The count is shown before the label, so "12" becomes "12人收藏".
            collect.setText(item.collect_number + "人收藏");
            if (edit) {
                checkLayout.setVisibility(View.VISIBLE);
                check.setCheck(item.isDelete, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap changes only the flag and then calls accounting(). The check box
                        // itself is drawn from isDelete when load runs.
                        item.isDelete = !item.isDelete;
                        adapter.accounting();
                    }
                });
            } else {
                checkLayout.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // collect_id is passed as the shop id for the details screen.
                        ShopDetailsActivity.StartActivity(context, item.collect_id);
                    }
                });
            }
        }
    }
}
