/*
 * Fetches one page of the user's points-exchange records and maps each one to a RecordShopItem
 * carrying picture, points, quantity, status and shipping details. The counts and rows go into a
 * local Info, and page starts at 1.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.RecordHistoryAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兑换记录
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_MY_INTEGRAL_HISTORY)
public class IntegralHistoryGet extends BaseAsyGet<IntegralHistoryGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public IntegralHistoryGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        // Having no data array means no rows rather than an error, and the counts are still taken
        // from data.
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                RecordHistoryAdapter.RecordShopItem item = new RecordHistoryAdapter.RecordShopItem();
                item.id = object.optString("id");
                item.picUrl = object.optString("picUrl");
                item.title = object.optString("title");
                item.integral = object.optString("integral");
                // number and status are kept as strings as received, with "" for missing keys.
                item.number = object.optString("number");
                item.status = object.optString("status");
                item.create_time = object.optString("create_time");
                // The tracking number and express value come from the same record, so each row
                // carries its own shipping info.
                item.tracking_number = object.optString("tracking_number");
                item.express_value = object.optString("express_value");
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
