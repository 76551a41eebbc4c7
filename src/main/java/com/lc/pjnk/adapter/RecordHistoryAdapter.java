/*
 * Shows a history of goods exchanged for points. Each row has the exchange time, status, image,
 * quantity and points total, plus actions that depend on status. The adapter owns one
 * ConfirmReceiptGet request shared by every row. A row's confirm button writes its record id into
 * that request and runs it, and the success callback shows the server message. On code 200 it also
 * tells the callback registered for RecordHistoryActivity that the data changed.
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
import com.lc.pjnk.activity.LogisticsInfoActivity;
import com.lc.pjnk.activity.RecordHistoryActivity;
import com.lc.pjnk.conn.ConfirmReceiptGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class RecordHistoryAdapter extends AppRecyclerAdapter {
    /**
     * One request object serves every row, so its id field must be set just before each execute.
     */
    public ConfirmReceiptGet confirmReceiptGet = new ConfirmReceiptGet(new AsyCallBack<ConfirmReceiptGet.Info>() {
        @Override
        public void onSuccess(String toast, int i, Object o, ConfirmReceiptGet.Info info) throws Exception {
            UtilToast.show(info.message);
            // Only code 200 triggers the refresh. The lookup and cast of the registered callback
            // are wrapped, so a missing or differently typed callback is ignored.
            if (info.code == 200) {
                try {
                    ((RecordHistoryActivity.CallBakc) BaseApplication.INSTANCE.getAppCallBack(RecordHistoryActivity.class)).onDateChange();
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onFail(String toast, int i) throws Exception {
            // Any failure shows the same network-check toast, whatever its cause.
            UtilToast.show("请检查网络连接");
        }
    });

    public RecordHistoryAdapter(Context context) {
        super(context);
        addItemHolder(RecordShopItem.class, RecordShopView.class);
    }

    public static class RecordShopView extends AppRecyclerAdapter.ViewHolder<RecordShopItem> {
        @BoundView(R.id.order_my_record_view_createtime)
        private TextView createtime;
        @BoundView(R.id.order_my_record_view_state)
        private TextView state;
        @BoundView(R.id.my_record_good_image)
        private ImageView picUrl;
        @BoundView(R.id.my_record_good_name)
        private TextView name;
        @BoundView(R.id.my_record_good_number)
        private TextView number;
        @BoundView(R.id.my_record_good_price)
        private TextView price;
        @BoundView(R.id.my_record_good_content)
        private TextView content;
        @BoundView(R.id.my_record_bottom_count)
        private TextView count;
        @BoundView(R.id.my_record_bottom_total)
        private TextView total;
        @BoundView(R.id.record_bottom_ll)
        private LinearLayout ll;
        @BoundView(R.id.record_function_bar_take)
        private TextView take;
        @BoundView(R.id.record_function_bar_logistics)
        private TextView logistics;

        /**
         * The adapter is kept here, cast to its real type, so click handlers can reach the shared
         * request. This holder therefore only works inside a RecordHistoryAdapter.
         */
        private RecordHistoryAdapter recordHistoryAdapter;

        public RecordShopView(AppRecyclerAdapter appRecyclerAdapter, Context context, View view) {
            super(appRecyclerAdapter, context, view);
            recordHistoryAdapter = (RecordHistoryAdapter) appRecyclerAdapter;
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_record_history;
        }

        @Override
        public void load(int position, RecordShopItem item) {
            createtime.setText("兑换时间 : " + item.create_time);
            // A status of "1" reads as not shipped and "2" as shipped; any other value is shown as
            // received. A null status throws NullPointerException here.
            state.setText(item.status.equals("1") ? "未发货" : item.status.equals("2") ? "已发货" : "已收货");
            GlideLoader.getInstance().get(object, item.picUrl, picUrl);
            name.setText(item.title);
            number.setText("x" + item.number);
            price.setText(item.integral + "积分");
            // Both the per-item price and the total display the same integral value, with the
            // quantity shown beside them.
            count.setText("共" + item.number + "件商品  合计:");
            total.setText(item.integral + "积分");
            // For status "1" the bottom action bar is GONE, so the row collapses and shows no
            // actions.
            ll.setVisibility(item.status.equals("1") ? View.GONE : View.VISIBLE);
            // Both branches set take's visibility and the logistics styling, so a holder reused
            // across rows with different statuses never keeps stale looks. A status "2" row shows
            // confirm receipt and a gray logistics button, and other rows show only a yellow one.
            if (item.status.equals("2")) {
                take.setVisibility(View.VISIBLE);
                logistics.setTextColor(context.getResources().getColor(R.color.s72));
                logistics.setBackgroundResource(R.drawable.shape_gray_stroke_corners);
                take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordHistoryAdapter.confirmReceiptGet.id = item.id;
                        recordHistoryAdapter.confirmReceiptGet.execute(context);
                    }
                });
            } else {
                take.setVisibility(View.GONE);
                logistics.setTextColor(context.getResources().getColor(R.color.e7));
                logistics.setBackgroundResource(R.drawable.shape_yellow_stroke_corners);
            }
            logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer.parseInt runs at tap time, so a non-numeric number throws
                    // NumberFormatException then. tracking_number is sent under the
                    // "express_number" key.
                    context.startActivity(new Intent(context, LogisticsInfoActivity.class)
                            .putExtra("number", Integer.parseInt(item.number))
                            .putExtra("picUrl", item.picUrl)
                            .putExtra("express_value", item.express_value)
                            .putExtra("express_number", item.tracking_number)

                    );
                }
            });
            // Row taps are given a listener that does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }


    /**
     * One exchange record, with every field a string. number must hold an integer string for the
     * logistics tap to work.
     */
    public static class RecordShopItem extends AppRecyclerAdapter.Item {
        public String id;
        public String picUrl;
        public String title;
        public String integral;
        public String number;
        public String status;
        public String create_time;
        public String tracking_number;
        public String express_value;
    }
}
