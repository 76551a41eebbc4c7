/*
 * Fetches one page of the user's browse history and maps each record onto a CollectGoodItem, so
 * the history uses the favourites row type. Paging counts and rows go into a local Info, and page
 * starts at 1.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.CollectGoodAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录（商品），分页。每行用收藏商品的行显示：id 是浏览记录的 id，collect_id 是商品 id
 */
@HttpInlet(Conn.INELT_MEMBER_BROWSE_BROWSE_LIST)
public class MemberBrowseBrowseListGet extends BaseAsyGet<MemberBrowseBrowseListGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public MemberBrowseBrowseListGet(AsyCallBack<Info> back) {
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
                JSONObject object = array.optJSONObject(i);
                CollectGoodAdapter.CollectGoodItem item = new CollectGoodAdapter.CollectGoodItem(null);
                // Per the class comment, id is the browse record's own id, which is the kind of id
                // MemberBrowseBrowseDelGet takes, while the good's id goes to collect_id.
                item.id = object.optString("id");
                item.member_id = object.optString("member_id");
                item.collect_id = object.optString("goods_id");
                item.title = object.optString("title");
                item.thumb_img = object.optString("thumb_img");
                // optDouble also parses numeric strings and falls back to 0 when the key is
                // missing or not a number. For example, "19.9" gives 19.9f and "" gives 0, and the
                // result is then narrowed to float.
                item.price = (float) object.optDouble("price", 0);
                item.sale_number = object.optString("sale_number");
                info.list.add(item);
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
