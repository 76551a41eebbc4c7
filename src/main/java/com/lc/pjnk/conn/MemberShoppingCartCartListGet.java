/*
 * Builds the flat row list for the cart screen from an array of shops, each holding its own goods
 * list. Each shop row is followed directly by its goods rows, and each goods row keeps a reference
 * to its shop row. For example, two shops with 1 and 2 goods give 1 + 2 + 3 + 1 = 7 rows.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.CarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车列表 首项为空购物车提示，末项为猜你喜欢标题，有商品时页面去掉首项
 */
@HttpInlet(Conn.INLET_MEMBER_SHOPPING_CART_CART_LIST)
public class MemberShoppingCartCartListGet extends BaseAsyGet<List<AppRecyclerAdapter.Item>> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberShoppingCartCartListGet(AsyCallBack<List<AppRecyclerAdapter.Item>> back) {
        super(back);
    }

    @Override
    protected List<AppRecyclerAdapter.Item> parserData(JSONArray array) {
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        // The empty-cart row is always first, even when goods exist. An empty array therefore
        // yields just this row and the closing title row, two items in all.
        list.add(new CarAdapter.EmptyItem());
        for (int i = 0; i < array.length(); i++) {
            JSONObject shop = array.optJSONObject(i);
            CarAdapter.ShopItem shopItem = new CarAdapter.ShopItem();
            shopItem.shop_id = shop.optString("shop_id");
            shopItem.title = shop.optString("title");
            list.add(shopItem);
            JSONArray goods = shop.optJSONArray("list");
            // A shop without a list array still gets its shop row, just with no goods under it.
            if (goods != null) {
                for (int j = 0; j < goods.length(); j++) {
                    JSONObject object = goods.optJSONObject(j);
                    // Passing shopItem ties the goods row to the shop row added just above it.
                    CarAdapter.GoodItem goodItem = new CarAdapter.GoodItem(shopItem);
                    goodItem.id = object.optString("goods_id");
                    goodItem.cart_id = object.optString("cart_id");
                    goodItem.title = object.optString("title");
                    goodItem.thumb_img = object.optString("thumb_img");
                    goodItem.attr = object.optString("attr");
                    // Price falls back to 0 when it is missing or not numeric, and the double is
                    // narrowed to float.
                    goodItem.price = (float) object.optDouble("price", 0);
                    goodItem.number = object.optInt("number");
                    list.add(goodItem);
                }
            }
        }
        // The title row is always appended last, after every shop and its goods.
        list.add(new CarAdapter.TitleItem());
        return list;
    }
}
