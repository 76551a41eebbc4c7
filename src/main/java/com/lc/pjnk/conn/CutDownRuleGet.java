/*
 * Turns the data array of the reply into a list of CutRuleAdapter items, one per entry, typed as
 * recycler adapter items. It has no request fields of its own and takes only a callback.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.CutRuleAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("cut_down/rule")
@HttpFinish(true)
public class CutDownRuleGet extends BaseAsyGet<CutDownRuleGet.Info> {

    public CutDownRuleGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected CutDownRuleGet.Info parser(JSONObject object) throws Exception {
        CutDownRuleGet.Info info = new CutDownRuleGet.Info();

        info.code = object.optInt("code");
        // Any code other than 200 returns an Info with an empty list rather than null.
        if (info.code == 200) {
            JSONArray jsonArray = object.optJSONArray("data");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Each array slot yields exactly one item, kept in array order.
                    info.list.add(new CutRuleAdapter.CutRulelItem(jsonArray.optString(i)));
                }
            }

        }


        return info;
    }

    public class Info {
        public int code;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }

}
