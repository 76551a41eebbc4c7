/*
 * Loads one page of the user's red packets, filtered by the status and time fields, together with
 * stat counts for each tab. Unlike most requests here, it overrides parser, so it reads code,
 * message, stat and data from the whole reply and returns null unless code is 200. Rows are
 * CouponItem objects, built the same way as in the order red packet list.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.recycler.item.CouponItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包 列表, 同优惠券列表: status 0 time 0 未使用, status 1 使用记录, time 1 已过期; stat 为各项数量
 */
@HttpInlet(Conn.INLET_MEMBER_PACKET_LIST)
public class MemberPacketListGet extends BaseAsyGet<MemberPacketListGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Both filters default to empty strings rather than null.
     */
    public String status = "", time = "";
    public int page = 1;

    public MemberPacketListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject data) throws Exception {
        // The message is stored before the code check, so it is kept on failure too.
        TOAST = data.optString("message");
        if (data.optInt("code") == 200) {
            Info info = new Info();
            JSONObject stat_obj = data.optJSONObject("stat");
            Info.Stat stat = new Info.Stat();
            // Each count falls back to "0" both when stat is absent and when a single key is
            // missing, so all three counts always hold text.
            stat.unused = stat_obj == null ? "0" : stat_obj.optString("unused", "0");
            stat.been_used = stat_obj == null ? "0" : stat_obj.optString("been_used", "0");
            stat.stale = stat_obj == null ? "0" : stat_obj.optString("stale", "0");
            info.stat = stat;

            // The page sits one level deeper than in the other lists: its counters and rows are
            // read from data and from data.data.
            JSONObject objdata = data.optJSONObject("data");
            info.total = objdata.optInt("total");
            info.per_page = objdata.optInt("per_page");
            info.current_page = objdata.optInt("current_page");
            JSONArray data_array = objdata.optJSONArray("data");
            if (data_array != null) {
                for (int i = 0; i < data_array.length(); i++) {
                    JSONObject jsonObject = data_array.optJSONObject(i);
                    CouponItem item = new CouponItem();
                    item.id = jsonObject.optString("id");
                    item.title = jsonObject.optString("title");
                    // Parsed like the other coupon lists: an absent amount gives "0" and so 0f.
                    item.actual_price = Float.parseFloat(jsonObject.optString("actual_price", "0"));
                    item.virtual_price = Float.parseFloat(jsonObject.optString("virtual_price", "0"));
                    item.content = jsonObject.optString("content");
                    item.start_time = jsonObject.optString("start_time");
                    item.end_time = jsonObject.optString("end_time");
                    info.list.add(item);
                }
            }
            return info;
        }
        // Any code other than 200, including a missing one, gives a null result.
        return null;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

        public Stat stat;

        /**
         * The counts stay strings, exactly as sent or as the "0" fallback.
         */
        public static class Stat {
            public String unused;
            public String been_used;
            public String stale;
        }
    }
}
