/*
 * Lists the prizes a user has won, each with its picture, title, a state label and an action
 * button chosen by the status string. Claiming a prize opens ConfirmLotteryOrderActivity with the
 * whole item. A shipped prize sends a confirm-receipt request by its id. On success, the callback
 * the application holds for MyLotteryActivity is notified with "2". Other statuses only show a
 * label and hide the button.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.ConfirmLotteryOrderActivity;
import com.lc.pjnk.activity.MyLotteryActivity;
import com.lc.pjnk.conn.ConfirmLotteryGetGoodsGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.Serializable;

/**
 * Prizes won: status "0" is still to be claimed (with a delivery address), "1" waits for
 * delivery, "2" is shipped and can be confirmed, "3" is done.
 */
public class MyLotteryAdapter extends AppRecyclerAdapter {

    public MyLotteryAdapter(Context context) {
        super(context);
        addItemHolder(MyLotteryItem.class, MyLotteryView.class);
    }

    /**
     * Serializable so the whole prize, with its consignee name, phone, area and address, can be
     * passed as an intent extra.
     */
    public static class MyLotteryItem extends Item implements Serializable {
        public String id;
        public String title;
        public String picUrl;
        public String status;
        public String name;
        public String phone;
        public String area_info;
        public String address;
    }

    public static class MyLotteryView extends ViewHolder<MyLotteryItem> {

        @BoundView(R.id.my_lottery_image)
        private ImageView image;
        @BoundView(R.id.my_lottery_title)
        private TextView title;
        @BoundView(R.id.my_lottery_state)
        private TextView state;
        @BoundView(R.id.my_lottery_button)
        private TextView button;

        public MyLotteryView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_lottery;
        }

        @Override
        public void load(int position, final MyLotteryItem item) {
            GlideLoader.getInstance().get(object, item.picUrl, image);
            title.setText(item.title);
            // Holders are recycled, so every branch sets the button's visibility itself. A
            // listener left from another status stays only while the button is hidden.
            if ("0".equals(item.status)) {
                state.setText("待领取");
                button.setText("立即领取");
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is put into the intent as a Serializable under the key "info".
                        context.startActivity(new Intent(context, ConfirmLotteryOrderActivity.class).putExtra("info", item));
                    }
                });
            } else if ("2".equals(item.status)) {
                state.setText("已发货");
                button.setText("确认收货");
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the request for this prize's id with callbacks that report the
                        // result as toasts, then starts it with execute(context, true).
                        new ConfirmLotteryGetGoodsGet(item.id, new AsyCallBack<ConfirmLotteryGetGoodsGet.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, ConfirmLotteryGetGoodsGet.Info info) throws Exception {
                                // Only code 200 counts as confirmed. Any other code shows the
                                // server's message and sends no notification.
                                if (info.code == 200) {
                                    UtilToast.show("确认收货成功");
                                    // The MyLotteryActivity callback is looked up and cast at
                                    // click time. If either step throws, the exception is dropped
                                    // and the success toast still stands.
                                    try {
                                        ((MyLotteryActivity.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyLotteryActivity.class)).onDateChange("2");
                                    } catch (Exception e) {
                                    }
                                } else {
                                    UtilToast.show(info.message);
                                }
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                UtilToast.show("请检查网络连接");
                            }
                        }).execute(context, true);
                    }
                });
            } else {
                // Status "1" reads as waiting for delivery. "3" and every other value, null
                // included, fall to the done label.
                state.setText("1".equals(item.status) ? "待发货" : "已完成");
                button.setVisibility(View.GONE);
            }
        }
    }
}
