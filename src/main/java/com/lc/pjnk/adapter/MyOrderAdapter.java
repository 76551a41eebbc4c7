/*
 * Lists a user's orders as shop, goods and bottom rows on top of AppCarAdapter. Every list that is
 * set or appended first goes through markPlaced, which sets isSelect on each good and clears
 * isTotal on each bottom row. OrderDetailsAdapter reuses the same step. The bottom row shows the
 * count, the total with freight and a state label taken from the order's first good.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.recycler.item.OrderShopItem;
import com.lc.pjnk.recycler.view.OrderGoodView;
import com.lc.pjnk.recycler.view.OrderShopView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilFormat;

import java.util.List;

/**
 * Orders, each as its shop, its goods and a bottom row with the count, the total and the state.
 */
public class MyOrderAdapter extends AppCarAdapter {

    public MyOrderAdapter(Context context) {
        super(context);
        addItemHolder(OrderShopItem.class, OrderShopView.class);
        addItemHolder(OrderGoodItem.class, OrderGoodView.class);
        addItemHolder(OrderBottomItem.class, MyOrderBottomView.class);
    }

    @Override
    public void setList(List<? extends Item> list) {
        // Marking runs first, so the items already carry the flags when the base adapter takes
        // them.
        markPlaced(list);
        super.setList(list);
    }

    @Override
    public void addList(List<? extends Item> list) {
        markPlaced(list);
        super.addList(list);
    }

    /**
     * Package-private and static so that OrderDetailsAdapter can apply it too. A null list is
     * skipped here but still handed on to super, and items of other classes are left as they are.
     */
    static void markPlaced(List<? extends Item> list) {
        if (list == null) {
            return;
        }
        for (Item item : list) {
            if (item instanceof OrderGoodItem) {
                ((OrderGoodItem) item).isSelect = true;
            } else if (item instanceof OrderBottomItem) {
                ((OrderBottomItem) item).isTotal = false;
            }
        }
    }

    public static class MyOrderBottomView extends BottomViewHolder<OrderBottomItem> {

        @BoundView(R.id.my_order_bottom_count)
        private TextView count;
        @BoundView(R.id.my_order_bottom_total)
        private TextView total;
        @BoundView(R.id.my_order_bottom_state)
        private TextView state;

        public MyOrderBottomView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_order_bottom;
        }

        @Override
        public void load(Context context, AppCarAdapter carAdapter, OrderBottomItem item, boolean deleteType) {
            count.setText("共" + item.count + "件商品  合计:");
            // formatPrice is applied to both the total and the freight, and the freight is shown
            // in brackets after the total.
            total.setText("¥" + UtilFormat.getInstance().formatPrice(item.total) + "(含运费¥" + UtilFormat.getInstance().formatPrice(item.freight) + ")");
            String status = "";
            // The state comes from the first good of the bottom row's shopItem. With no shopItem
            // or no goods, the status stays empty and the label is cleared. The first good is cast
            // to OrderGoodItem, so that list must hold OrderGoodItem entries.
            if (item.shopItem != null && !item.shopItem.goods.isEmpty()) {
                status = ((OrderGoodItem) item.shopItem.goods.get(0)).status;
            }
            // For example, a first good with status "3" shows 待评价, while "2" and any unlisted code
            // show an empty label.
            if ("0".equals(status)) {
                state.setText("待付款");
            } else if ("1".equals(status)) {
                state.setText("待收货");
            } else if ("3".equals(status)) {
                state.setText("待评价");
            } else if ("6".equals(status)) {
                state.setText("退货/退款");
            } else {
                state.setText("");
            }
        }
    }
}
