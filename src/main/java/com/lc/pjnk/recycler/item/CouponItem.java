/*
 * Plain data for one coupon row with id, title, times, two prices and receive status; id and title
 * start as empty strings, not null.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class CouponItem extends AppRecyclerAdapter.Item {
    public String id = "";
    public String title = "";
    public String start_time;
    public String end_time;
    public float virtual_price;
    public String receive_status;
    public float actual_price;
    public String content;
    public boolean isShow;
}
