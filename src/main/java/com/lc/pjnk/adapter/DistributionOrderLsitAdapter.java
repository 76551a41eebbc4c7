/*
 * Lists orders that earned distribution commission, one row per DistributionOrderItem. Each row
 * shows the buyer's avatar and nickname, order and payment times, amount, commission and the
 * buyer's level relative to the current user. The adapter only registers the item-to-holder pair;
 * RushView.load does all the formatting and adds no click handling.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class DistributionOrderLsitAdapter extends AppRecyclerAdapter {
    public DistributionOrderLsitAdapter(Context context) {
        super(context);
        addItemHolder(DistributionOrderItem.class, RushView.class);
    }

    /**
     * All fields are strings; only avatar, nickname, create_time, pay_time, price, brokerage and
     * level are read in this list.
     */
    public static class DistributionOrderItem extends Item implements Serializable{
        public String id;
        public String shop_order_number;
        public String nickname;
        public String create_time;
        public String avatar;
        public String order_number;
        public String member_id;
        public String pay_time;
        public String price;
        public String brokerage;
        public String referrals_id;
        public String distribution_id;
        public String level;
        public String status;

    }


    public static class RushView extends ViewHolder<DistributionOrderItem> {

        @BoundView(R.id.item_distributionorder_iv_avatar)
        private ImageView img;
        @BoundView(R.id.itme_distributionorder_tv_nickname)
        private TextView nickname;
        @BoundView(R.id.item_distributionorder_view_viewgroup)
        private ViewGroup detail;
        @BoundView(R.id.item_distributionorder_tv_createtime)
        private TextView createtime;
        @BoundView(R.id.item_distributionorder_tv_paytime)
        private TextView paytime;

        public RushView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @Override
        public int resourceId() {
            return R.layout.item_distributionlistorder_detail;
        }

        @Override
        public void load(int position, DistributionOrderItem rushItem) {
            GlideLoader.getInstance().get(object, rushItem.avatar, img);
            nickname.setText(rushItem.nickname);

            createtime.setText("订单时间 : " + rushItem.create_time);
            // A pay_time of exactly "1970-01-01" means not yet paid and is shown as "未付款"; any
            // other value is printed as given.
            paytime.setText("付款时间 : " + (rushItem.pay_time.equals("1970-01-01") ? "未付款" : rushItem.pay_time));
            // The detail group's first three children are expected to be TextViews; if one is
            // missing or a field is null, the exception is caught and the remaining labels are
            // left as they were.
            try {
                ((TextView) detail.getChildAt(0)).setText("金额 : " + rushItem.price+"元");
                ((TextView) detail.getChildAt(1)).setText("佣金 : " + rushItem.brokerage+"元");
                // Level "0" maps to the user themself, "1" to a first-level member and "2" to a
                // second-level member. Any other value leaves the third label with whatever text
                // it showed before.
                if(rushItem.level.equals("0")){
                    ((TextView) detail.getChildAt(2)).setText("级别 : "+"本人");
                }else if(rushItem.level.equals("1")){
                    ((TextView) detail.getChildAt(2)).setText("级别 : "+"一级会员");
                }else if(rushItem.level.equals("2")){
                    ((TextView) detail.getChildAt(2)).setText("级别 : "+"二级会员");
                }
            } catch (Exception e) {

            }
        }
    }
}
