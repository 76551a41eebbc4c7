/*
 * Lists distribution orders, one row per MyDistributionOrderItem, writing four of the item's
 * fields into the TextViews of a single layout group.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class MyDistributionOrderLsitAdapter extends AppRecyclerAdapter {

    public MyDistributionOrderLsitAdapter(Context context) {
        super(context);
        addItemHolder(MyDistributionOrderItem.class, RushView.class);
    }

    public static class RushView extends ViewHolder<MyDistributionOrderItem> {
        @BoundView(R.id.item_mydistributionorder_view)
        private ViewGroup detail;

        public RushView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_mydistributionlistorder_detail;
        }

        /**
         * Children are filled by index: 0 create time, 1 pay time, 2 price, 3 brokerage. The
         * layout must keep that child order, and all four must be TextViews or the cast throws; no
         * try block catches failures here.
         */
        @Override
        public void load(int position, MyDistributionOrderItem item) {
            TextView tv0 = ((TextView) (detail.getChildAt(0)));
            tv0.setText(item.create_time);
            TextView tv1 = ((TextView) (detail.getChildAt(1)));
            tv1.setText(item.pay_time);
            TextView tv2 = ((TextView) (detail.getChildAt(2)));
            tv2.setText(item.price);
            TextView tv3 = ((TextView) (detail.getChildAt(3)));
            tv3.setText(item.brokerage);
        }

    }

    /**
     * Serializable, so instances can be stored as an Intent extra. order_number, status,
     * shop_order_number and member_id are carried but not shown by load.
     */
    public static class MyDistributionOrderItem extends Item implements Serializable {
        public String order_number;
        public String status;
        public String create_time;
        public String pay_time;
        public String price;
        public String brokerage;
        public String shop_order_number;
        public String member_id;


    }
}
