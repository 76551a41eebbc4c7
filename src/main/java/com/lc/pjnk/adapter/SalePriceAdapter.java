/*
 * Lists sale-priced goods, each GoodsItem drawn by the shared GoodsView holder.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.recycler.view.GoodsView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class SalePriceAdapter extends AppRecyclerAdapter {

    public SalePriceAdapter(Context context) {
        super(context);
        addItemHolder(GoodsItem.class, GoodsView.class);
    }
}
