/*
 * Feeds a tab popup list in which each row shows only the title of a shared ClassilyItem. The
 * holder's TextView is filled through the @BoundView annotation, resourceId names the row layout,
 * and load copies item.title into it.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

public class ClassilyTabPopupAdapter extends AppHolderAdapter<ClassilyItem, ClassilyTabPopupAdapter.ViewHolder> {

    public ClassilyTabPopupAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<ClassilyItem> {

        @BoundView(R.id.classily_tab_popup_title)
        private TextView title;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(Context context, int position, View view, ClassilyItem item) {
            // Only title is shown; the item's other fields play no part in this row.
            title.setText(item.title);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_classily_tab_popup;
        }

    }
}
