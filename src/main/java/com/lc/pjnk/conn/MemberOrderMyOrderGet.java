/*
 * Loads one page of the user's orders, filtered by the status and title fields, and flattens each
 * order into consecutive recycler rows. Each order becomes an OrderShopItem header, one
 * OrderGoodItem per goods entry, then an OrderBottomItem footer. Goods and footer rows are
 * constructed with their shop row, which ties the rows of one order together. The same
 * comma-joined goods id string ends up on both the shop row and the footer row.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.recycler.item.OrderShopItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单 每个订单依次为店铺、商品、底部 status all 全部；订单的状态和快递（express_value 公司、express_number
 * 运单号）记在它的每件商品上
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_MY_ORDER)
public class MemberOrderMyOrderGet extends BaseAsyGet<MemberOrderMyOrderGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String status;
    public String title;
    public int page = 1;

    public MemberOrderMyOrderGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject order = array.optJSONObject(i);
                OrderShopItem shopItem = new OrderShopItem();
                shopItem.shop_id = order.optString("shop_id");
                shopItem.title = order.optString("title");
                // The order number is kept on the shop row, not on each goods row.
                shopItem.shop_order_number = order.optString("order_number");
                info.list.add(shopItem);

                // Reset for every order, so ids never carry over from one order to the next.
                String goods_id = "";
                JSONArray list = order.optJSONArray("list");
                if (list != null) {
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject object = list.optJSONObject(j);
                        OrderGoodItem goodItem = new OrderGoodItem(shopItem);
                        goodItem.id = object.optString("id");
                        goodItem.goods_id = object.optString("goods_id");
                        goodItem.title = object.optString("title");
                        goodItem.thumb_img = object.optString("thumb_img");
                        goodItem.attr = object.optString("attr");
                        goodItem.price = (float) object.optDouble("price", 0);
                        goodItem.number = object.optInt("number");
                        // These three are read from order, not from the goods entry, while
                        // evaluate_status below is per goods.
                        goodItem.status = order.optString("status");
                        goodItem.express_value = order.optString("express_value");
                        goodItem.express_number = order.optString("express_number");
                        goodItem.evaluate_status = object.optString("evaluate_status");
                        info.list.add(goodItem);
                        // A comma goes only between entries: goods 5 then 9 give "5,9", a single
                        // entry gives "5", and an empty or missing list leaves "".
                        goods_id += (j == 0 ? "" : ",") + goodItem.goods_id;
                    }
                }
                // Assigned after the loop, when the string is complete. The shop row is already in
                // the list, and since it is the same object, it shows the value.
                shopItem.goods_id = goods_id;

                OrderBottomItem bottomItem = new OrderBottomItem(shopItem);
                bottomItem.goods_id = goods_id;
                bottomItem.freight = (float) order.optDouble("freight", 0);
                // The order's price key becomes the footer total; absent numbers fall back to 0.
                bottomItem.total = (float) order.optDouble("price", 0);
                info.list.add(bottomItem);
            }
        }
        return info;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
