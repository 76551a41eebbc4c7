/*
 * Fetches one page of the stores in a category and turns each into a FindShopNewItem holding that
 * store's goods. Picture paths from the server are joined to a fixed server prefix. After each
 * store's goods, one extra entry is added. Page counters fall back to 0 when absent.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.recycler.item.FindShopNewItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores of one category (type_id) with some of their goods, paged: data is {total,
 * per_page, current_page, data: [{member_id, type, title, description, banner, goods: [{id,
 * thumb_img, price, member_id}]}]}. As on the home page, a store's goods end with an entry (id
 * "-1") that opens the store.
 */
@HttpInlet(Conn.INLET_DISCOVER_SHOP_GOODS_LIST)
public class DiscoverShopGoodsListGet extends BaseAsyGet<DiscoverShopGoodsListGet.Info> {

    /**
     * An empty type_id is sent unless the caller picks a category.
     */
    public String type_id = "";
    public int page = 1;

    public DiscoverShopGoodsListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject object) {
        Info info = new Info();
        info.total = object.optInt("total");
        info.per_page = object.optInt("per_page");
        info.current_page = object.optInt("current_page");

        JSONArray data = object.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject temp = data.optJSONObject(i);
                FindShopNewItem shopItem = new FindShopNewItem();
                shopItem.member_id = temp.optString("member_id");
                shopItem.type = temp.optString("type");
                shopItem.title = temp.optString("title");
                shopItem.description = temp.optString("description");
                // The store's banner path fills the logo field, and the server prefix is added in
                // front. A missing banner still yields the bare prefix, because optString gives an
                // empty string.
                shopItem.logo = "http://server.example/" + temp.optString("banner");

                JSONArray goods = temp.optJSONArray("goods");
                // A store without a goods array gets no goods entries, but the loop still goes on
                // to add the trailing entry.
                if (goods != null) {
                    for (int j = 0; j < goods.length(); j++) {
                        JSONObject good = goods.optJSONObject(j);
                        FindShopNewItem.HomeFindShopBean bean = new FindShopNewItem.HomeFindShopBean();
                        bean.id = good.optString("id");
                        bean.thumb_img = "http://server.example/" + good.optString("thumb_img");
                        bean.price = good.optString("price");
                        bean.member_id = good.optString("member_id");
                        shopItem.list.add(bean);
                    }
                }
                // This entry is added whether or not goods were parsed, so every store's list
                // holds at least one entry.
                FindShopNewItem.HomeFindShopBean more = new FindShopNewItem.HomeFindShopBean();
                more.id = "-1";
                // The trailing entry carries the store's member_id so that a tap on it can tell
                // which store to open.
                more.member_id = shopItem.member_id;
                shopItem.list.add(more);

                info.list.add(shopItem);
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
