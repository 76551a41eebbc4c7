/*
 * View holder that passes a ClassilyTabItem to the custom tab widget. The widget's popup is off
 * when the adapter is a HotTypeListAdapter and on for any other adapter.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.view.View;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.HotTypeListAdapter;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class ClassilyTabView extends AppRecyclerAdapter.ViewHolder<ClassilyTabItem> {

    /**
     * The widget shares this class's simple name, so its full package name is needed in the field
     * type.
     */
    @BoundView(R.id.find_shop_classily_tab)
    private com.lc.pjnk.view.ClassilyTabView classilyTabView;

    public ClassilyTabView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public void load(int position, ClassilyTabItem item) {
        if (adapter instanceof HotTypeListAdapter){
            classilyTabView.showPopup(false);
        }
        classilyTabView.showPopup(!(adapter instanceof HotTypeListAdapter));
        classilyTabView.load(item);
    }

    @Override
    public int resourceId() {
        return R.layout.item_find_shop_classily;
    }

    @Override
    public boolean reuse() {
        return false;
    }
}
