/*
 * Lists coupons by pairing CouponItem with CouponView. setUnused copies its argument into the
 * public type field and does nothing else.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.lc.pjnk.recycler.item.CouponItem;
import com.lc.pjnk.recycler.view.CouponView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class CouponAdapter extends AppRecyclerAdapter {

    public int type;

    public CouponAdapter(Context context) {
        super(context);
        addItemHolder(CouponItem.class, CouponView.class);
    }

    public void setUnused(int unused) {
        this.type = unused;
    }
}
