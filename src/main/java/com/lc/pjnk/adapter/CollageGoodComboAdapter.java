/*
 * One-row vlayout delegate adapter that shows a horizontal combo list inside a collage goods
 * detail page. Each bind creates a fresh GoodDetailsComboAdapter, attaches it with its own
 * horizontal layout manager and then fills it from info.comboItem.list. Views reach the holder
 * through ButterKnife, which uses the matching _ViewBinding class.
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
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class CollageGoodComboAdapter extends DelegateAdapter.Adapter<CollageGoodComboAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private CollageShopGoodsViewGet.Info info;
    private GoodDetailsComboAdapter goodDetailsComboAdapter;
    /**
     * info is kept by reference and read at bind time, so it and its comboItem must be non-null by
     * then. The LinearLayoutHelper is created once and returned for every request.
     */
    public CollageGoodComboAdapter(Context context, CollageShopGoodsViewGet.Info info) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        this.info = info;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public CollageGoodComboAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent and then passed through ScaleScreenHelperFactory
        // before being wrapped in the holder.
        return new CollageGoodComboAdapter.ViewHolder(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) View.inflate(context, R.layout.collage_good_combo,null)));
    }

    @Override
    public void onBindViewHolder(CollageGoodComboAdapter.ViewHolder holder, int position) {
        // A new inner adapter replaces the old one on every bind; the field keeps only the latest,
        // and setList fills it after the layout manager is set.
        holder.mRecyclerview.setAdapter(goodDetailsComboAdapter = new GoodDetailsComboAdapter(context));
        holder.mRecyclerview.setLayoutManager(goodDetailsComboAdapter.horizontalLayoutManager(context));

        goodDetailsComboAdapter.setList(info.comboItem.list);

    }

    @Override
    public int getItemCount() {
        // Always exactly one row: the whole combo block.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.comment_good_details_ll_combo)
        LinearLayout mCombo;
        @BindView(R.id.comment_good_details_combo_recyclerview)
        RecyclerView mRecyclerview;
        @BindView(R.id.good_details_ll_combo_is)
        LinearLayout mComboIs;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields, so they are usable as soon as the constructor
            // returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
