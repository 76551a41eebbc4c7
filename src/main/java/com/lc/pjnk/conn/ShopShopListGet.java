/*
 * Fetches a page of shops, optionally filtered by title, and turns each shop into a
 * FindShopNewItem carrying its own goods preview list. The paging totals are copied from the
 * received object as they are. Each preview list ends with one extra entry after the real goods.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.recycler.item.FindShopNewItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺列表
 */
@HttpInlet("shop/shop_list")
@HttpFinish(true)
public class ShopShopListGet extends BaseAsyGet<ShopShopListGet.Info> {

    public String title;
    public int page;

    public ShopShopListGet(AsyCallBack<ShopShopListGet.Info> back) {
        super(back);
    }

    @Override
    protected ShopShopListGet.Info parserData(JSONObject json) {
        ShopShopListGet.Info info = new ShopShopListGet.Info();

        info.total = json.optInt("total");
        info.current_page = json.optInt("current_page");
        info.per_page = json.optInt("per_page");

        FindShopNewItem item;
        JSONObject shopsJson;
        // A missing data array leaves the list empty, while the paging numbers are still filled.
        JSONArray dataJson = json.optJSONArray("data");
        if (dataJson != null) {
            for (int i = 0; i < dataJson.length(); i++) {
                shopsJson = dataJson.optJSONObject(i);
                item = new FindShopNewItem();
                //店铺布局信息
                item.description = shopsJson.optString("description");
                item.member_id = shopsJson.optString("member_id");
                item.type = shopsJson.optString("type");
                item.title = shopsJson.optString("title");
                // The item's logo is taken from the banner field, prefixed with the image host.
                item.logo = "http://shop-api.example/" + shopsJson.optString("banner");

                JSONArray goodsJsonArray = shopsJson.optJSONArray("goods");

                // A shop with no goods array is never added to the list. A shop with an empty
                // array is added with only the trailing entry.
                if (goodsJsonArray != null) {
                    FindShopNewItem.HomeFindShopBean homeFindShopBean;
                    JSONObject goodsJson;
                    for (int i1 = 0; i1 < goodsJsonArray.length(); i1++) {

                        goodsJson = goodsJsonArray.optJSONObject(i1);

                        homeFindShopBean = new FindShopNewItem.HomeFindShopBean();
                        homeFindShopBean.id = goodsJson.optString("id");
                        homeFindShopBean.thumb_img = "http://shop-api.example/" + goodsJson.optString("thumb_img");
                        homeFindShopBean.price = goodsJson.optString("price");

                        item.list.add(homeFindShopBean);
                    }
                    // trailing "more" entry pointing at the shop
                    FindShopNewItem.HomeFindShopBean itemBean = new FindShopNewItem.HomeFindShopBean();
                    // The trailing entry has id -1 and no image or price, only the shop's
                    // member_id.
                    itemBean.id = "-1";
                    itemBean.member_id = item.member_id;
                    item.list.add(itemBean);

                    info.list.add(item);
                }
            }
        }
        return info;
    }

    public class Info {
        public int total; // 总条包含数据数量
        public int current_page;
        public int per_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
