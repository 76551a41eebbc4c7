/*
 * Lists express companies by name for a picker screen. A tap hands the chosen ExpressBean to the
 * static callback on ExpressListActivity and then closes that activity through BaseApplication.
 * The picker therefore returns its result through shared static state.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.ExpressListActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class ExpressListAdapter extends AppRecyclerAdapter {
    public ExpressListAdapter(Context context) {
        super(context);
        addItemHolder(ExpressBean.class, ExpressView.class);
    }

    public static class ExpressBean extends Item implements Serializable {
        public String id;
        public String name;
        public String code;
    }

    public static class ExpressView extends ViewHolder<ExpressBean> {
        @BoundView(R.id.item_tv_name)
        private TextView name;
        @BoundView(R.id.item_line)
        private TextView line;

        public ExpressView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_expressview;
        }

        @Override
        public void load(int position, final ExpressBean address) {
            name.setText(address.name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at tap time; if none is set, the tap does nothing and
                    // the screen stays open. The result is delivered before the activity is
                    // finished, so the receiver gets it first.
                    if (ExpressListActivity.ExpressCallBack != null) {
                        ExpressListActivity.ExpressCallBack.onAddress(address);
                        BaseApplication.INSTANCE.finishActivity(ExpressListActivity.class);
                    }
                }
            });
        }
    }
}
