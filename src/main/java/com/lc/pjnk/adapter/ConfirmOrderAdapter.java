/*
 * A confirm-order list built on AppCarAdapter that registers four row kinds: consignee, shop,
 * goods and a bottom row. Each item class is paired with the view class that draws it.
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
import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class ConfirmOrderAdapter extends AppCarAdapter {


    public ConfirmOrderAdapter(Context context) {
        super(context);
        addItemHolder(OrderConsigneeItem.class, OrderConsigneeView.class);//收货地址
        addItemHolder(OrderShopItem.class, OrderShopView.class);//店铺
        addItemHolder(OrderGoodItem.class, OrderGoodView.class);//商品列表
        addItemHolder(OrderBottomItem.class, OrderBottomView.class);
    }

    /**
     * Serializable holder for order-wide values. shopTotal is a double while balance is a float,
     * so any sum that mixes them widens to double.
     */
    public static class OrderPublicItem extends Item implements Serializable {
        public float balance;   //用户余额
        public int payType;     //用户支付方式
        public double shopTotal;
    }


}
