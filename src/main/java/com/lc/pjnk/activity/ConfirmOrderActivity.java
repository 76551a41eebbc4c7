/*
 * Shows the order confirmation screen. It loads the order groups passed in the launching intent
 * into a ConfirmOrderAdapter and keeps the total price label current. The adapter's accounting
 * callback recomputes the total from every OrderBottomItem, and ConfirmAddressCallBack recomputes
 * it when a chosen address brings new freight values. On submit, onClick reads the consignee item
 * and then the shop items, builds one JSON request and sends it through myBalanceGet. The success
 * handler then opens one of three checkout activities, chosen by the type extra, while
 * AddressSelectionActivity.adressIdType stays at 2 until onDestroy resets it.
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ConfirmOrderAdapter;
import com.lc.pjnk.adapter.FrightAddressAdapter;
import com.lc.pjnk.conn.MemberOrderOrderAffirmGet;
import com.lc.pjnk.conn.MyBalanceGet;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.recycler.item.OrderShopItem;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {

    @BoundView(R.id.confirm_order_recycler_view)
    private RecyclerView recyclerView;

    @BoundView(R.id.confirm_order_total)
    private TextView total;

    @BoundView(R.id.confirm_order_bottom_bar)
    private View bottom_bar;

    /**
     * Order data passed by the caller as a Serializable extra; when it is absent the adapter list
     * is never filled.
     */
    private MemberOrderOrderAffirmGet.Info currentInfo;

    private ConfirmOrderAdapter confirmOrderAdapter;

    /**
     * Extra-piece fee shared by the total calculation and the address callback; it is overwritten
     * for each shop, so after a loop it holds only the last shop's value.
     */
    private float renew_price;
    /**
     * Freight plus extra-piece fees for the shop being processed, reused across loop iterations
     * and between onClick and the address callback.
     */
    private float finalFreight;
    /**
     * Sum of number × charges over the goods of the shop being serialized; reset to 0 before each
     * shop's goods are summed.
     */
    public double charges;
    /**
     * Comma-joined goods ids from the last submit, forwarded to the checkout screen when type is
     * -1.
     */
    private String goods_id;
    /**
     * Static, so it outlives this activity and keeps the last shop_id extra passed in.
     */
    public static String shop_id;
    /**
     * Selects the checkout activity in myBalanceGet's success handler: -1 (the default when the
     * extra is missing), 0 or 1; any other value opens nothing.
     */
    private int type = -1;
    private String group_id;
    /**
     * Decides which group fields go into the request: 0 sends group_act "start", 1 sends group_act
     * "0" with group_id, 2 sends group_id under cut_id, and -1 adds none of them.
     */
    private int collagetype = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_confirm_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("确认订单");
        // ConfirmAddressCallBack's onRefresh is where a newly chosen address updates the
        // consignee, freight and total.
        setAppCallBack(new ConfirmAddressCallBack());

        currentInfo = (MemberOrderOrderAffirmGet.Info) getIntent().getSerializableExtra("MemberOrderOrderAffirmGet.Info");

        try {

            shop_id = getIntent().getStringExtra("shop_id");

        } catch (Exception e) {

        }

        try {

            // Without these extras type stays -1 and group_id null, which sends checkout to
            // ShouYinActivity.
            type = getIntent().getIntExtra("type", -1);
            group_id = getIntent().getStringExtra("group_id");

        } catch (Exception e) {

        }

        try {

            collagetype = getIntent().getIntExtra("collagetype", -1);

        } catch (Exception e) {

        }

        recyclerView.setAdapter(confirmOrderAdapter = new ConfirmOrderAdapter(this));
        recyclerView.setLayoutManager(confirmOrderAdapter.verticalLayoutManager(this));
        // The total is recalculated each time the adapter finishes accounting, and the list and
        // bottom bar are made visible only from that point.
        confirmOrderAdapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onAccountingEnd() {
                confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderBottomItem>() {
                    @Override
                    public void onItemList(List<OrderBottomItem> list) {

                        // Per shop: goods total − coupon − red packet + freight + extra-piece fee.
                        // Example: total 100, coupon 20, packet 0, freight 10, freight_type 2,
                        // count 3, renew_price 5 gives 100 − 20 − 0 + 10 + 2×5 = 100.
                        float totalPrice = 0;
                        for (int i = 0; i < list.size(); i++) {

                            OrderBottomItem item = list.get(i);
                            // Reset for each shop so a shop whose freight_type is not 2 adds no
                            // fee left over from the previous shop.
                            renew_price = 0;
                            if (item.freight_type == 2) {
                                // Only pieces after the first are charged the renewal price; a
                                // count of 1 or less adds nothing.
                                if (item.count > 1) {

                                    renew_price = (item.count - 1) * item.renew_price;

                                } else {

                                    renew_price = 0;

                                }

                            }

                            totalPrice += (item.total - item.couponItem.actual_price - item.packetItem.actual_price + item.freight + renew_price);
                        }

                        // A zero or negative sum, such as discounts larger than the goods total,
                        // is shown as 0.01.
                        double price = totalPrice <= 0 ? 0.01 : totalPrice;

                        // This label text, with the currency sign stripped, is the price later
                        // handed to the checkout screen.
                        total.setText("¥" + UtilFormat.getInstance().formatPrice(price));

                        recyclerView.setVisibility(View.VISIBLE);
                        bottom_bar.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        if (currentInfo != null) {
            confirmOrderAdapter.setList(currentInfo.list);
        }

        // Static flag on AddressSelectionActivity, held at 2 while this screen lives and set back
        // to 0 in onDestroy.
        AddressSelectionActivity.adressIdType = 2;
    }

    /**
     * The request is built in two nested adapter lookups, consignee first and then all shop items,
     * and it is sent only from inside the inner callback.
     */
    public void onClick(View v) {
        try {
            confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderConsigneeItem>(0) {
                // Shared by both callbacks: the outer one adds the user, group fields and address,
                // and the inner one adds shop, user_id and goods_id.
                private JSONObject data = new JSONObject();

                @Override
                public void onItem(OrderConsigneeItem orderConsigneeItem) {
                    try {

                        // With no consignee id a toast is shown and the return skips the shop
                        // lookup, so nothing is sent.
                        if (orderConsigneeItem.id != null && !orderConsigneeItem.id.equals("")) {
                            data.put("user_id", BaseApplication.BasePreferences.readUid());
                            // Example: collagetype 1 with group_id "g" adds group_act "0" and
                            // group_id "g".
                            if (collagetype == 0) {
                                data.put("group_act", "start");
                            } else if (collagetype == 1) {
                                data.put("group_act", "0");
                                data.put("group_id", group_id);
                            } else if (collagetype == 2) {
                                data.put("cut_id", group_id);
                            }

                            JSONObject addr = new JSONObject();
                            addr.put("name", orderConsigneeItem.name);
                            addr.put("phone", orderConsigneeItem.phone);
                            addr.put("area_info", orderConsigneeItem.area_info);
                            addr.put("address", orderConsigneeItem.address);
                            data.put("address", addr);
                        } else {
                            UtilToast.show("请选择收货地址");
                            return;
                        }
                    } catch (Exception e) {

                    }

                    confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderShopItem>() {
                        @Override
                        public void onItemList(List<OrderShopItem> list) {
                            try {
                                JSONArray shop = new JSONArray();
                                // Collects every goods id followed by a comma; the trailing comma
                                // is trimmed after the loop, so ids 3 and 7 give "3,7".
                                String ss = "";
                                for (int i = 0; i < list.size(); i++) {
                                    OrderShopItem item = list.get(i);
                                    try {
                                        JSONObject itemShop = new JSONObject();
                                        itemShop.put("title", item.title);
                                        itemShop.put("shop_id", item.shop_id);
                                        itemShop.put("group_status", item.group_status);

                                        // A ClassCastException or missing coupon or packet here is
                                        // caught further down, and this shop is then left out of
                                        // the shop array.
                                        OrderBottomItem orderBottomItem = (OrderBottomItem) item.bottomItem;

                                        itemShop.put("coupon_id", orderBottomItem.couponItem.id);
                                        itemShop.put("coupon_price", UtilFormat.getInstance().formatPrice(orderBottomItem.couponItem.actual_price));
                                        itemShop.put("red_packet_id", orderBottomItem.packetItem.id);
                                        itemShop.put("red_packet_price", UtilFormat.getInstance().formatPrice(orderBottomItem.packetItem.actual_price));


                                        // The freight sent includes extra-piece fees: freight 10,
                                        // count 3, renew_price 5 give 10 + 2×5 = 20. Other freight
                                        // types send the freight unchanged.
                                        if (orderBottomItem.freight_type == 2) {

                                            if (orderBottomItem.count > 1) {

                                                finalFreight = orderBottomItem.freight + (orderBottomItem.count - 1) * orderBottomItem.renew_price;

                                            } else {

                                                finalFreight = orderBottomItem.freight;

                                            }

                                        } else {

                                            finalFreight = orderBottomItem.freight;

                                        }

                                        itemShop.put("freight", UtilFormat.getInstance().formatPrice(finalFreight));

                                        // Same per-shop formula as the displayed total, but with
                                        // no 0.01 floor.
                                        itemShop.put("price", UtilFormat.getInstance().formatPrice(orderBottomItem.total - orderBottomItem.couponItem.actual_price - orderBottomItem.packetItem.actual_price + finalFreight));
                                        itemShop.put("message", orderBottomItem.message);

                                        charges = 0;

                                        JSONArray array = new JSONArray();
                                        for (int j = 0; j < item.goods.size(); j++) {
                                            OrderGoodItem goodItem = (OrderGoodItem) item.goods.get(j);
                                            try {
                                                ss += goodItem.goods_id + ",";
                                                JSONObject o = new JSONObject();
                                                o.put("goods_id", goodItem.goods_id);
                                                // Both a missing attribute and the literal text
                                                // "null" are sent as an empty string.
                                                if (TextUtils.isEmpty(goodItem.attr) || goodItem.attr.equals("null")) {
                                                    goodItem.attr = "";
                                                }
                                                Log.e("onItemList: ", goodItem.attr);
                                                o.put("attr", goodItem.attr);
                                                o.put("number", goodItem.number);
                                                o.put("charges", goodItem.charges);
                                                // Float.valueOf throws on a null or non-numeric
                                                // charges value. The whole submit then stops before
                                                // any request is sent.
                                                charges += goodItem.number * Float.valueOf(goodItem.charges);
                                                o.put("price", UtilFormat.getInstance().formatPrice(goodItem.price));

                                                o.put("member_id", goodItem.member_id);
                                                o.put("title", goodItem.title);
                                                // image paths are sent relative to the server root
                                                if (goodItem.thumb_img.contains("http://shop.example/")) {
                                                    goodItem.thumb_img = goodItem.thumb_img.replace("http://shop.example/", "");
                                                    goodItem.thumb_img = goodItem.thumb_img.trim();
                                                }
                                                o.put("thumb_img", goodItem.thumb_img);
                                                o.put("rebate_percentage", goodItem.rebate_percentage);
                                                o.put("limited_status", goodItem.limited_status);

                                                array.put(o);
                                            } catch (Exception e) {
                                                // Returning here leaves the whole inner callback, so
                                                // one bad goods item stops the request from being
                                                // sent.
                                                e.printStackTrace();
                                                UtilToast.show("商品信息有误");
                                                return;
                                            }
                                        }
                                        itemShop.put("charges", charges);

                                        Log.e("onItemList: ", charges + "charges");

                                        itemShop.put("list", array);

                                        shop.put(itemShop);
                                    } catch (Exception e) {
                                        // A failure outside the goods loop drops only this shop,
                                        // and the remaining shops are still sent.
                                        e.printStackTrace();
                                    }
                                    data.put("shop", shop);
                                }
                                data.put("user_id", BaseApplication.BasePreferences.readUid());
                                if (ss.length() > 0)
                                    ss = ss.substring(0, ss.length() - 1);
                                // Also kept in goods_id so the success handler can forward the
                                // same ids.
                                data.put("goods_id", goods_id = ss);
                                // Sends the assembled JSON, and the response reaches
                                // myBalanceGet's onSuccess or onFail.
                                myBalanceGet.execute(ConfirmOrderActivity.this, true, data.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the raw response string is passed on as "Keys", together with the displayed
     * price, balance and pay_pass. Type 0 and 1 send group_id as goods_id and also pass
     * collagetype.
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, MyBalanceGet.Info info) throws Exception {
            if (type == -1) {
                startActivity(new Intent(ConfirmOrderActivity.this, ShouYinActivity.class)
                        .putExtra("Keys", (String)rawData)
                        .putExtra("price", total.getText().toString().replace("¥", ""))
                        .putExtra("balance", info.balance)
                        .putExtra("passType", info.pay_pass)
                        .putExtra("goods_id", goods_id));

            } else if (type == 0) {
                startActivity(new Intent(ConfirmOrderActivity.this, ShouYinActivity3.class)
                        .putExtra("Keys", (String)rawData)
                        .putExtra("price", total.getText().toString().replace("¥", ""))
                        .putExtra("balance", info.balance)
                        .putExtra("passType", info.pay_pass)
                        .putExtra("goods_id", group_id)
                        .putExtra("collagetype", collagetype));
            } else if (type == 1) {
                startActivity(new Intent(ConfirmOrderActivity.this, ShouYinActivity4.class)
                        .putExtra("Keys", (String)rawData)
                        .putExtra("price", total.getText().toString().replace("¥", ""))
                        .putExtra("balance", info.balance)
                        .putExtra("passType", info.pay_pass)
                        .putExtra("goods_id", group_id)
                        .putExtra("collagetype", collagetype));
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });

    /**
     * Applies a chosen address by copying its id, phone, area and address into the consignee item.
     * For shops with freight_type 2 it then recomputes freight from the address's price and
     * renew_price, and it refreshes the total.
     */
    public class ConfirmAddressCallBack implements AppCallBack {

        public void onRefresh(final FrightAddressAdapter.AddressChooseItem item) {

            confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderConsigneeItem>() {
                @Override
                public void onItem(OrderConsigneeItem data) {

                    // The address id goes into both id and shop_id, and onClick's non-empty id
                    // check then passes.
                    data.shop_id = data.id = item.id;
                    data.phone = item.phone;
                    data.area_info = item.area_info;
                    data.address = item.address;


                }


            });

            confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderShopItem>() {
                @Override
                public void onItemList(List<OrderShopItem> list) {
                    try {

                        float totalPrice = 0;
                        for (int i = 0; i < list.size(); i++) {


                            final OrderShopItem shopItem = list.get(i);
                            try {
                                OrderBottomItem bottomItem = (OrderBottomItem) shopItem.bottomItem;

                                if (bottomItem.freight_type == 2) {

                                    // Float.valueOf throws on a null or non-numeric price; the
                                    // inner catch then leaves this shop out of totalPrice.
                                    bottomItem.freight = Float.valueOf(item.price);
                                    renew_price = Float.valueOf(item.renew_price);
                                    Log.e("续件","续件费" +item.renew_price);
                                    // Stored on the bottom item so onAccountingEnd and onClick
                                    // charge the same renewal price.
                                    bottomItem.renew_price = renew_price;

                                    if (bottomItem.count > 1) {

                                        finalFreight = bottomItem.freight + (bottomItem.count - 1) * renew_price;

                                    } else {

                                        // With a single piece only the shared field is zeroed, and
                                        // bottomItem.renew_price keeps the address value.
                                        renew_price = 0;
                                        finalFreight = bottomItem.freight;

                                    }

                                } else {

                                    finalFreight = bottomItem.freight;

                                }


                                totalPrice += (bottomItem.total - bottomItem.couponItem.actual_price - bottomItem.packetItem.actual_price + finalFreight);

                                // Runs once per shop so the list redraws with the new freight.
                                ConfirmOrderActivity.this.confirmOrderAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Same 0.01 floor as onAccountingEnd.
                        double price = totalPrice <= 0 ? 0.01 : totalPrice;

                        total.setText("¥" + UtilFormat.getInstance().formatPrice(price));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }

    }


    @Override
    protected void onDestroy() {
        // Restores the flag set in onAsyLayoutInit before the activity is torn down.
        AddressSelectionActivity.adressIdType = 0;
        super.onDestroy();

    }
}
