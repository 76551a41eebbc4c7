/*
 * Parses one page of the member's collection list into recycler items, building goods items or
 * shop items depending on the type given to the constructor. parserData copies the paging
 * counters, then walks the data array and hands each entry to good or shop. Type "2" selects shop;
 * every other value, including null, selects good. Info keeps the counters and a list typed to the
 * common AppRecyclerAdapter.Item, so one list can hold either kind of item.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.CollectGoodAdapter;
import com.lc.pjnk.adapter.CollectShopAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表 type 1 商品 2 店铺，分页
 */
@HttpInlet(Conn.INLET_MEMBER_COLLECT_COLLECT_LIST)
public class MemberCollectCollectListGet extends BaseAsyGet<MemberCollectCollectListGet.Info> {

    /**
     * Read once from preferences when the request object is built, so a uid saved later does not
     * reach this instance.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String type;
    public int page = 1;

    public MemberCollectCollectListGet(String type, AsyCallBack<Info> back) {
        super(back);
        this.type = type;
    }

    @Override
    protected Info parserData(JSONObject object) {
        // A missing counter reads as 0, and a missing data array leaves Info.list empty rather
        // than null.
        Info info = new Info();
        info.total = object.optInt("total");
        info.per_page = object.optInt("per_page");
        info.current_page = object.optInt("current_page");
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // "2".equals(type) does not throw on a null type, so a null type falls through to
                // good.
                info.list.add("2".equals(type) ? shop(item) : good(item));
            }
        }
        return info;
    }

    private CollectGoodAdapter.CollectGoodItem good(JSONObject object) {
        // Built with a null argument, then filled from the entry; any absent key gives an empty
        // string.
        CollectGoodAdapter.CollectGoodItem item = new CollectGoodAdapter.CollectGoodItem(null);
        item.id = object.optString("id");
        item.member_id = object.optString("member_id");
        item.collect_id = object.optString("collect_id");
        item.type_id = object.optString("type_id");
        item.list_id = object.optString("list_id");
        item.title = object.optString("title");
        item.thumb_img = object.optString("thumb_img");
        // A missing price becomes 0 through the optDouble default and is then narrowed to float.
        item.price = (float) object.optDouble("price", 0);
        item.sale_number = object.optString("sale_number");
        item.rebate_percentage = object.optString("rebate_percentage");
        return item;
    }

    private CollectShopAdapter.CollectShopItem shop(JSONObject object) {
        // Shop entries carry logo, collect_number and type in place of the goods fields price,
        // sale_number and rebate_percentage.
        CollectShopAdapter.CollectShopItem item = new CollectShopAdapter.CollectShopItem(null);
        item.id = object.optString("id");
        item.member_id = object.optString("member_id");
        item.collect_id = object.optString("collect_id");
        item.type_id = object.optString("type_id");
        item.list_id = object.optString("list_id");
        item.title = object.optString("title");
        item.logo = object.optString("logo");
        item.collect_number = object.optString("collect_number");
        item.type = object.optString("type");
        return item;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
