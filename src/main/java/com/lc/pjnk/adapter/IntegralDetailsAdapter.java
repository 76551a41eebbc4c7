/*
 * Renders a list of points records, each with a title, a signed amount and a creation time. The
 * row layout is one ViewGroup whose children are reached by position: 0 title, 1 amount, 2 time
 * and 3 a divider.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class IntegralDetailsAdapter extends AppRecyclerAdapter {
    public IntegralDetailsAdapter(Context context) {
        super(context);

        addItemHolder(IntegralDetailsItem.class, RushView.class);
    }

    static public class IntegralDetailsItem extends Item implements Serializable {
        public String id;
        public String title;
        public String type_id;
        public String integral;
        public String create_time;
    }

    static public class RushView extends ViewHolder<IntegralDetailsItem> {
        /**
         * The children of this group are read by index, so reordering children in
         * item_integral_detail changes what each setText writes.
         */
        @BoundView(R.id.item_integraldetail_title)
        private ViewGroup title;

        public RushView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_integral_detail;
        }

        @Override
        public void load(int i, IntegralDetailsItem item) {
            // Hides the divider on the last row only; with 5 items, row 4 hides it and rows 0 to 3
            // show it.
            title.getChildAt(3).setVisibility(i == adapter.getList().size() - 1 ? View.GONE : View.VISIBLE);

            ((TextView) title.getChildAt(0)).setText(item.title);
            ((TextView) title.getChildAt(2)).setText(item.create_time);
            // type_id "1" shows the amount with a plus sign in color e7 and "2" with a minus sign
            // in color fec; any other value leaves the amount child untouched, and a null type_id
            // throws.
            if (item.type_id.equals("1")) {
                ((TextView) title.getChildAt(1)).setText("+" + item.integral);
                ((TextView) title.getChildAt(1)).setTextColor(context.getResources().getColor(R.color.e7));
            } else if (item.type_id.equals("2")) {
                ((TextView) title.getChildAt(1)).setText("-" + item.integral);
                ((TextView) title.getChildAt(1)).setTextColor(context.getResources().getColor(R.color.fec));
            }
        }
    }
}
