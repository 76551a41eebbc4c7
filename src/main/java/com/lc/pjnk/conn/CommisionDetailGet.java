/*
 * Parses one page of commission history into signed amount rows with paging counters. The type
 * field is set by the caller and read inside parserData, and it decides the sign shown on every
 * row of that page.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.CommisionDetailAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish (value = true)
@HttpInlet("member_brokerage/brokerage_detail")
public class CommisionDetailGet extends BaseAsyGet<CommisionDetailGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid ();
    public int type;//1收益总额  2为提现
    // Starts at 0 when the caller does not set it.
    public int page;

    public CommisionDetailGet(AsyCallBack<Info> back) {
        super(back);
    }


    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt ("total");
        info.per_page = data.optInt ("per_page");
        info.current_page = data.optInt ("current_page");
        JSONArray array = data.optJSONArray ("data");
        if(null != array) {
            for (int i=0; i<array.length(); i++) {
                JSONObject obj = array.optJSONObject (i);
                CommisionDetailAdapter.CommisionDetailItem item = new CommisionDetailAdapter.CommisionDetailItem();
                item.title = obj.optString ("title");
                // Type 1 prefixes "+" and any other value prefixes "-". A brokerage of "12.50"
                // reads "+12.50" for type 1 and "-12.50" for type 2; the server string itself is
                // not checked for a sign.
                item.content = (1 == type) ? "+"+obj.optString ("brokerage") : "-"+obj.optString ("brokerage");
                item.create_time = obj.optString ("create_time");
                info.list.add (item);
            }
        }
        return info;
    }

    public static class Info {

        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList <> ();

    }
}
