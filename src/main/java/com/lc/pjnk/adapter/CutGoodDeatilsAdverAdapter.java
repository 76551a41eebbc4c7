/*
 * Supplies a single-row vlayout section holding the goods advert carousel and two price lines
 * taken from a CollageShopGoodsViewGet.Info. Tapping an advert starts MedioPhoneActivity with the
 * tapped position and the whole advert item. The prices are formatted through MoneyUtils.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

public class CutGoodDeatilsAdverAdapter extends DelegateAdapter.Adapter<CutGoodDeatilsAdverAdapter.ViewHolder>{


    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Read on every bind, so advertItem and titleItem must be set before the row is bound; if
     * either is null, the bind stops with a NullPointerException.
     */
    private CollageShopGoodsViewGet.Info info;
    public CutGoodDeatilsAdverAdapter(Context context,CollageShopGoodsViewGet.Info info) {
        this.context=context;
        layoutHelper = new LinearLayoutHelper();
        this.info=info;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public CutGoodDeatilsAdverAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) View.inflate(context, R.layout.cut_good_detail_adaver, null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Log.e("onBindViewHolder: ","ssssss" );
        //商品广告
        viewHolder.mCutGoodadverGoodAdvert.setItemList(info.advertItem.list);
        // The callback reads info.advertItem at tap time, not when it is set, so it passes
        // whatever the field holds at that moment.
        viewHolder.mCutGoodadverGoodAdvert.setOnItemClickCallBack(new GoodAdvertView.onItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                context.startActivity(new Intent(context, MedioPhoneActivity.class).putExtra("position",position).putExtra("list",info.advertItem));
            }
        });
        // A group_price of "59" becomes "¥59" before setMoneyAndSymbol2 formats it. The old price
        // gets the same ¥ prefix as plain text and then goes to MoneyUtils.setLine.
        viewHolder.mCutRlMoneyTgj.setText(MoneyUtils.setMoneyAndSymbol2("¥"+info.titleItem.group_price,0.8f));
        viewHolder.mCutRlMoneyYj.setText("¥"+info.titleItem.oldPrice);
        MoneyUtils.setLine(viewHolder.mCutRlMoneyYj);
    }

    @Override
    public int getItemCount() {
        // Always one row, because this section shows a single header block.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cut_goodadver_good_advert)
        GoodAdvertView mCutGoodadverGoodAdvert;
        @BindView(R.id.cut_goodadver_tv_i)
        TextView mCutGoodadverTvI;
        @BindView(R.id.cut_rl_moneyTgj)
        TextView mCutRlMoneyTgj;
        @BindView(R.id.cut_rl_moneyYj)
        TextView mCutRlMoneyYj;
        @BindView(R.id.cut_rl_ren)
        TextView mCutRlRen;
        @BindView(R.id.cut_rl_moneybg)
        RelativeLayout mCutRlMoneybg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
