/*
 * Shows a list of commission records, one row each, with title, time and content text and a
 * divider under each row except the last. The constructor pairs CommisionDetailItem with
 * CommisionDetailView. For each row the adapter fills the annotated views from
 * item_commission_detail, then calls load with the row's position and item.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class CommisionDetailAdapter extends AppRecyclerAdapter {

    public CommisionDetailAdapter(Context context) {
        super(context);
        addItemHolder(CommisionDetailItem.class, CommisionDetailView.class);
    }

    /**
     * Serializable row data; all three fields are strings that go straight into the row's text
     * views.
     */
    public static class CommisionDetailItem extends Item implements Serializable {
        public String title;
        public String create_time;
        public String content;

    }

    public static class CommisionDetailView extends ViewHolder<CommisionDetailItem> {

        public CommisionDetailView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_commission_detail;
        }

        @BoundView(R.id.item_commsition_detail_title)
        private TextView title;

        @BoundView(R.id.item_commsition_detail_time)
        private TextView time;

        @BoundView(R.id.item_commsition_detail_content)
        private TextView content;

        @BoundView(R.id.item_commsition_detail_view)
        private View divider;

        @Override
        public void load(int i, CommisionDetailItem commisionDetailItem) {

            // Concatenating with an empty string turns a null title or time into the text "null";
            // content is passed unchanged.
            title.setText(commisionDetailItem.title + "");
            time.setText(commisionDetailItem.create_time + "");
            content.setText(commisionDetailItem.content);


            // Both branches are needed because a recycled holder that once showed the last row may
            // come back for a middle one. With 3 items, only position 2 hides the divider.
            if (i == adapter.getList().size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

        }
    }


}
