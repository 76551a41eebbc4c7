/*
 * Shows one order's details as a consignee row, then shop, goods and bottom rows, using the shared
 * order row views under AppCarAdapter. Only setList goes through MyOrderAdapter.markPlaced, so
 * items added any other way keep their flags as given.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.recycler.item.OrderShopItem;
import com.lc.pjnk.recycler.view.OrderBottomView;
import com.lc.pjnk.recycler.view.OrderConsigneeView;
import com.lc.pjnk.recycler.view.OrderGoodView;
import com.lc.pjnk.recycler.view.OrderShopView;
import com.zcx.helper.adapter.AppCarAdapter;

import java.util.List;

public class OrderDetailsAdapter extends AppCarAdapter {

    public OrderDetailsAdapter(Context context) {
        // The consignee row is the one kind here that MyOrderAdapter does not register.
        super(context);
        addItemHolder(OrderConsigneeItem.class, OrderConsigneeView.class);
        addItemHolder(OrderShopItem.class, OrderShopView.class);
        addItemHolder(OrderGoodItem.class, OrderGoodView.class);
        addItemHolder(OrderBottomItem.class, OrderBottomView.class);
    }

    // Every good of a placed order counts, and the order total is the server's, not a sum.
    @Override
    public void setList(List<? extends Item> list) {
        MyOrderAdapter.markPlaced(list);
        super.setList(list);
    }
}
