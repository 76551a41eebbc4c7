/*
 * Fetches one page of the auctions the current user is still bidding in and turns each entry into
 * an AcutionOrderSellingItem, alongside the page counters. Fields are copied one by one with
 * optString, so absent keys become empty strings. A missing data array yields an empty list.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.MyAuctionOrderAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的竞拍：正在进行的拍卖品，分页
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_ACUTION_SELLING)
public class AuctionOrderSellingGet extends BaseAsyGet<AuctionOrderSellingGet.Info> {

    /**
     * Read from the preferences when the request object is built, not when it is sent.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public AuctionOrderSellingGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // Each counter falls back to 0 when its key is missing or not numeric.
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Both the highest bid (max_price) and the user's own bid (my_price) are kept as
                // strings exactly as the server sends them; no number parsing happens here.
                MyAuctionOrderAdapter.AcutionOrderSellingItem item = new MyAuctionOrderAdapter.AcutionOrderSellingItem();
                item.id = object.optString("id");
                item.auction_id = object.optString("auction_id");
                item.goods_id = object.optString("goods_id");
                item.picUrl = object.optString("picUrl");
                item.title = object.optString("title");
                item.max_price = object.optString("max_price");
                item.count = object.optString("count");
                item.end_time = object.optString("end_time");
                item.my_price = object.optString("my_price");
                item.member_id = object.optString("member_id");
                item.ling = object.optString("ling");
                item.url = object.optString("url");
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        /**
         * Every entry added by parserData is an AcutionOrderSellingItem, stored under the base
         * item type.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
