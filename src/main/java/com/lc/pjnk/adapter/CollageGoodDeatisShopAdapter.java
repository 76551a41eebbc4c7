/*
 * Displays a single shop card on the goods details page. It fills the logo, name and description
 * from info.shopItem and exposes two buttons whose taps post LOOK_CLASSFY or GOSHOP events. Views
 * come from the shop item layout through the screen-scale helper, and one LinearLayoutHelper
 * places the card among the other delegate adapters. Navigation for both buttons is left to
 * OnGoodClickEvent subscribers on the default EventBus, so this adapter holds no reference to the
 * shop screens.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.eventbus.OnGoodClickEvent;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import io.rong.eventbus.EventBus;

public class CollageGoodDeatisShopAdapter extends DelegateAdapter.Adapter<CollageGoodDeatisShopAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private CollageShopGoodsViewGet.Info info;

    public CollageGoodDeatisShopAdapter(Context context, CollageShopGoodsViewGet.Info info) {
        this.context = context;
        this.layoutHelper = new LinearLayoutHelper();
        this.info = info;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so its root layout params from the XML are not
        // resolved against one; the scale helper then adjusts the resulting ViewGroup.
        return new ViewHolder(ScaleScreenHelperFactory.getInstance()
                .loadViewGroup((ViewGroup) View.inflate(context, R.layout.collage_good_detail_shop_item, null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // info.shopItem is read on every bind, so changes made to the shared Info show up on the
        // next bind. A null shopItem throws here.
        GlideLoader.getInstance().get(context, info.shopItem.logo, holder.shoplogo);
        holder.shopName.setText(info.shopItem.title);
        holder.shopDescription.setText(info.shopItem.description);

        // Listeners are set again on each bind, replacing any from an earlier bind of the same
        // holder.
        holder.mGoodDetailLlCkfl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OnGoodClickEvent(OnGoodClickEvent.EventType.LOOK_CLASSFY));
            }
        });

        holder.mGoodDetailLlJrdp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OnGoodClickEvent(OnGoodClickEvent.EventType.GOSHOP));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always one card; position is not used.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.good_detail_iv_shoppic)
        ImageView shoplogo;
        @BindView(R.id.good_detail_tv_shopname)
        TextView shopName;
        @BindView(R.id.good_detail_tv_shopdis)
        TextView shopDescription;
        @BindView(R.id.good_detail_ll_ckfl)
        LinearLayout mGoodDetailLlCkfl;
        @BindView(R.id.good_detail_ll_jrdp)
        LinearLayout mGoodDetailLlJrdp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
