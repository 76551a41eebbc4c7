/*
 * Loads one page of a goods' evaluations, filtered by grade and img, together with the per-grade
 * counts and paging counts. The rows on the first page are preceded by a separator line row.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.BaskAdapter;
import com.lc.pjnk.adapter.HomeAdapter;
import com.lc.pjnk.adapter.EvaluateMoreAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品评价 grade 4 好评 3 中评 2 差评 img true 有图
 */
@HttpInlet(Conn.INLET_SHOP_GOODS_EVALUATE_COMBO_LIST)
public class ShopGoodsEvaluateComboListGet extends BaseAsyGet<ShopGoodsEvaluateComboListGet.Info> {

    public String goods_id;
    /**
     * Both filters default to an empty string; the class note lists grade values 4, 3 and 2 and
     * img value true.
     */
    public String grade = "";
    public String img = "";
    /**
     * One-based page number, starting at 1.
     */
    public int page = 1;

    public ShopGoodsEvaluateComboListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // The counts are kept as strings, so missing ones read as empty strings, not 0.
        info.all_count = data.optString("all_count");
        info.good_count = data.optString("good_count");
        info.centre_count = data.optString("centre_count");
        info.bad_count = data.optString("bad_count");
        info.img_count = data.optString("img_count");
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        // A missing current_page reads as 0 and also gets the line row. For example, page 1 with
        // 10 evaluations gives 11 rows, while page 2 gives 10.
        if (info.current_page <= 1) {
            info.list.add(new HomeAdapter.LineItem());
        }
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                info.list.add(evaluateItem(object));
            }
        }
        return info;
    }

    /**
     * One evaluation row of the reply, as ShopGoodsEvaluateMyCommentGet reads it too.
     */
    static EvaluateMoreAdapter.EvaluateItem evaluateItem(JSONObject object) {
        EvaluateMoreAdapter.EvaluateItem item = new EvaluateMoreAdapter.EvaluateItem();
        item.avatar = object.optString("avatar");
        item.nickname = object.optString("nickname");
        item.content = object.optString("content");
        item.create_time = object.optString("create_time");
        // The reply field "reply" is stored as businessReply.
        item.businessReply = object.optString("reply");
        // A missing grade reads as 0.
        item.grade = object.optInt("grade");
        item.attr = object.optString("attr");
        item.status = object.optString("status");
        JSONArray picArr = object.optJSONArray("picArr");
        // Each picture string becomes its own BaskItem, in reply order. Without a picArr array the
        // pictures stay empty.
        if (picArr != null) {
            for (int j = 0; j < picArr.length(); j++) {
                BaskAdapter.BaskItem baskItem = new BaskAdapter.BaskItem();
                baskItem.image = picArr.optString(j);
                item.picArr.add(baskItem);
            }
        }
        return item;
    }

    public static class Info {
        public String all_count;
        public String good_count;
        public String centre_count;
        public String bad_count;
        public String img_count;
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
