/*
 * Shows a plain list of earned integral entries, each with a title and a number printed with a
 * leading plus sign, separated by divider lines.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class EarnIntegralAdapter extends AppRecyclerAdapter {

    public EarnIntegralAdapter(Context context) {
        super(context);

        addItemHolder(EarnIntegralItem.class, EarnIntegralView.class);
    }

    public static class EarnIntegralItem extends Item implements Serializable {

        public String number;
        public String title;

    }

    public static class EarnIntegralView extends ViewHolder<EarnIntegralItem> {

        @BoundView(R.id.earn_integral_title)
        private TextView title;

        @BoundView(R.id.earn_integral_number)
        private TextView number;

        @BoundView(R.id.earn_integral_line)
        private View line;

        public EarnIntegralView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_earn_integral;
        }

        @Override
        public void load(int position, EarnIntegralItem integralItem) {
            // The number is prefixed as it stands, so "10" shows as "+10".
            number.setText("+" + integralItem.number);
            title.setText(integralItem.title);
            // The divider is hidden only on the last row: with 3 items, positions 0 and 1 show it
            // and position 2 hides it. It is recomputed on every bind, so recycled rows stay
            // correct.
            line.setVisibility(position == adapter.getList().size() - 1 ? View.GONE : View.VISIBLE);
        }

    }
}
