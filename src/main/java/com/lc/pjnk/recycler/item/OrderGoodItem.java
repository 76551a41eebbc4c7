/*
 * Data for one good inside an order, tied to its shop item through the constructor. It carries
 * title, images, freight, express, evaluation and rebate fields plus the chosen attribute list.
 */
package com.lc.pjnk.recycler.item;

import com.lc.pjnk.entity.GoodAttributeEntity;
import com.zcx.helper.adapter.AppCarAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodItem extends AppCarAdapter.GoodItem implements Serializable{
    public String id;
    public int limited_status;
    public String title;
    public String thumb_img;
    public String charges;
    public String express_number;
    public float freight;
    public String status = "2";
    public String evaluate_status;
    public String express_value;
    /**
     * Starts as an empty list, never null, so it can be iterated without a null check.
     */
    public List<GoodAttributeEntity> list = new ArrayList<>();
    public String cart_id;
    public String goods_id;
    public String order_thumb_img;
    public String attr;
    public String rebate_percentage;
    public String member_id;
    public OrderGoodItem(AppCarAdapter.ShopItem shopItem) {
        super(shopItem);
    }
}
