/*
 * Lists distribution members in a recycler view, one row per DistributionItem, with avatar,
 * nickname, phone, join time and commission. Each row reads two type flags. The item's own type
 * decides whether commission and the order area appear. The adapter-wide type set by the caller
 * decides the row background and whether the row and its order area open further screens. Tapping
 * the row opens the member's order summary with nickname, commission and id; tapping the order
 * area opens the order list for that id.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.DistributionOrderOrderActivity;
import com.lc.pjnk.activity.MyDistributionOrderActivit;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class DistributionLsitAdapter extends AppRecyclerAdapter {

    /**
     * Adapter-wide mode read by every RushView.load; "1", the default, gives the member background
     * and click-through, and any other value gives the plain background.
     */
    public String type = "1";

    public DistributionLsitAdapter(Context context) {
        super(context);
        addItemHolder(DistributionItem.class, RushView.class);
    }

    /**
     * Only stores the value; rows already on screen keep their look until they are bound again.
     */
    public void setType(String type) {
        this.type = type;
    }

    public static class DistributionItem extends Item {
        public String id;
        public String username;
        public String type;
        public String brokerage;
        public String nickname;
        public String create_time;
        public String avatar;
    }


    public static class RushView extends ViewHolder<DistributionItem> {

        @BoundView(R.id.item_distribution_iv_avatar)
        private ImageView img;
        @BoundView(R.id.itme_distribution_tv_nickname)
        private TextView nickname;
        @BoundView(R.id.item_distribution_view_viewgroup)
        private ViewGroup detail;
        @BoundView(R.id.item_distribution_bg)
        private ViewGroup bg;
        @BoundView(R.id.item_distribution_view_order)
        private ViewGroup order;

        public RushView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @Override
        public int resourceId() {
            return R.layout.item_distributionlist_detail;
        }

        @Override
        public void load(int position, DistributionItem rushItem) {
            GlideLoader.getInstance().get(object, rushItem.avatar, img);
            nickname.setText(rushItem.nickname);

            // Children 0 to 2 of the detail group are expected to be TextViews. An item type of
            // "1" shows the commission with a yuan suffix, e.g. brokerage "12.5" gives "佣金 :
            // 12.5元"; any other type shows "佣金 : 无" and hides the order area. An exception from a
            // missing child or a null field stops this block, is ignored, and the background logic
            // below still runs.
            try {
                ((TextView) detail.getChildAt(0)).setText("手机 : " + rushItem.username);
                ((TextView) detail.getChildAt(1)).setText("时间 : " + rushItem.create_time);
                ((TextView) detail.getChildAt(2)).setText(rushItem.type.equals("1") ? "佣金 : " + rushItem.brokerage + "元" : "佣金 : 无");

                order.setVisibility(rushItem.type.equals("1") ? View.VISIBLE : View.GONE);

            } catch (Exception e) {

            }

            if (((DistributionLsitAdapter)adapter).type.equals("1")) {
                bg.setBackgroundResource(R.mipmap.fx_huiyuanbg);

                // Each bind installs new listeners that capture this bind's item, so a tap opens
                // the screen for the member the row currently shows.
                bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, MyDistributionOrderActivit.class)
                                .putExtra("nickname", rushItem.nickname)
                                .putExtra("brokerage", rushItem.brokerage)
                                .putExtra("user_id", rushItem.id));
                    }
                });

                order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, DistributionOrderOrderActivity.class)
                                .putExtra("user_id", rushItem.id));

                    }
                });

            } else {
                bg.setBackgroundResource(R.mipmap.distribution_bg);
            }
        }
    }
}
