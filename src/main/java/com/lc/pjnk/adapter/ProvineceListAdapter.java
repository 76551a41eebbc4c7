/*
 * Shows province names one per row from the list of AreaProvinceListGet.Info given to the
 * constructor. Each holder inflates item_provinece_list and writes the entry's area_name into its
 * bound text view.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.AreaProvinceListGet;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class ProvineceListAdapter extends AppHolderAdapter<AreaProvinceListGet.Info, ProvineceListAdapter.ViewHolder> {

    public ProvineceListAdapter(Context context, List<AreaProvinceListGet.Info> list) {
        super(context, list);
    }

    /**
     * Row holder; the name field is bound from the layout by annotation, and load only sets its
     * text.
     */
    public static class ViewHolder extends AppHolderAdapter.ViewHolder<AreaProvinceListGet.Info> {
        @Override
        protected int resourceId() {
            return R.layout.item_provinece_list;
        }

        @BoundView(R.id.item_provinece_list_name)
        private TextView name;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(Context context, int position, View convertView, AreaProvinceListGet.Info item) {
            name.setText(item.area_name);
        }
    }

}
