/*
 * Loads the stored user's bargain orders filtered by status, one page at a time. It converts the
 * object handed to parserData into paging numbers plus one MyCutOrderAdapter item per entry.
 * user_id comes from preferences in the constructor, while status and page are left for the caller
 * to set.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.MyCutOrderAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的砍价团-商品列表
 * user_id	用户id
 * status	状态
 */
@HttpInlet("cut_down/myOrder")
@HttpFinish(true)
public class CutMyOrderGet extends BaseAsyGet<CutMyOrderGet.Info> {

    /**
     * Defaults to 1. Unlike in the goods list, parsing here never reads it, so every page is built
     * the same way with no header item.
     */
    public int page = 1;
    public String status;
    public String user_id;

    public CutMyOrderGet(AsyCallBack<Info> back) {
        super(back);
        user_id = BaseApplication.BasePreferences.readUid();
    }

    @Override
    protected CutMyOrderGet.Info parserData(JSONObject object) {
        CutMyOrderGet.Info info = new CutMyOrderGet.Info();

        info.total = object.optInt("total");
        info.per_page = object.optInt("per_page");
        info.current_page = object.optInt("current_page");
        JSONArray jsonArray = object.optJSONArray("data");

        // A missing data array gives an Info with paging values and an empty list, not null.
        if(jsonArray != null){
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object1 = jsonArray.optJSONObject(i);
                MyCutOrderAdapter.MyCutOrderItem item = new MyCutOrderAdapter.MyCutOrderItem();

                item.id = object1.optString("id");
                item.member_id = object1.optString("member_id");
                item.goods_id = object1.optString("goods_id");

                item.now_money = object1.optString("now_money");
                item.price = object1.optString("price");
                // Only the thumbnail gets the host prefix; end_time below is kept as received,
                // with no scaling.
                item.thumb_img = "http://shop.example/" + object1.optString("thumb_img");
                item.title = object1.optString("title");
                item.final_money = object1.optString("final_money");
                item.status = object1.optString("status");
                item.order_number = object1.optString("order_number");
                item.end_time = object1.optInt("end_time");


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
