/*
 * Data for one product row, with normal and group-buy price fields. It is Serializable, and
 * BaseArrayList pairs these into GoodsItem rows.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodItem extends AppRecyclerAdapter.Item implements Serializable {
    public String id;
    public String title;
    public String parenTid;
    public String thumb_img;
    public String price;
    /**
     * Starts as "0", so the collage card's sold-count text shows 0 rather than null when the field
     * is never set.
     */
    public String sale_number = "0";
    public String rebate_percentage = "0";
    public String status;
    /**
     * CollageGoodListView opens the details screen with this field, not goods_id.
     */
    public String good_id;
    public String group_number;
    public String attr;
    public String group_price;
    public String create_time;
    public String goods_id;
    public String sale_price;
    public List<String> impletionList = new ArrayList<>();
    public String recommend;
    public String main_id;
}
