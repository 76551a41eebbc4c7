/*
 * Requests the tracking record for one parcel, identified by the express_value and express_number
 * fields. The reply becomes the courier name plus one LogisticInfoItem per tracking step.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.LogisticInfoAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流信息 express_value 快递公司 express_number 运单号, list 为最新在前的物流轨迹
 */
@HttpInlet(Conn.INLET_MEMBER_LOGISTICS)
public class MemberOrderExpressViewGet extends BaseAsyGet<MemberOrderExpressViewGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String express_value;
    public String express_number;

    public MemberOrderExpressViewGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.express_name = data.optString("express_name");
        // A missing list leaves Info.list empty rather than null, because Info creates the list up
        // front.
        JSONArray array = data.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                LogisticInfoAdapter.LogisticInfoItem item = new LogisticInfoAdapter.LogisticInfoItem();
                // The reply key is context while the item field is content; renaming either side
                // breaks this mapping. time and ftime are both copied unchanged.
                item.content = object.optString("context");
                item.time = object.optString("time");
                item.ftime = object.optString("ftime");
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info {
        public String express_name;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
