/*
 * Recycler adapter whose only rule is that each GoodItem in its list is drawn by a GoodView
 * holder.
 */
package com.lc.pjnk.activity;

import android.content.Context;

import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.view.GoodView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class HotSaleGoodAdapter extends AppRecyclerAdapter {

    public HotSaleGoodAdapter(Context context) {
        super(context);
        addItemHolder(GoodItem.class, GoodView.class);
    }
}
