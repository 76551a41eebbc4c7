/*
 * Binds two kinds of auction order rows in one RecyclerView adapter, chosen by the item class
 * placed in its list: bids still running and orders after the auction. Running rows link to a web
 * auction page with the stored user id appended. Order rows choose their action buttons from the
 * order's status string, then open payment or logistics screens or send a confirm-receipt request.
 * That request's success is reported to the order list activity through the callback the
 * application holds for it. All click listeners are set inside load, so each rebind replaces the
 * previous one.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.ConfirmAuctionOrderActivity;
import com.lc.pjnk.activity.LogisticsInfoActivity;
import com.lc.pjnk.activity.MyAuctionOrderActivity;
import com.lc.pjnk.activity.WebActivity2;
import com.lc.pjnk.conn.ConfirmGetGoodsGet;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.Serializable;

public class MyAuctionOrderAdapter extends AppRecyclerAdapter {
    public MyAuctionOrderAdapter(Context context) {
        super(context);
        // Each item class maps to exactly one holder class, so the type of each list entry decides
        // which row layout and binding are used.
        addItemHolder(AcutionOrderSellingItem.class, AcutionOrderSellingView.class);
        addItemHolder(AcutionOrderObligationItem.class, AcutionOrderObligationView.class);
    }

    /**
     * Prices, counts and times are strings as received; the view concatenates them into text
     * without parsing.
     */
    public static class AcutionOrderSellingItem extends Item implements Serializable {
        public String id;
        public String auction_id;
        public String goods_id;
        public String picUrl;
        public String title;
        public String max_price;
        public String count;
        public String end_time;
        public String my_price;
        public String member_id;
        public String ling;
        public String url;

    }

    public static class AcutionOrderSellingView extends AppRecyclerAdapter.ViewHolder<AcutionOrderSellingItem> {
        @BoundView(R.id.acutionorder_selling_iv_picurl)
        private ImageView pic;
        @BoundView(R.id.acutionorder_selling_tv_title)
        private TextView title;
        @BoundView(R.id.acutionorder_selling_tv_nowprice)
        private TextView nowprice;
        @BoundView(R.id.acutionorder_selling_tv_pricepeople)
        private TextView pricepeople;
        @BoundView(R.id.acutionorder_selling_tv_isfirst)
        private TextView isfirst;
        @BoundView(R.id.acutionorder_selling_tv_endtime)
        private TextView endtime;
        @BoundView(R.id.acutionorder_selling_tv_count)
        private TextView count;
        @BoundView(R.id.acutionorder_selling_tv_total)
        private TextView total;
        @BoundView(isClick = true, value = R.id.acutionorder_selling_tv_goauction)
        private TextView goauction;

        public AcutionOrderSellingView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final AcutionOrderSellingItem item) {
            GlideLoader.getInstance().get(context, item.picUrl, pic);
            title.setText(item.title);
            nowprice.setText("¥" + item.max_price);
            pricepeople.setText(item.count + "人出价");
            endtime.setText("预计结拍时间:  " + item.end_time);
            count.setText("共" + item.count + "件商品" + "  " + "实付:");
            total.setText("¥" + item.my_price);
            // The marker shows only when ling is exactly "1"; null or any other value hides it,
            // since equals is called on the literal.
            isfirst.setVisibility("1".equals(item.ling) ? View.VISIBLE : View.GONE);
            goauction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user id is joined with an ampersand, so item.url must already carry a
                    // query part for the result to be a well-formed query string.
                    context.startActivity(new Intent(context, WebActivity2.class).putExtra("url", item.url + "&user_id=" + BaseApplication.BasePreferences.readUid()).putExtra("title", "拍卖"));
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_auction_order_selling;
        }
    }

    /**
     * Serializable so the whole item can be passed as the "info" intent extra to the payment
     * screen.
     */
    public static class AcutionOrderObligationItem extends Item implements Serializable {
        public String id;
        public String goods_id;
        public String picUrl;
        public String title;
        public String price;
        public String count;
        public String end_time;
        public String status;
        public String member_id;
        public String order_number;
        public String address_name;
        public String address_area;
        public String address_site;
        public String address_phone;
        public String way;
        public String express_name;
        public String express_number;
        public String express_value;

    }

    public static class AcutionOrderObligationView extends AppRecyclerAdapter.ViewHolder<AcutionOrderObligationItem> {
        @BoundView(R.id.obligationorder_good_image)
        private ImageView pic;
        @BoundView(R.id.obligationorder_good_title)
        private TextView title;
        @BoundView(R.id.obligationorder_view_endtime)
        private TextView endtime;
        @BoundView(R.id.obligationorder_good_price)
        private TextView price;
        @BoundView(R.id.obligationorder_bottom_count)
        private TextView count;
        @BoundView(R.id.obligationorder_bottom_total)
        private TextView total;
        @BoundView(R.id.completeorder_rl)
        private RelativeLayout completeorder;
        @BoundView(R.id.completeorder_norl)
        private RelativeLayout completeorderNo;
        @BoundView(R.id.completeorder_good_title)
        private TextView completetitle;
        @BoundView(R.id.completeorder_good_price)
        private TextView completeprice;
        @BoundView(R.id.completeorder_good_endtime)
        private TextView completeendtime;

        @BoundView(isClick = true, value = R.id.obligationorder_bar_pay)
        private TextView pay;
        @BoundView(isClick = true, value = R.id.obligationorder_bar_logistics)
        private TextView logistics;
        @BoundView(isClick = true, value = R.id.obligationorder_bar_take)
        private TextView take;
        @BoundView(isClick = true, value = R.id.obligationorder_bar_complete_logistics)
        private TextView completeLogistics;

        public AcutionOrderObligationView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final AcutionOrderObligationItem item) {
            // Every action button is hidden first because holders are recycled. The status
            // branches below then show only the ones that apply, so a status outside "0", "2" and
            // "3" leaves all four hidden.
            pay.setVisibility(View.GONE);
            logistics.setVisibility(View.GONE);
            take.setVisibility(View.GONE);
            completeLogistics.setVisibility(View.GONE);

            GlideLoader.getInstance().get(context, item.picUrl, pic);
            title.setText(item.title);
            // Status "3" swaps in the completed panel in place of the regular one; every other
            // status shows the regular panel.
            if (item.status.equals("3")) {
                completeorderNo.setVisibility(View.GONE);
                completeorder.setVisibility(View.VISIBLE);
            } else {
                completeorderNo.setVisibility(View.VISIBLE);
                completeorder.setVisibility(View.GONE);
            }

            endtime.setText("订单编号 : " + item.order_number);
            // The price goes through MoneyUtils with the currency sign prefixed, while the total
            // repeats the same price as plain text and the count text is fixed at one item.
            price.setText(MoneyUtils.setMoneyAndSymbol("¥" + item.price));
            count.setText("共1件商品" + "  " + "实付:");
            total.setText("¥" + item.price);
            // Status "0" offers only payment, handing the full item to the confirm screen.
            if (item.status.equals("0")) {
                pay.setVisibility(View.VISIBLE);
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, ConfirmAuctionOrderActivity.class).putExtra("info", item));
                    }
                });
            } else if (item.status.equals("2")) {
                logistics.setVisibility(View.VISIBLE);
                logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The logistics screen gets the picture and the express value and number,
                        // with number passed as 1.
                        context.startActivity(new Intent(context, LogisticsInfoActivity.class)
                                .putExtra("number", 1)
                                .putExtra("picUrl", item.picUrl)
                                .putExtra("express_value", item.express_value)
                                .putExtra("express_number", item.express_number));
                    }
                });
                // Status "2" also offers confirming receipt. This builds a request with the order
                // id and executes it with the context and true straight from the click.
                take.setVisibility(View.VISIBLE);
                take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ConfirmGetGoodsGet(item.id, new AsyCallBack<ConfirmGetGoodsGet.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, Object o, ConfirmGetGoodsGet.Info info) throws Exception {
                                // Only code 200 counts as success; any other code shows the
                                // server's message instead.
                                if (info.code == 200) {
                                    UtilToast.show("确认收货成功");
                                    // Fetches the callback registered for MyAuctionOrderActivity,
                                    // casts it and calls onDateChange with "2". Any exception from
                                    // the lookup, cast or call is swallowed, so the success toast
                                    // still stands.
                                    try {
                                        ((MyAuctionOrderActivity.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyAuctionOrderActivity.class)).onDateChange("2");
                                    } catch (Exception e) {

                                    }
                                } else {
                                    UtilToast.show(info.message);
                                }
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                // On failure only a fixed toast is shown; the row is left as it
                                // was.
                                UtilToast.show("请检查网络连接");
                            }
                        }).execute(context, true);
                    }
                });
            } else if (item.status.equals("3")) {
                // The completed panel gets its own copy of the title and price. Its own logistics
                // button opens the same screen with the same extras as the status "2" branch.
                completetitle.setText(item.title);
                completeprice.setText("¥" + item.price);
                completeLogistics.setVisibility(View.VISIBLE);
                completeLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, LogisticsInfoActivity.class)
                                .putExtra("number", 1)
                                .putExtra("picUrl", item.picUrl)
                                .putExtra("express_value", item.express_value)
                                .putExtra("express_number", item.express_number));
                    }
                });
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_auction_order_obligation;
        }
    }
}
