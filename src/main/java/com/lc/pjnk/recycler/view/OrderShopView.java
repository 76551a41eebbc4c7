/*
 * Binds the header row of one shop block in an order list, showing only the shop title from the
 * OrderShopItem.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.recycler.item.OrderShopItem;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class OrderShopView extends AppCarAdapter.ShopViewHolder<OrderShopItem> {

    @BoundView(R.id.order_shop_view_title)
    private TextView title;

    public OrderShopView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public int resourceId() {
        return R.layout.item_order_shop;
    }

    @Override
    public void load(Context context, AppCarAdapter appCarAdapter, OrderShopItem orderShopItem, boolean isLast) {
        // Set on every bind, so a reused holder never keeps an older shop's title.
        title.setText(orderShopItem.title);
    }
}
