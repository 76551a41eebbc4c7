/*
 * Recycler adapter for a shop's goods by category: each GoodItem is drawn by a GoodView and each
 * GoodsItem by a GoodsView, and the row holder is picked by the item's class.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.recycler.view.GoodView;
import com.lc.pjnk.recycler.view.GoodsView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ShopClassilyGoodAdapter extends AppRecyclerAdapter {

    public ShopClassilyGoodAdapter(Context context) {
        super(context);
        addItemHolder(GoodItem.class, GoodView.class);
        addItemHolder(GoodsItem.class, GoodsView.class);
        // The backing list is replaced with a BaseArrayList before any rows are added, so every
        // item the caller adds goes into that list type.
        setList(new BaseArrayList());
    }
}
