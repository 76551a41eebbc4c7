/*
 * Shows help-centre entries as a list in which each row displays an entry title and, when tapped,
 * opens HelpCenterWebActivity with that entry's id and title. The constructor maps
 * HelperCenterItem to HelperCenterView, so every item put in the adapter's list is bound by that
 * holder.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.HelpCenterWebActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class HelpCenterListAdapter extends AppRecyclerAdapter {
    public HelpCenterListAdapter(Context context) {
        super(context);
        addItemHolder(HelperCenterItem.class,HelperCenterView.class);
    }

    public static class HelperCenterView extends AppRecyclerAdapter.ViewHolder<HelperCenterItem>{

        @BoundView(R.id.item_helpcenter_rl)
        private ViewGroup vg;
        public HelperCenterView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(int i, final HelperCenterItem brandItem) {
            ((TextView)vg.getChildAt(0)).setText(brandItem.title);
            // Hides the group's third child on the last row only. With three items, i == 2 equals
            // size - 1 and gets GONE, while rows 0 and 1 stay VISIBLE.
            vg.getChildAt(2).setVisibility(i==adapter.getList().size()-1?View.GONE:View.VISIBLE);
            vg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The web screen receives the entry under the extras "id" and "title".
                    context.startActivity(new Intent(context,HelpCenterWebActivity.class).putExtra("id",brandItem.id).putExtra("title",brandItem.title));
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_helpcenter;
        }
    }

    public static class HelperCenterItem extends AppRecyclerAdapter.Item implements Serializable{
        public String title;
        public String id;
    }
}
