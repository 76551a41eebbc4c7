/*
 * Shows the user's group-buy orders on top of AppCarAdapter, with one holder type per order item.
 * Each row shows the goods, required group size, a status badge and price. It links to group
 * details by group id and to order details by order number. A quit button, visible for status "1",
 * sends a delete request unless the stored user is the group owner, and a 200 reply posts a Page
 * event on EventBus.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.CollageDetailsActivity;
import com.lc.pjnk.activity.CollageOrderDetailsActivity;
import com.lc.pjnk.conn.CutDeletePost;
import com.lc.pjnk.eventbus.Page;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import io.rong.eventbus.EventBus;

public class MyCollageOrderAdapter extends AppCarAdapter {

    public MyCollageOrderAdapter(Context context) {
        super(context);
        addItemHolder(MyCollageOrderItem.class, MyCollageOrderView.class);
    }

    /**
     * Plain string fields. group_status drives the badge and the quit button, and owner_id is
     * compared with the stored user id.
     */
    public static class MyCollageOrderItem extends AppRecyclerAdapter.Item {
        public String group_id;
        public String id;
        public String shop_order_number;
        public String order_number;
        public String group_price;
        public String thumb_img;
        public String require_num;
        public String member_id;
        public String title;
        public String owner_id;
        public String group_status;

    }

    public static class MyCollageOrderView extends AppRecyclerAdapter.ViewHolder<MyCollageOrderItem> {

        @BoundView(R.id.my_collage_pic)
        ImageView mMyCollagePic;
        @BoundView(R.id.my_collage_iv)
        ImageView mMyCollageIv;
        @BoundView(R.id.my_collage_goodnname)
        TextView mMyCollageGoodnname;
        @BoundView(R.id.my_collage_reniv)
        ImageView mMyCollageReniv;

        @BoundView(R.id.my_collage_renname)
        TextView mMyCollageRenname;
        @BoundView(R.id.my_collage_tt)
        TextView mMyCollageTt;
        @BoundView(R.id.my_collage_orderdes)
        TextView mMyCollageDes;
        @BoundView(R.id.my_collage_pgxq)
        TextView mMyCollagePgxq;
        @BoundView(R.id.my_collage_price)
        TextView mMyCollagePrice;
        @BoundView(R.id.my_collage_ren)
        LinearLayout mMyCollageRen;


        public MyCollageOrderView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final MyCollageOrderItem item) {
            GlideLoader.getInstance().get(context, item.thumb_img, mMyCollagePic);
            mMyCollageGoodnname.setText(item.title);
            mMyCollageRenname.setText(item.require_num + "人拼");
            // Status "1" shows the in-progress badge and the quit button, while "2" and "3" pick
            // the success or fail badge and hide the button.
            if ("1".equals(item.group_status)) {
                mMyCollageIv.setImageResource(R.mipmap.my_collage_ing);
                mMyCollageTt.setVisibility(View.VISIBLE);
            } else if ("2".equals(item.group_status)) {
                mMyCollageIv.setImageResource(R.mipmap.my_collage_success);
                mMyCollageTt.setVisibility(View.GONE);
            } else if ("3".equals(item.group_status)) {
                mMyCollageTt.setVisibility(View.GONE);
                mMyCollageIv.setImageResource(R.mipmap.my_collage_fail);
            }
            mMyCollagePrice.setText(MoneyUtils.setMoneyAndSymbol2("¥" + item.group_price, 0.8F));
            // The group details screen is keyed by group_id, not by the order's own id.
            mMyCollagePgxq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, CollageDetailsActivity.class)
                            .putExtra("id", item.group_id)
                    );
                }
            });
            mMyCollageDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the order number plus the raw group_status as the "type" extra.
                    context.startActivity(new Intent(context, CollageOrderDetailsActivity.class)
                            .putExtra("order_number", item.order_number)
                            .putExtra("type", item.group_status)
                    );
                }
            });
            mMyCollageTt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The owner check uses the user id read from preferences. The owner gets only
                    // a refusal toast, and no request is sent.
                    if (item.owner_id.equals(BaseApplication.BasePreferences.readUid())) {
                        UtilToast.show("您是团长，不能退团");
                    } else {
                        // The reply's message is shown for every success callback, but only code
                        // 200 posts Page("1") to subscribers on the default EventBus.
                        CutDeletePost cutDeletePost = new CutDeletePost(new AsyCallBack<CutDeletePost.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, CutDeletePost.Info info) throws Exception {
                                UtilToast.show(info.message);
                                if (info.code == 200) {
                                    EventBus.getDefault().post(new Page("1"));
                                }
                            }
                        });
                        // The request id is set after construction and before execute, so the
                        // group id is in place when the request is sent.
                        cutDeletePost.id = item.group_id;
                        cutDeletePost.execute(context);
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.my_collage;
        }
    }
}
