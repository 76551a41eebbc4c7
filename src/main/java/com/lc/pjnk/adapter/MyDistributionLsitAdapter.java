/*
 * Shows distribution members as rows built from DistributionLsitAdapter.DistributionItem, each
 * with a fixed background, an avatar loaded through GlideLoader, the nickname and a detail group
 * of text fields.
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

public class MyDistributionLsitAdapter extends AppRecyclerAdapter {


    public MyDistributionLsitAdapter(Context context) {
        super(context);
        addItemHolder(DistributionLsitAdapter.DistributionItem.class, RushView.class);
    }

    public static class RushView extends ViewHolder<DistributionLsitAdapter.DistributionItem> {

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

        /**
         * The detail group's first three children are treated as TextViews by position: phone,
         * time, and brokerage with a 元 suffix, so brokerage "3.5" shows "3.5元". Any exception in
         * the block is swallowed, so if a child is missing or is not a TextView, the remaining
         * fields and the order group keep their previous state.
         */
        @Override
        public void load(int position, DistributionLsitAdapter.DistributionItem item) {
            bg.setBackgroundResource(R.mipmap.distribution_bg);

            GlideLoader.getInstance().get(object, item.avatar, img);
            nickname.setText(item.nickname);
            try {
                TextView tv0 = ((TextView) (detail.getChildAt(0)));
                tv0.setText("手机 : " + item.username);
                TextView tv1 = ((TextView) (detail.getChildAt(1)));
                tv1.setText("时间 : " + item.create_time);
                TextView tv2 = ((TextView) (detail.getChildAt(2)));
                tv2.setText(item.brokerage + "元");
                // The order section is hidden for every row of this list.
                order.setVisibility(View.GONE);

            } catch (Exception e) {
            }

        }
    }
}
