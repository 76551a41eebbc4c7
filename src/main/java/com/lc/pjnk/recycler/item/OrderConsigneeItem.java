/*
 * Holds the receiver name, phone and address details shown in an order's consignee row.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class OrderConsigneeItem extends AppRecyclerAdapter.Item {
    public String id;
    public String template_id;
    public String name;
    public String phone;
    public String address;
    public String area_info;
    public String shop_id;
}
