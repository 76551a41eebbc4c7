/*
 * Header data for one shop in an order, with title, ids, freight and order number; group_status
 * starts as an empty string.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppCarAdapter;

import java.io.Serializable;

public class OrderShopItem extends AppCarAdapter.ShopItem implements Serializable {
    public String title;
    public String shop_id;
    public String goods_id;
    public String group_status = "";
    public int shop_freight;
    public String shop_order_number;
}
