/*
 * Shows popular search terms as plain text rows in an AppHolderAdapter whose items are the strings
 * themselves.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

public class SearchHotAdapter extends AppHolderAdapter<String, SearchHotAdapter.ViewHolder> {

    public SearchHotAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<String> {

        @BoundView(R.id.search_hot_text)
        private TextView text;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_search_hot;
        }

        @Override
        protected void load(Context context, int position, View view, String item) {
            // The string is shown exactly as given, and the row sets no click listener of its own.
            text.setText(item);
        }
    }
}
