/*
 * Builds the confirm-order page of a cart checkout from the goods_id, cart_id and address_id
 * fields. parserData puts one consignee row first, then adds a shop row, its goods rows and a
 * footer row for each shop. Goods and footer rows are built with their shop row, and shop and
 * goods rows start selected. Info is Serializable, so it can be written by Java serialization,
 * provided every item in its list is serializable too.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车结算 确认订单数据 list 依次为收货地址、每个店铺的店铺、商品、底部
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_ORDER_AFFIRM)
public class MemberOrderOrderAffirmGet extends BaseAsyGet<MemberOrderOrderAffirmGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String goods_id;
    public String cart_id;
    public String address_id;

    public MemberOrderOrderAffirmGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();

        // Added even when the reply has no address, with its fields left null, so the consignee
        // row is always at index 0 and the shop rows follow it.
        OrderConsigneeItem consigneeItem = new OrderConsigneeItem();
        JSONObject address = data.optJSONObject("address");
        if (address != null) {
            consigneeItem.id = address.optString("id");
            consigneeItem.template_id = address.optString("template_id");
            consigneeItem.name = address.optString("name");
            consigneeItem.phone = address.optString("phone");
            consigneeItem.area_info = address.optString("area_info");
            consigneeItem.address = address.optString("address");
        }
        info.list.add(consigneeItem);

        JSONArray shop = data.optJSONArray("shop");
        if (shop != null) {
            for (int i = 0; i < shop.length(); i++) {
                JSONObject shopObject = shop.optJSONObject(i);
                OrderShopItem shopItem = new OrderShopItem();
                shopItem.isSelect = true;
                shopItem.shop_id = shopObject.optString("shop_id");
                shopItem.title = shopObject.optString("title");
                info.list.add(shopItem);

                String goods_id = "";
                JSONArray list = shopObject.optJSONArray("list");
                if (list != null) {
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject object = list.optJSONObject(j);
                        OrderGoodItem goodItem = new OrderGoodItem(shopItem);
                        goodItem.isSelect = true;
                        goodItem.goods_id = object.optString("goods_id");
                        goodItem.cart_id = object.optString("cart_id");
                        goodItem.title = object.optString("title");
                        goodItem.thumb_img = object.optString("thumb_img");
                        goodItem.attr = object.optString("attr");
                        goodItem.price = (float) object.optDouble("price", 0);
                        goodItem.number = object.optInt("number");
                        // charges falls back to the string "0" when absent, unlike the other
                        // string fields, which fall back to empty.
                        goodItem.charges = object.optString("charges", "0");
                        goodItem.rebate_percentage = object.optString("rebate_percentage");
                        // Each goods row's member_id is set to its shop's id, not read from the
                        // goods entry.
                        goodItem.member_id = shopItem.shop_id;
                        // A missing limited_status reads as 0.
                        goodItem.limited_status = object.optInt("limited_status");
                        info.list.add(goodItem);
                        // Joined in order with commas only between entries: goods 12 and 30 give
                        // "12,30". Here the string goes only to the footer row, not to the shop
                        // row.
                        goods_id += (j == 0 ? "" : ",") + goodItem.goods_id;
                    }
                }

                OrderBottomItem bottomItem = new OrderBottomItem(shopItem);
                // freight, renew_price and freight_type are per shop; absent numbers become 0.
                bottomItem.freight = (float) shopObject.optDouble("freight", 0);
                bottomItem.renew_price = (float) shopObject.optDouble("renew_price", 0);
                bottomItem.freight_type = shopObject.optInt("freight_type");
                bottomItem.goods_id = goods_id;
                info.list.add(bottomItem);
            }
        }
        return info;
    }

    public static class Info implements Serializable {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
