/*
 * Data for one sale row. Prices and texts are strings, while the three time fields and the counts
 * number and purchase_number are longs.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class RushItem extends AppRecyclerAdapter.Item {
    public String id;
    public String oldprice;
    public String thumb_img;
    public String sale_number;
    public String rebate_percentage;
    public String price;
    public String title;
    public String goods_id;
    public String status;
    public String state;
    public String parenTid;
    public long end_time;
    public long number;
    public long purchase_number;
    public String describe;
    public long current_time;
    public long create_time;
}
