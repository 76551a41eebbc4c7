/*
 * Parses one page of brand tiles. "data" is an object holding total, per_page and current_page
 * plus a nested "data" array. Each element of that array becomes a BrandItem with shop_id and a
 * picture URL prefixed with the site root. page starts at 1; neither page nor letter is read
 * during parsing.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.BrandAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("brand/brand_index")
public class BrandBrandIndexGet extends BaseAsyGet<BrandBrandIndexGet.Info> {
    public int page = 1;
    public String letter;

    public BrandBrandIndexGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject object) {
        Info info = new Info();
        info.total = object.optInt("total");
        info.per_page = object.optInt("per_page");
        info.current_page = object.optInt("current_page");
        // The inner "data" array is optional. When it is absent, the counters are still filled and
        // the page's list stays empty.
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            for (int y = 0; y < array.length(); y++) {
                JSONObject object1 = array.optJSONObject(y);
                BrandAdapter.BrandItem item = new BrandAdapter.BrandItem();
                item.shop_id = object1.optString("shop_id");
                // The relative path is appended to the site root; for example "img/a.png" becomes
                // the root followed by "img/a.png".
                item.picUrl = "http://shop.example/" + object1.optString("picUrl");
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info {
        public int total, per_page, current_page;
        /**
         * Starts empty, so the result never has a null list.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
