/*
 * Loads the flash-sale time slots as RushTimeItem rows with id, name and state, in the server's
 * order, with no paging and no request fields.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.RushTimeAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 限时抢购时间段
 */
@HttpInlet(Conn.LIMMIT_TIME_LIST)
public class LimmitTimeGet extends BaseAsyGet<LimmitTimeGet.Info> {

    public LimmitTimeGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONArray array) {
        Info info = new Info();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            RushTimeAdapter.RushTimeItem item = new RushTimeAdapter.RushTimeItem();
            item.id = object.optString("id");
            item.name = object.optString("name");
            item.state = object.optString("state");
            info.list.add(item);
        }
        return info;
    }

    public static class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
