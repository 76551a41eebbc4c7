/*
 * Request object for one page of the user's coupons, filtered by status and time, together with
 * counts per coupon state. Unlike the other request classes here, it extends the library's AsyGet
 * directly and names Conn.SERVICE as its server, paired with the relative INLET_COUPON_LIST path.
 * parser stores the message in TOAST and returns null unless code is 200. Otherwise it reads the
 * stat object and a paged data object into Info.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.recycler.item.CouponItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券 列表
 */
@HttpFinish(true)
@HttpServer(Conn.SERVICE)
@HttpInlet(Conn.INLET_COUPON_LIST)
public class CouponListGet extends AsyGet<CouponListGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Both filters start as empty strings, and page starts at 1.
     */
    public String status = "", time = "";
    public int page = 1;

    public CouponListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject data) throws Exception {

        TOAST = data.optString("message");
        if (data.optInt("code") == 200) {

            Info info = new Info();
            JSONObject stat_obj = data.optJSONObject("stat");
            Info.Stat stat = new Info.Stat();
            // The counts are kept as strings exactly as optString returns them, empty when a key
            // is missing.
            stat.unused = stat_obj.optString("unused");
            stat.been_used = stat_obj.optString("been_used");
            stat.stale = stat_obj.optString("stale");
            info.stat = stat;

            // Paging fields come from the nested data object, and the items come from that
            // object's own data array.
            JSONObject objdata = data.optJSONObject("data");
            info.total = objdata.optInt("total");
            info.per_page = objdata.optInt("per_page");
            info.current_page = objdata.optInt("current_page");

            CouponItem item;

            JSONObject jsonObject;
            JSONArray data_array = objdata.optJSONArray("data");
            // A missing item array leaves list empty, while the paging and stat values are still
            // returned.
            if(data_array != null){
                for (int i = 0; i < data_array.length(); i++) {

                    jsonObject = data_array.optJSONObject(i);

                    item = new CouponItem();

                    item.title = jsonObject.optString("title");
                    item.content = jsonObject.optString("brokerage");
                    // A missing price key falls back to "0" and parses to 0.0f; otherwise the
                    // string is parsed as a float.
                    item.actual_price = Float.parseFloat(jsonObject.optString("actual_price", "0"));
                    item.id = jsonObject.optString("id");
                    item.virtual_price = Float.parseFloat(jsonObject.optString("virtual_price", "0"));
                    // As in CouponCouponListGet, the content key overwrites the brokerage value;
                    // receive_status is not read here.
                    item.content = jsonObject.optString("content");
                    item.start_time = jsonObject.optString("start_time");
                    item.end_time = jsonObject.optString("end_time");
                    info.list.add(item);
                }
            }


            return info;
        }
        // Any other code, including a missing one read as 0, yields null.
        return null;
    }

    /**
     * Static nested holder: stat carries the unused, been_used and stale counts alongside the
     * paging fields and item list.
     */
    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

        public Stat stat;

        public static class Stat{

            public String unused;
            public String been_used;
            public String stale;
        }
    }
}
