/*
 * Loads the user's sign-in state: today's status, points, a date, and one row per day built from
 * the list array. The uid is read from preferences when the request object is built.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.SignInAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到记录 status 0 今日未签到
 */
@HttpInlet(Conn.INLET_MEMBER_SIGN_INDEX)
public class MemberSignIndexGet extends BaseAsyGet<MemberSignIndexGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberSignIndexGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // Per the class note, 0 means not signed in today. A missing status also reads as 0, so an
        // absent field looks the same as "not signed".
        info.status = data.optInt("status");
        info.integral = data.optInt("integral");
        info.date = data.optString("date");
        JSONArray array = data.optJSONArray("list");
        // Without a list array no rows are added. Info.list starts as an empty ArrayList and so is
        // never null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                SignInAdapter.SignInItem item = new SignInAdapter.SignInItem();
                item.day = object.optString("day");
                // The per-day status is kept as a string, unlike the int status at the top level.
                item.status = object.optString("status");
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info {
        public int status;
        public int integral;
        public String date;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
