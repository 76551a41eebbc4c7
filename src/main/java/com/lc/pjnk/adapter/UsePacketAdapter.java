/*
 * Recycler adapter for choosing a packet, with one row type that draws each CouponItem through a
 * CouponView.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.lc.pjnk.recycler.item.CouponItem;
import com.lc.pjnk.recycler.view.CouponView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class UsePacketAdapter extends AppRecyclerAdapter {

    public UsePacketAdapter(Context context) {
        super(context);
        addItemHolder(CouponItem.class, CouponView.class);
    }
}
