/*
 * Loads one page of the user's prize records for the stored uid. Info carries the paging counts
 * plus one row per record, holding the prize title, picture, status and delivery name, phone, area
 * and address.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.MyLotteryAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的抽奖（中奖记录），分页
 */
@HttpInlet(Conn.MEMMBER_MY_LOTTERY)
public class MyLotteryGet extends BaseAsyGet<MyLotteryGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * One-based page number, starting at 1.
     */
    public int page = 1;

    public MyLotteryGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // These counts let the pager tell whether more pages remain. For example, total 25 with
        // per_page 10 means three pages.
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        JSONArray array = data.optJSONArray("data");
        // A reply without a data array gives an Info with an empty but non-null list.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                MyLotteryAdapter.MyLotteryItem item = new MyLotteryAdapter.MyLotteryItem();
                item.id = object.optString("id");
                item.title = object.optString("title");
                item.picUrl = object.optString("picUrl");
                item.status = object.optString("status");
                item.name = object.optString("name");
                item.phone = object.optString("phone");
                item.area_info = object.optString("area_info");
                item.address = object.optString("address");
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
