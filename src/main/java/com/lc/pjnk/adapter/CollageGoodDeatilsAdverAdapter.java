/*
 * One-row vlayout delegate adapter for the header of a collage goods detail page: an ad carousel,
 * the group price, the original price and a group-size label. Every value comes from the info
 * object given at construction, read at bind time. A carousel tap opens MedioPhoneActivity with
 * the tapped position and the whole advertItem as extras. The group-size label is the second child
 * of mCollageRlRt, so that row must keep at least two children with a TextView at index 1.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.MedioPhoneActivity;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.view.GoodAdvertView;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class CollageGoodDeatilsAdverAdapter extends DelegateAdapter.Adapter<CollageGoodDeatilsAdverAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private CollageShopGoodsViewGet.Info info;

    /**
     * info is not copied; changes to it show up on the next bind, and info, advertItem and
     * titleItem must be non-null before binding.
     */
    public CollageGoodDeatilsAdverAdapter(Context context, CollageShopGoodsViewGet.Info info) {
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
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) View.inflate(context, R.layout.collage_good_detail_adaver,null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e("onBindViewHolder: " , "ssssss");
        holder.goodAdvertView.setItemList(info.advertItem.list);
        // The inner position parameter is the tapped carousel index, not the adapter row, which is
        // always 0.
        holder.goodAdvertView.setOnItemClickCallBack(new GoodAdvertView.onItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // The full advertItem goes along as "list", so the opened screen receives every
                // entry and the index to begin from.
                context.startActivity(new Intent(context, MedioPhoneActivity.class).putExtra("position", position).putExtra("list", info.advertItem));
            }
        });
        // The group price gets a ¥ prefix and is handed to MoneyUtils with a 0.6f argument; the
        // original price below gets the same prefix as plain text.
        holder.mCollageRlMoneyTgj.setText(MoneyUtils.setMoneyAndSymbol2("¥" + info.titleItem.group_price,0.6f));
        holder.mCollageRlMoneyYj.setText("¥"+info.titleItem.oldPrice);
        MoneyUtils.setLine(holder.mCollageRlMoneyYj);
        // second child of the row holds the group size label
        ((TextView)holder.mCollageRlRt.getChildAt(1)).setText(info.titleItem.group_number+"人团");
    }

    @Override
    public int getItemCount() {
        // Always exactly one row: the whole header block.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.collage_goodadver_good_advert)
        GoodAdvertView goodAdvertView;
        @BindView(R.id.collage_goodadver_tv_i)
        TextView title;
        @BindView(R.id.collage_rl_moneyTgj)
        TextView mCollageRlMoneyTgj;
        @BindView(R.id.collage_rl_moneyYj)
        TextView mCollageRlMoneyYj;
        @BindView(R.id.collage_rl_rt)
        LinearLayout mCollageRlRt;
        @BindView(R.id.collage_rl_moneybg)
        RelativeLayout mCollageRlMoneybg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
