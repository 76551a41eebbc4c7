/*
 * Shows the user's collected goods in an AppCarAdapter list that switches between browse and edit
 * modes. In edit mode the check area is shown, the box follows the item's isDelete flag, and a tap
 * flips that flag and then calls the adapter's accounting(). Otherwise a tap opens
 * NormalGoodDetailsActivity for the collected goods. Each row shows the thumbnail, title, price
 * with a yuan sign and the sales count.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.view.CheckView;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilFormat;

import java.io.Serializable;

public class CollectGoodAdapter extends AppCarAdapter {

    public CollectGoodAdapter(Context context) {
        super(context);

        addItemHolder(CollectGoodItem.class, CollectGoodView.class);
    }

    /**
     * The fields here come from the collection data. price and isDelete, read by the view, are
     * inherited from GoodItem.
     */
    public static class CollectGoodItem extends GoodItem implements Serializable {
        public String id;
        public String member_id;
        public String collect_id;
        public String type_id;
        public String list_id;
        public String title;
        public String thumb_img;
        public String sale_number;  //销量
        public String rebate_percentage; //返现比例

        /**
         * Takes a ShopItem and passes it to GoodItem's constructor.
         */
        public CollectGoodItem(ShopItem item) {
            super(item);
        }
    }

    public static class CollectGoodView extends GoodViewHolder<CollectGoodItem> {

        @BoundView(R.id.collect_good_check_layout)
        private View checkLayout;
        @BoundView(R.id.collect_good_check)
        private CheckView check;
        @BoundView(R.id.collect_good_image)
        private ImageView image;
        @BoundView(R.id.collect_good_title)
        private TextView title;
        @BoundView(R.id.collect_good_sales)
        private TextView sales;
        @BoundView(R.id.collect_good_price)
        private TextView price;

        public CollectGoodView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_collect_good_view;
        }

        /**
         * edit decides both whether the check area is visible and what a tap on the row does.
         */
        @Override
        public void load(final Context context, final AppCarAdapter adapter, final CollectGoodItem item, boolean edit) {
            checkLayout.setVisibility(edit ? View.VISIBLE : View.GONE);

            GlideLoader.getInstance().get(object, item.thumb_img, image);
            title.setText(item.title);
            // price is parsed with Float.valueOf, formatted by UtilFormat, then given a ¥ prefix.
            // A price that is not a number throws here.
            price.setText(MoneyUtils.setMoneyAndSymbol("\u00a5" + UtilFormat.getInstance().formatPrice(Float.valueOf(item.price))));
            sales.setText("销量" + item.sale_number);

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
                        // collect_id is passed as the goods id, and thumb_img as the last
                        // argument.
                        NormalGoodDetailsActivity.StartActivity(context, "", item.collect_id, item.thumb_img);
                    }
                });
            }

        }
    }
}
