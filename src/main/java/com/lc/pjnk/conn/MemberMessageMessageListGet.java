/*
 * Fetches the current user's notification list and turns every element of the reply array into a
 * MessageBeanItem. The result is a plain list with no paging counters.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.MessageListAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的通知列表，每条一行 MessageListAdapter.MessageBeanItem
 */
@HttpInlet(Conn.INLET_MEMBER_MESSAGE_LIST)
public class MemberMessageMessageListGet extends BaseAsyGet<List<AppRecyclerAdapter.Item>> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberMessageMessageListGet(AsyCallBack<List<AppRecyclerAdapter.Item>> back) {
        super(back);
    }

    @Override
    protected List<AppRecyclerAdapter.Item> parserData(JSONArray array) {
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            MessageListAdapter.MessageBeanItem item = new MessageListAdapter.MessageBeanItem();
            // Every element is read as an object; any missing field becomes an empty string.
            item.id = object.optString("id");
            item.title = object.optString("title");
            item.content = object.optString("content");
            item.create_time = object.optString("create_time");
            list.add(item);
        }
        return list;
    }
}
