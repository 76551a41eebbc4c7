/*
 * Adds one tappable row that opens the rule page in WebActivity. Unlike the other detail adapters
 * it takes no goods data. The row is inflated from the rule item layout and placed with a
 * LinearLayoutHelper. Its only behaviour is the click handler set in onBindViewHolder.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.WebActivity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class CollageGoodRuleAdapter extends DelegateAdapter.Adapter<CollageGoodRuleAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;

    public CollageGoodRuleAdapter(Context context) {
        this.context = context;
        this.layoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public CollageGoodRuleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollageGoodRuleAdapter.ViewHolder(ScaleScreenHelperFactory.getInstance()
                .loadViewGroup((ViewGroup) View.inflate(context, R.layout.item_collage_rule, null)));
    }

    @Override
    public void onBindViewHolder(CollageGoodRuleAdapter.ViewHolder holder, int position) {
        holder.rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes a fixed address under the "url" extra and a fixed title under "title";
                // these keys must match the ones WebActivity reads.
                context.startActivity(new Intent(context, WebActivity.class).putExtra("url", "http://api.example/index.php/interfaces/group/rule").putExtra("title","拼团"));

            }
        });
    }

    @Override
    public int getItemCount() {
        // A single row, so this adapter always contributes one item whatever state the goods data
        // is in.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collage_rule)
        RelativeLayout rule;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
