/*
 * Registers a single holder type so the recycler shows GoodItem entries through GoodView, and
 * keeps an integer type that callers can set.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.view.GoodView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class HotSaleClassilyAdapter extends AppRecyclerAdapter {

    public HotSaleClassilyAdapter(Context context) {
        super(context);


        addItemHolder(GoodItem.class, GoodView.class);
    }
    public int type = 0;

    public void setType(int type) {
        this.type = type;
    }
}
