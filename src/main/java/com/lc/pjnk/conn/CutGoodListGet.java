/*
 * Loads one page of bargain goods, chosen by the page field, which starts at 1, and turns the
 * reply into paging numbers plus a list of adapter items. On the first page the list starts with a
 * header image item ahead of the goods; later pages hold goods only. A reply whose code is not 200
 * yields null instead of an Info.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.CutAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 砍价商品列表
 */
@HttpInlet("cut_down/index")
@HttpFinish(true)
public class CutGoodListGet extends BaseAsyGet<CutGoodListGet.Info> {

    public int page = 1;


    public CutGoodListGet(AsyCallBack<CutGoodListGet.Info> back) {
        super(back);
    }

    @Override
    protected CutGoodListGet.Info parser(JSONObject object) throws Exception {
        // TOAST is set before the code check, so failure replies still carry the server message.
        TOAST = object.optString("message");
        int code = object.optInt("code");

        if (code == 200) {
            Info info = new Info();

            JSONObject data = object.optJSONObject("data");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");

            // Depends on page being set before the reply is parsed. With page 2, no header is
            // added and the list holds goods only.
            if (page == 1){
                info.list.add(new CutAdapter.CutImageItem());
            }

            JSONArray jsonArray = data.optJSONArray("data");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object1 = jsonArray.optJSONObject(i);

                    CutAdapter.CutGood good = new CutAdapter.CutGood();

                    good.id = object1.optString("id");
                    good.goods_id = object1.optString("goods_id");
                    good.final_money = object1.optString("final_money");
                    good.kj_num = object1.optString("kj_num");
                    good.continue_time = object1.optString("continue_time");
                    good.create_time = object1.optString("create_time");
                    good.title = object1.optString("title");
                    // Goods fields are copied as strings; only the thumbnail path gets the host
                    // prefix.
                    good.thumb_img = "http://shop.example/" +object1.optString("thumb_img");
                    good.price = object1.optString("price");


                    info.list.add(good);
                }
            }

            return info;
        }
        return null;
    }

    public static class Info {


        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    }

}
