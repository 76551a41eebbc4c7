/*
 * Builds the detail page of one order as a fixed sequence: a consignee row, a shop row, one goods
 * row per entry of the list array, and a footer row. Unlike the order list, order-level keys such
 * as shop_id, order_number, status, freight and price sit directly on the reply's data, and only
 * one shop row is produced. Goods and footer rows are constructed with that shop row.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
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
 * 订单详情 list 依次为收货地址、店铺、商品、底部
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_ORDER_VIEW)
public class MemberOrderOrderViewGet extends BaseAsyGet<MemberOrderOrderViewGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String order_number;

    public MemberOrderOrderViewGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();

        // Added even without an address, leaving its fields null, so the shop row always sits at
        // index 1 and goods rows start at index 2.
        OrderConsigneeItem consigneeItem = new OrderConsigneeItem();
        JSONObject address = data.optJSONObject("address");
        if (address != null) {
            consigneeItem.name = address.optString("name");
            consigneeItem.phone = address.optString("phone");
            consigneeItem.area_info = address.optString("area_info");
            consigneeItem.address = address.optString("address");
        }
        info.list.add(consigneeItem);

        OrderShopItem shopItem = new OrderShopItem();
        shopItem.shop_id = data.optString("shop_id");
        shopItem.title = data.optString("title");
        shopItem.shop_order_number = data.optString("order_number");
        info.list.add(shopItem);

        // A missing list gives no goods rows, but the shop and footer rows are still added.
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.optJSONObject(i);
                OrderGoodItem goodItem = new OrderGoodItem(shopItem);
                goodItem.goods_id = object.optString("goods_id");
                goodItem.title = object.optString("title");
                goodItem.thumb_img = object.optString("thumb_img");
                goodItem.attr = object.optString("attr");
                goodItem.price = (float) object.optDouble("price", 0);
                goodItem.number = object.optInt("number");
                // Status is read from data, so every goods row of the order shows the same value.
                goodItem.status = data.optString("status");
                info.list.add(goodItem);
            }
        }

        OrderBottomItem bottomItem = new OrderBottomItem(shopItem);
        // isPrivilege is cleared explicitly for this page; freight and price fall back to 0 when
        // absent.
        bottomItem.isPrivilege = false;
        bottomItem.freight = (float) data.optDouble("freight", 0);
        bottomItem.total = (float) data.optDouble("price", 0);
        // Read from the message key inside data, separate from any top-level reply message.
        bottomItem.message = data.optString("message");
        info.list.add(bottomItem);
        return info;
    }

    public static class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
