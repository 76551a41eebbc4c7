/*
 * Loads the help center entries as a flat list of HelperCenterItem rows that carry only id and
 * title, with no paging.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.HelpCenterListAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心列表
 */
@HttpInlet(Conn.INLET_HELPCENTER_LIST)
public class HelpCenterListGet extends BaseAsyGet<List<HelpCenterListAdapter.HelperCenterItem>> {

    public HelpCenterListGet(AsyCallBack<List<HelpCenterListAdapter.HelperCenterItem>> back) {
        super(back);
    }

    @Override
    protected List<HelpCenterListAdapter.HelperCenterItem> parserData(JSONArray array) {
        List<HelpCenterListAdapter.HelperCenterItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            HelpCenterListAdapter.HelperCenterItem item = new HelpCenterListAdapter.HelperCenterItem();
            item.id = object.optString("id");
            item.title = object.optString("title");
            list.add(item);
        }
        return list;
    }
}
