/*
 * Fetches one page of wallet entries and turns each into a CommisionDetailItem whose content is a
 * signed amount. The paging counts go into a PageInfo-based Info.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.CommisionDetailAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 钱包明细 分页; type "1" 收入 "2" 支出
 */
@HttpInlet(Conn.INLET_MEMBER_BALANCE_LIST)
public class MemberBalanceListGet extends BaseAsyGet<MemberBalanceListGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public MemberBalanceListGet(AsyCallBack<Info> back) {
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
                CommisionDetailAdapter.CommisionDetailItem item = new CommisionDetailAdapter.CommisionDetailItem();
                item.title = obj.optString("title");
                // Type "1" gets a plus sign, and every other value, including a missing type, gets
                // a minus. Type "1" with price "12.50" gives "+12.50", and type "2" with price "3"
                // gives "-3".
                item.content = ("1".equals(obj.optString("type")) ? "+" : "-") + obj.optString("price");
                item.create_time = obj.optString("create_time");
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info extends PageInfo {
    }
}
