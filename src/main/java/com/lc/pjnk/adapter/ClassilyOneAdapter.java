/*
 * Lists ClassilyItem rows drawn by ClassilyOneView; it is abstract, so each user of it must supply
 * onItemCallBack to handle an item.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.view.ClassilyOneView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public abstract class ClassilyOneAdapter extends AppRecyclerAdapter {

    public ClassilyOneAdapter(Context context) {
        super(context);
        addItemHolder(ClassilyItem.class, ClassilyOneView.class);
    }

    public abstract void onItemCallBack(ClassilyItem item);
}
