/*
 * Fetches one page of the coupon centre for the current user and builds a HomeCouponBean per
 * coupon, with the page counters. Unlike the string-only parsers, this one turns prices into
 * doubles and the count and status into ints, with 0 as the fallback for missing values.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.HomeCouponListAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心 优惠券列表 分页; receive_status 2 可领取
 */
@HttpInlet(Conn.INLET_MEMBER_HOME_COUPON_LIST)
public class CouponCouponIndexGet extends BaseAsyGet<CouponCouponIndexGet.Info> {

    /**
     * Taken from the preferences when the request is constructed.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public CouponCouponIndexGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                HomeCouponListAdapter.HomeCouponBean item = new HomeCouponListAdapter.HomeCouponBean();
                item.id = obj.optString("id");
                item.title = obj.optString("title");
                // optDouble with a default of 0 turns a missing or non-numeric price into 0.0; for
                // example, "12.5" becomes 12.5.
                item.virtual_price = obj.optDouble("virtual_price", 0);
                item.actual_price = obj.optDouble("actual_price", 0);
                item.number = obj.optInt("number");
                // A missing or non-numeric status becomes 0, which does not equal the claimable
                // value 2.
                item.receive_status = obj.optInt("receive_status");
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
