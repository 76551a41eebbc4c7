/*
 * Recycler adapter for the sign-in calendar, where each SignInItem is drawn by a SignInView as a
 * day label. Its selected state and text color show whether that day is signed.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class SignInAdapter extends AppRecyclerAdapter {

    public SignInAdapter(Context context) {
        super(context);
        addItemHolder(SignInItem.class, SignInView.class);
    }

    /**
     * One day of the calendar; status "1" means signed in that day.
     */
    public static class SignInItem extends Item implements Serializable {
        public String day;
        public String status;
    }

    public static class SignInView extends ViewHolder<SignInItem> {

        @BoundView(R.id.sign_in_day)
        private TextView day;

        public SignInView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_sign_in;
        }

        @Override
        public void load(int position, SignInItem item) {
            day.setText(item.day);
            // Only an exact "1" counts as signed; null or any other status counts as unsigned.
            boolean signed = "1".equals(item.status);
            // Selected state and color are set on every bind, both ways, so a reused view never
            // keeps the previous day's look.
            day.setSelected(signed);
            day.setTextColor(context.getResources().getColor(signed ? R.color.e7 : R.color.s99));
        }
    }
}
