/*
 * Fetches one page of the current user's own goods evaluations and parses the JSON reply into an
 * Info that holds the paging numbers and a list of adapter items. Items are built by the same
 * evaluateItem helper that ShopGoodsEvaluateComboListGet uses.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的评价
 */
@HttpInlet(Conn.EVALUATE_MY_COMMENT)
public class ShopGoodsEvaluateMyCommentGet extends BaseAsyGet<ShopGoodsEvaluateMyCommentGet.Info> {

    /**
     * Read once, when the request object is created, so a later login or logout does not change
     * it.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public ShopGoodsEvaluateMyCommentGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // optInt gives 0 when a key is missing, so a reply without paging fields gives total,
        // per_page and current_page of 0.
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        JSONArray array = data.optJSONArray("data");
        // A reply with no "data" array leaves the list empty, with no error.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                info.list.add(ShopGoodsEvaluateComboListGet.evaluateItem(object));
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
