/*
 * Supplies a single tappable row to a vlayout DelegateAdapter. It holds no data, and a tap on the
 * holder's mPullUp layout posts a LOOK_DETAILS OnGoodClickEvent on the default EventBus for any
 * subscriber to handle.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pjnk.R;
import com.lc.pjnk.eventbus.OnGoodClickEvent;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import io.rong.eventbus.EventBus;

public class CollageGoodDeatilsLookDetailsAdapter extends DelegateAdapter.Adapter<CollageGoodDeatilsLookDetailsAdapter.ViewHolder> {
    private Context context;
    /**
     * LinearLayoutHelper lays the row out as a plain vertical entry.
     */
    private LayoutHelper layoutHelper;

    public CollageGoodDeatilsLookDetailsAdapter(Context context) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout passes through the scale helper before ButterKnife binds mPullUp
        // from it.
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) View.inflate(context, R.layout.collage_good_detail_look_details, null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind sets a new listener that replaces the previous one on the same view, so
        // rebinding never stacks listeners.
        holder.mPullUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OnGoodClickEvent(OnGoodClickEvent.EventType.LOOK_DETAILS));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one row; onBindViewHolder never reads position.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.collage_good_details_pull_up)
        LinearLayout mPullUp;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
