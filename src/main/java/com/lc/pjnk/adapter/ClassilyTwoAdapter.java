/*
 * Recycler adapter that draws ClassilyItem rows with ClassilyTwoView and leaves onItemCallBack
 * abstract, so every user must subclass it to receive the item a row reports.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.view.ClassilyTwoView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public abstract class ClassilyTwoAdapter extends AppRecyclerAdapter {

    public ClassilyTwoAdapter(Context context) {
        super(context);
        addItemHolder(ClassilyItem.class, ClassilyTwoView.class);
    }

    public abstract void onItemCallBack(ClassilyItem item);
}
