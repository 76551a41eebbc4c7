/*
 * Shows home-screen coupons as a recycler list and passes claim taps to a callback that the screen
 * registers. The constructor pairs HomeCouponBean data with the HomeCouponView holder, and each
 * bind picks one of two looks from receive_status. A coupon with status 2 is shown as claimable,
 * and its state button hands the coupon id to onItemClickCallBack. Every other status is greyed
 * out, and its button opens NavigationActivity instead. The callback is stored on the adapter and
 * read when the tap happens, so it can be set before or after the list is filled.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NavigationActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class HomeCouponListAdapter extends AppRecyclerAdapter {
    public HomeCouponListAdapter(Context context) {
        super(context);
        addItemHolder(HomeCouponBean.class, HomeCouponView.class);
    }

    /**
     * Stays null until setOnItemClickCallBack is called; while it is null, taps on a claimable
     * coupon do nothing.
     */
    public onItemClickCallBack onItemClickCallBack;

    public interface onItemClickCallBack {
        /**
         * Receives the coupon's id string, not a list position, whatever the parameter name says.
         */
        void onItemClick(String pos);
    }

    public void setOnItemClickCallBack(HomeCouponListAdapter.onItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    public static class HomeCouponBean extends Item {
        public String id;
        public String title;
        public double virtual_price;
        public double actual_price;
        public int number;
        /**
         * Value 2 selects the claimable style in load; any other value selects the received style.
         */
        public int receive_status;
    }

    public static class HomeCouponView extends ViewHolder<HomeCouponBean> {

        @BoundView(R.id.item_couponhome_money)
        private TextView money;
        @BoundView(R.id.item_couponhome_title)
        private TextView title;
        @BoundView(R.id.item_couponhome_unit)
        private TextView unit;
        @BoundView(R.id.item_couponhome_state)
        private TextView state;
        @BoundView(R.id.item_couponhome_surplus)
        private TextView surplus;
        @BoundView(R.id.item_couponhome_bg)
        private View bg;
        @BoundView(R.id.item_couponhome_virtual_price)
        private TextView virtual_price;
        @BoundView(R.id.item_couponhome_virtual_price2)
        private TextView virtual_price2;

        public HomeCouponView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_coupon_list;
        }

        @Override
        public void load(int position, HomeCouponBean item) {
            // Appending to an empty string formats the double with Java's default text, so a
            // virtual_price of 5 shows as "5.0".
            money.setText(item.virtual_price+"");
            title.setText(item.title);
            // Both branches set the colours, the state text, the visibilities, the background and
            // the click listener, so a recycled holder does not carry over the look or action of
            // the coupon it showed before.
            if (item.receive_status == 2) {
                money.setTextColor(context.getResources().getColor(R.color.fec));
                unit.setTextColor(context.getResources().getColor(R.color.fec));
                state.setText("立即领取");
                state.setTextColor(context.getResources().getColor(R.color.fec));
                title.setTextColor(context.getResources().getColor(R.color.fec));
                surplus.setVisibility(View.VISIBLE);
                surplus.setText("剩余" + item.number + "张");
                surplus.setVisibility(View.VISIBLE);
                virtual_price.setVisibility(View.VISIBLE);
                virtual_price2.setVisibility(View.GONE);
                // With an actual_price of 100 the threshold line reads "消费满100.0元使用".
                virtual_price.setText("消费满" + item.actual_price + "元使用");
                bg.setBackgroundResource(R.mipmap.coupon_history_bg_on);
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's adapter field is the adapter passed to its constructor;
                        // this cast relies on the holder being registered by
                        // HomeCouponListAdapter's constructor.
                        HomeCouponListAdapter couponAdapter = (HomeCouponListAdapter) adapter;
                        if (couponAdapter.onItemClickCallBack != null) {
                            couponAdapter.onItemClickCallBack.onItemClick(item.id);
                        }
                    }
                });
            } else {
                money.setTextColor(context.getResources().getColor(R.color.s99));
                unit.setTextColor(context.getResources().getColor(R.color.s99));
                state.setText("去使用");
                state.setTextColor(context.getResources().getColor(R.color.s99));
                title.setTextColor(context.getResources().getColor(R.color.s99));
                surplus.setVisibility(View.GONE);
                virtual_price.setVisibility(View.GONE);
                virtual_price2.setVisibility(View.VISIBLE);
                virtual_price2.setText("消费满" + item.actual_price + "元使用");
                bg.setBackgroundResource(R.mipmap.coupon_banner_received);
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Received coupons have no claim action; the button only starts
                        // NavigationActivity from the holder's context.
                        context.startActivity(new Intent(context, NavigationActivity.class));
                    }
                });
            }


        }
    }
}
