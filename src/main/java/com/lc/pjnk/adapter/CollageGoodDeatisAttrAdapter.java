/*
 * Renders a single row on the goods detail page through the vlayout delegate-adapter API. The row
 * has two tappable areas: one opens the coupon screen and the other broadcasts an attribute click.
 * The row is laid out by one LinearLayoutHelper and inflated through the screen-scale helper. The
 * listeners read the Info passed at construction only when tapped. Handling of the attribute click
 * is left to whatever subscribes to OnGoodClickEvent on the default EventBus.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lc.pjnk.activity.CardCouponActivity;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.eventbus.OnGoodClickEvent;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import io.rong.eventbus.EventBus;

public class CollageGoodDeatisAttrAdapter extends DelegateAdapter.Adapter<CollageGoodDeatisAttrAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private CollageShopGoodsViewGet.Info info;

    public CollageGoodDeatisAttrAdapter(Context context, CollageShopGoodsViewGet.Info info) {
        this.context = context;
        // Created once and returned on every onCreateLayoutHelper call, so the delegate adapter
        // always sees the same helper.
        this.layoutHelper = new LinearLayoutHelper();
        this.info = info;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ScaleScreenHelperFactory.getInstance()
                .loadViewGroup((ViewGroup) View.inflate(context, R.layout.collage_good_detail_attr_item, null)));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads info.titleItem at tap time, not at bind time, and passes it under the
                // "ShopItem" extra, so a null info fails only when the coupon area is tapped.
                context.startActivity(new Intent(context, CardCouponActivity.class).putExtra("ShopItem", info.titleItem));
            }
        });
        holder.mAttribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OnGoodClickEvent(OnGoodClickEvent.EventType.ATTR));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so position in onBindViewHolder is always 0 and is not used.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collage_good_details_coupon)
        LinearLayout mCoupon;
        @BindView(R.id.collage_good_details_attribute)
        LinearLayout mAttribute;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
