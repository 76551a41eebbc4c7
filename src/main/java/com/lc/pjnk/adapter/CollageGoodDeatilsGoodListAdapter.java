/*
 * Shows one row with a heading and a grid of items for a vlayout DelegateAdapter, using a
 * CollageShopGoodsViewGet.Info and an int type fixed at construction. A type of 0 selects one
 * heading text and info.goodcomments; any other value selects the other heading and info.goods. On
 * each bind a new NewGoodShopAdapter wraps the chosen list and is set on the grid.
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
import com.zcx.helper.view.AppAdaptGrid;

public class CollageGoodDeatilsGoodListAdapter extends DelegateAdapter.Adapter<CollageGoodDeatilsGoodListAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;

    private CollageShopGoodsViewGet.Info info;

    /**
     * 0 picks goodcomments and every other value picks goods, because onBindViewHolder compares
     * only against 0.
     */
    private int type = 0;
    /**
     * Holds only the adapter from the latest bind; each bind replaces it.
     */
    private NewGoodShopAdapter newGoodShopAdapter;

    public CollageGoodDeatilsGoodListAdapter(Context context, CollageShopGoodsViewGet.Info info, int type) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        this.info = info;
        this.type = type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) View.inflate(context, R.layout.collage_good_detailgood_item, null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mtype.setText(type == 0 ? "店铺推荐" : "商品推荐");
        if (type == 0) {
            // Each bind sets a fresh adapter on the grid, replacing whatever an earlier bind set.
            newGoodShopAdapter = new NewGoodShopAdapter(context, info.goodcomments);
            holder.mIntroduce.setAdapter(newGoodShopAdapter);
        } else {
            newGoodShopAdapter = new NewGoodShopAdapter(context, info.goods);
            holder.mIntroduce.setAdapter(newGoodShopAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // One row holds the whole heading and grid.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.conmment_good_detailstype)
        TextView mtype;
        @BindView(R.id.conmment_good_details_introduce)
        AppAdaptGrid mIntroduce;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
