/*
 * Lists coupons through CouponView. The type field holds whatever setUnused stores, and nothing in
 * this class reads it.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.lc.pjnk.recycler.item.CouponItem;
import com.lc.pjnk.recycler.view.CouponView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class RedPacketAdapter extends AppRecyclerAdapter {
    public int type;

    public RedPacketAdapter(Context context) {
        super(context);
        addItemHolder(CouponItem.class, CouponView.class);
    }

    public void setUnused(int type) {
        this.type = type;
    }
}
