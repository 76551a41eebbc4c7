package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.BaskAdapter;
import com.lc.pjnk.adapter.EvaluateMoreAdapter;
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

    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public ShopGoodsEvaluateMyCommentGet(AsyCallBack<Info> back) {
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
                EvaluateMoreAdapter.EvaluateItem item = new EvaluateMoreAdapter.EvaluateItem();
                item.avatar = object.optString("avatar");
                item.nickname = object.optString("nickname");
                item.content = object.optString("content");
                item.create_time = object.optString("create_time");
                item.businessReply = object.optString("reply");
                item.grade = object.optInt("grade");
                item.attr = object.optString("attr");
                item.status = object.optString("status");
                JSONArray picArr = object.optJSONArray("picArr");
                if (picArr != null) {
                    for (int j = 0; j < picArr.length(); j++) {
                        BaskAdapter.BaskItem baskItem = new BaskAdapter.BaskItem();
                        baskItem.image = picArr.optString(j);
                        item.picArr.add(baskItem);
                    }
                }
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
