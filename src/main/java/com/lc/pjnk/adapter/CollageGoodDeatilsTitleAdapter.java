/*
 * Renders one title row for a vlayout DelegateAdapter from the titleItem of a
 * CollageShopGoodsViewGet.Info given at construction, showing the title text and a sales line.
 * onCreateViewHolder inflates and scales the view, ViewHolder binds its fields through
 * ButterKnife, and onBindViewHolder fills them, reading info again on each bind.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class CollageGoodDeatilsTitleAdapter extends DelegateAdapter.Adapter<CollageGoodDeatilsTitleAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;

    /**
     * Kept by reference, so changes to titleItem show up at the next bind.
     */
    private CollageShopGoodsViewGet.Info info;

    public CollageGoodDeatilsTitleAdapter(Context context, CollageShopGoodsViewGet.Info info ) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        this.info = info;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) View.inflate(context, R.layout.collage_good_detail_item, null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Whitespace around the title is trimmed before it is shown.
        holder.distribution.setText(info.titleItem.title.toString().trim());
        // sale_number is appended after a fixed label and a space, e.g. 120 gives the label
        // followed by 120.
        holder.sales.setText("月销: " + info.titleItem.sale_number);
    }

    @Override
    public int getItemCount() {
        // A single row.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.collage_title_good)
        TextView distribution;
        @BindView(R.id.good_details_good_sales)
        TextView sales;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
