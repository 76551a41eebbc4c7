/*
 * Fetches one page of the user's points ledger, filtered by type, and builds an Info holding the
 * paging counts plus IntegralDetailsItem rows. Unlike the int page = 1 of the other paged requests
 * here, page is a String with no default, so it stays null until set.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.IntegralDetailsAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分明细 type 0 全部 1 获得 2 支出
 */
@HttpInlet(Conn.INLET_INTEGRAL_DETAILS_LIST)
public class IntegralDetailsListGet extends BaseAsyGet<IntegralDetailsListGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Per the class comment, "0" means all, "1" earned and "2" spent, held as text.
     */
    public String type;
    public String page;

    public IntegralDetailsListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        // Without a data array the list stays empty while total, per_page and current_page are
        // still read, and optInt gives 0 for any missing count.
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                IntegralDetailsAdapter.IntegralDetailsItem item = new IntegralDetailsAdapter.IntegralDetailsItem();
                item.id = object.optString("id");
                item.title = object.optString("title");
                item.type_id = object.optString("type_id");
                item.integral = object.optString("integral");
                item.create_time = object.optString("create_time");
                info.list.add(item);
            }
        }
        return info;
    }

    /**
     * Holds the paging counts and the rows, and list starts empty so the parser can append to it
     * directly.
     */
    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
