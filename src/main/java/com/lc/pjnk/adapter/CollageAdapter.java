/*
 * Recycler adapter that shows GoodsItem rows through CollageView; its constructor accepts any
 * Object as the context and passes it straight to the base class.
 */
package com.lc.pjnk.adapter;

import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.recycler.view.CollageView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class CollageAdapter extends AppRecyclerAdapter {
    public CollageAdapter(Object context) {
        super(context);
        addItemHolder(GoodsItem.class, CollageView.class);
    }
}
