/*
 * Loads one page of red packets usable on an order, given the goods_id and price fields. Each
 * entry of the reply's data array becomes a CouponItem, and the paging counters are kept beside
 * the list. MemberOrderCouponListGet extends this class, adds shop_id, and reuses parserData and
 * Info unchanged.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.recycler.item.CouponItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单可用的红包
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_RED_PACKET_LIST)
public class MemberOrderRedPacketListGet extends BaseAsyGet<MemberOrderRedPacketListGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String goods_id;
    public float price;
    public int page = 1;

    public MemberOrderRedPacketListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        // A missing data array leaves the list empty, but the counters are still copied.
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                CouponItem item = new CouponItem();
                item.id = object.optString("id");
                item.title = object.optString("title");
                // Amounts are read as strings and then parsed, so a missing key gives "0" and thus
                // 0f, and a value such as "12.50" becomes 12.5f.
                item.actual_price = Float.parseFloat(object.optString("actual_price", "0"));
                item.virtual_price = Float.parseFloat(object.optString("virtual_price", "0"));
                item.content = object.optString("content");
                // Start and end times are copied as text without parsing.
                item.start_time = object.optString("start_time");
                item.end_time = object.optString("end_time");
                info.list.add(item);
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
