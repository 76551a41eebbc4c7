/*
 * Fetches one page of the members the current user has invited and turns each into a
 * DistributionItem. The page counters and the list live in the PageInfo base of Info. All fields
 * are read with optString, so missing keys become empty strings. A reply without a data array
 * yields no rows.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.DistributionLsitAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分销商(我邀请的会员) 分页
 */
@HttpInlet(Conn.INLET_MEMBER_DISTRIBUTION_LIST)
public class DistributionMemberGet extends BaseAsyGet<DistributionMemberGet.Info> {

    /**
     * Read from the preferences when the request object is built; page starts at 1.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public DistributionMemberGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        // A missing data array leaves the list empty while the counters are still set.
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                DistributionLsitAdapter.DistributionItem item = new DistributionLsitAdapter.DistributionItem();
                item.id = obj.optString("id");
                item.username = obj.optString("username");
                item.type = obj.optString("type");
                item.brokerage = obj.optString("brokerage");
                item.nickname = obj.optString("nickname");
                item.create_time = obj.optString("create_time");
                item.avatar = obj.optString("avatar");
                info.list.add(item);
            }
        }
        return info;
    }

    /**
     * Adds nothing to PageInfo; it exists so the callback type names this request.
     */
    public static class Info extends PageInfo {
    }
}
