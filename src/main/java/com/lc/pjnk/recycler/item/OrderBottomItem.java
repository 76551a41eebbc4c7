/*
 * Footer data for one shop's part of an order: message, freight, renew price and two CouponItem
 * choices that start as empty coupons, not null. The constructor passes the shop item to the
 * parent class.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppCarAdapter;

import java.io.Serializable;

public class OrderBottomItem extends AppCarAdapter.BottomItem implements Serializable {
    public String message = "";
    public float freight;
    public String goods_id = "";
    public CouponItem couponItem = new CouponItem();
    public CouponItem packetItem = new CouponItem();
    public float renew_price;
    public int freight_type;
    public boolean isPrivilege = true;

    public OrderBottomItem(AppCarAdapter.ShopItem shopItem) {
        super(shopItem);
    }
}
