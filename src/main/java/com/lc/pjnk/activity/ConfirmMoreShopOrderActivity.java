/*
 * Confirms an order that may span several shops, then hands it off to the cashier screen. The
 * order data comes from the intent, or from MemberOrderOrderAffirmGet when an address change
 * arrives through ConfirmAddressCallBack. ConfirmOrderAdapter holds consignee, shop, goods and
 * per-shop bottom items. After each accounting pass, the bottom items are summed into the
 * displayed total. A click reads the consignee item first, then every shop item, and builds one
 * JSON order with per-shop coupon, red packet, freight, price and goods lists. It sends that JSON
 * with MyBalanceGet; on success it opens ShouYinActivity with the JSON, the displayed price, the
 * balance, the pay-password flag and the joined goods ids.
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

public class ConfirmMoreShopOrderActivity extends BaseActivity {

    @BoundView(R.id.confirm_order_recycler_view)
    private RecyclerView recyclerView;
    @BoundView(R.id.confirm_order_bottom_bar)
    private View bottom_bar;

    @BoundView(R.id.confirm_order_total)
    private TextView total;
    private ConfirmOrderAdapter confirmOrderAdapter;
    private String goods_id;
    /**
     * Reset to zero for each shop while building the order. After the loop it holds only the last
     * processed shop's sum.
     */
    public double charges;

    /**
     * Static, so the value read from the intent is shared by every instance and stays set after
     * this activity closes.
     */
    public static String shop_id;

    //运费
    private float finalFreight;
    //续重
    private float renew_price;

    /**
     * Starts as the intent's copy of the order data and is replaced whenever the affirm request
     * succeeds.
     */
    private MemberOrderOrderAffirmGet.Info currentInfo;

    /**
     * Re-run after an address change. A success replaces the adapter's whole list, which triggers
     * a new accounting pass.
     */
    private MemberOrderOrderAffirmGet memberOrderOrderAffirmGet = new MemberOrderOrderAffirmGet(new AsyCallBack<MemberOrderOrderAffirmGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderOrderAffirmGet.Info info) throws Exception {
            currentInfo = info;
            confirmOrderAdapter.setList(currentInfo.list);
        }

        @Override
        public void onFail(String fail, int type) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_confirm_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("确认订单");
        // Registers the callback through which another screen can ask this one to reload the order
        // for a new address id.
        setAppCallBack(new ConfirmAddressCallBack());
        // This extra may be absent. In that case the list stays empty until the affirm request
        // returns.
        currentInfo = (MemberOrderOrderAffirmGet.Info) getIntent().getSerializableExtra("MemberOrderOrderAffirmGet.Info");

        try {
            shop_id = getIntent().getStringExtra("shop_id");
        } catch (Exception e) {

        }

        // cart_id and goods_id are copied now so the request is ready. ConfirmAddressCallBack
        // copies them again before each execute.
        memberOrderOrderAffirmGet.cart_id = getIntent().getStringExtra("cart_id");
        memberOrderOrderAffirmGet.goods_id = getIntent().getStringExtra("goods_id");


        recyclerView.setAdapter(confirmOrderAdapter = new ConfirmOrderAdapter(this));
        recyclerView.setLayoutManager(confirmOrderAdapter.verticalLayoutManager(this));
        // Runs after the adapter finishes its own accounting. The recycler and bottom bar become
        // visible only after the first total is computed.
        confirmOrderAdapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onAccountingEnd() {
                confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderBottomItem>() {
                    @Override
                    public void onItemList(List<OrderBottomItem> bottomItemList) {
                        float total = 0;
                        for (int i = 0; i < bottomItemList.size(); i++) {
                            float temp = 0;
                            OrderBottomItem bottomItem = bottomItemList.get(i);
                            // Reset for every shop so one shop's renewal charge never carries over
                            // to the next. Only freight_type 2 adds it: each unit beyond the first
                            // costs renew_price, so count 3 at renew_price 5 gives 10.
                            renew_price = 0;
                            if (bottomItem.freight_type == 2) {

                                if (bottomItem.count > 1) {
                                    renew_price = bottomItem.renew_price * (bottomItem.count - 1);
                                } else {
                                    renew_price = 0;
                                }
                            }

                            // Shop total = goods total − coupon − red packet + freight + renewal.
                            // For example, 100 − 10 − 5 + 8 + 10 = 103.
                            temp = bottomItem.total - bottomItem.couponItem.actual_price - bottomItem.packetItem.actual_price + bottomItem.freight + renew_price;
                            total += temp;
                        }
                        double totalPrice = total;
                        // The grand total is floored at 0.01, so large discounts never display
                        // zero or a negative amount: −3 shows as 0.01.
                        if (totalPrice <= 0) {
                            totalPrice = 0.01;
                        }
                        ConfirmMoreShopOrderActivity.this.total.setText("¥" + UtilFormat.getInstance().formatPrice(totalPrice));
                        recyclerView.setVisibility(View.VISIBLE);
                        bottom_bar.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        if (currentInfo != null) {
            confirmOrderAdapter.setList(currentInfo.list);
        }
        // Stays 1 while this screen is alive and is put back to 0 in onDestroy.
        AddressSelectionActivity.adressIdType = 1;
    }

    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, MyBalanceGet.Info info) throws Exception {
            // The JSON order string passed to execute comes back as `o` and goes out as "Keys".
            // The price is read from the displayed total with "¥" removed, so the cashier receives
            // the floored value.
            startActivity(new Intent(ConfirmMoreShopOrderActivity.this, ShouYinActivity.class).putExtra("Keys", (String) o)
                    .putExtra("price", total.getText().toString().replace("¥", ""))
                    .putExtra("balance", info.balance)
                    .putExtra("passType", info.pay_pass)
                    .putExtra("goods_id", goods_id));
        }

        @Override
        public void onFail(String fail, int type) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });

    @Override
    public void onClick(View v) {
        // 组装收货地址和各店铺商品的下单参数，查询余额后进入收银台
        try {
            // The shop items are collected only inside the consignee callback. This way, an order
            // with no address id stops before any shop data is built or sent.
            this.confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderConsigneeItem>(0) {
                // Filled across both callbacks. It holds user_id, the address object, the shop
                // array and the joined goods ids.
                private JSONObject data = new JSONObject();

                @Override
                public void onItem(OrderConsigneeItem orderConsigneeItem) {
                    try {
                        // A null or empty id shows the toast and returns before the shop callback
                        // is registered, so nothing is submitted.
                        if (orderConsigneeItem.id == null || orderConsigneeItem.id.equals("")) {
                            UtilToast.show("请选择收货地址");
                            return;
                        }
                        data.put("user_id", BaseApplication.BasePreferences.readUid());
                        JSONObject consignee = new JSONObject();
                        consignee.put("name", orderConsigneeItem.name);
                        consignee.put("phone", orderConsigneeItem.phone);
                        consignee.put("area_info", orderConsigneeItem.area_info);
                        consignee.put("address", orderConsigneeItem.address);
                        data.put("address", consignee);
                    } catch (Exception e) {

                    }

                    // Each OrderShopItem becomes one JSON object carrying the shop's discounts,
                    // freight, price, message and goods list.
                    confirmOrderAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderShopItem>() {

                        @Override
                        public void onItemList(List<OrderShopItem> orderShopItemList) {
                            try {
                                JSONArray jsonArray = new JSONArray();
                                String goods_id = "";
                                for (int i = 0; i < orderShopItemList.size(); i++) {
                                    OrderShopItem orderShopItem = orderShopItemList.get(i);
                                    try {
                                        JSONObject shopItem = new JSONObject();
                                        shopItem.put("title", orderShopItem.title);
                                        shopItem.put("shop_id", orderShopItem.shop_id);
                                        shopItem.put("group_status", orderShopItem.group_status);
                                        OrderBottomItem bottomItem = (OrderBottomItem) orderShopItem.bottomItem;
                                        shopItem.put("coupon_id", bottomItem.couponItem.id);
                                        shopItem.put("coupon_price", UtilFormat.getInstance().formatPrice(bottomItem.couponItem.actual_price));
                                        shopItem.put("red_packet_id", bottomItem.packetItem.id);
                                        shopItem.put("red_packet_price", UtilFormat.getInstance().formatPrice(bottomItem.packetItem.actual_price));
                                        // This applies the same renewal rule as the displayed
                                        // total, with the freight folded in. Freight 8,
                                        // renew_price 5 and count 3 give 5 × 2 + 8 = 18.
                                        if (bottomItem.freight_type == 2) {
                                            if (bottomItem.count > 1) {
                                                finalFreight = bottomItem.renew_price * (bottomItem.count - 1) + bottomItem.freight;
                                            } else {
                                                finalFreight = bottomItem.freight;
                                            }
                                        } else {
                                            finalFreight = bottomItem.freight;
                                        }

                                        shopItem.put("freight", UtilFormat.getInstance().formatPrice(finalFreight));
                                        // The per-shop price is formatted without the 0.01 floor
                                        // that is applied to the displayed grand total.
                                        shopItem.put("price", UtilFormat.getInstance().formatPrice(bottomItem.total - bottomItem.couponItem.actual_price - bottomItem.packetItem.actual_price + finalFreight));
                                        shopItem.put("message", bottomItem.message);
                                        JSONArray list = new JSONArray();
                                        charges = 0;
                                        for (int k = 0; k < orderShopItem.goods.size(); k++) {
                                            OrderGoodItem goodItem = (OrderGoodItem) orderShopItem.goods.get(k);
                                            try {
                                                // Ids from every shop are appended with a trailing
                                                // comma, which is trimmed once after the loop:
                                                // "12,15," becomes "12,15".
                                                goods_id += goodItem.goods_id + ",";
                                                JSONObject lisObject = new JSONObject();
                                                lisObject.put("goods_id", goodItem.goods_id);
                                                // Both an empty attr and the literal text "null" are
                                                // sent as an empty string.
                                                if (TextUtils.isEmpty(goodItem.attr) || goodItem.attr.equals("null")) {
                                                    goodItem.attr = "";
                                                }
                                                Log.e("onItemList: ", goodItem.attr);
                                                lisObject.put("attr", goodItem.attr);
                                                lisObject.put("number", goodItem.number);
                                                lisObject.put("charges", goodItem.charges);
                                                // A non-numeric charges value throws here. The whole
                                                // submit then stops before any request is sent.
                                                charges += goodItem.number * Float.valueOf(goodItem.charges);
                                                lisObject.put("price", UtilFormat.getInstance().formatPrice(goodItem.price));
                                                lisObject.put("member_id", goodItem.member_id);
                                                lisObject.put("title", goodItem.title);

                                                // 去掉图片地址中的域名前缀
                                                if (goodItem.thumb_img.contains("http://images.example/")) {
                                                    goodItem.thumb_img = goodItem.thumb_img.replace("http://images.example/", "").trim();
                                                }

                                                lisObject.put("thumb_img", goodItem.thumb_img);
                                                lisObject.put("rebate_percentage", goodItem.rebate_percentage);
                                                lisObject.put("limited_status", goodItem.limited_status);
                                                list.put(lisObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // This return leaves onItemList itself, so
                                                // MyBalanceGet is never executed for this click.
                                                UtilToast.show("商品信息有误");
                                                return;
                                            }
                                        }
                                        shopItem.put("charges", charges);

                                        shopItem.put("list", list);
                                        jsonArray.put(shopItem);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The same array is put again on each pass, so after the loop
                                    // "shop" holds every shop that was added.
                                    data.put("shop", jsonArray);
                                }
                                data.put("user_id", BaseApplication.BasePreferences.readUid());
                                if (goods_id.length() > 0) {
                                    goods_id = goods_id.substring(0, goods_id.length() - 1);
                                }
                                // Saved to the field because the MyBalanceGet success handler
                                // passes it on to the cashier screen.
                                ConfirmMoreShopOrderActivity.this.goods_id = goods_id;
                                data.put("goods_id", goods_id);
                                myBalanceGet.execute(ConfirmMoreShopOrderActivity.this, true, data.toString());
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
     * Reloads the order for a new address id and keeps this activity's original cart_id and
     * goods_id from its intent.
     */
    public class ConfirmAddressCallBack implements AppCallBack {

        public void onRefreshOrderData(String adress_id) {
            Log.e("购物车返回ID=", adress_id);
            memberOrderOrderAffirmGet.cart_id = getIntent().getStringExtra("cart_id");
            memberOrderOrderAffirmGet.goods_id = getIntent().getStringExtra("goods_id");
            memberOrderOrderAffirmGet.address_id = adress_id;
            memberOrderOrderAffirmGet.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Reset before super.onDestroy so the address-selection screen no longer sees this
        // screen's mode once it is gone.
        AddressSelectionActivity.adressIdType = 0;
        super.onDestroy();
    }
}
