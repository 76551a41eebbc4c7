/*
 * Builds brand categories from a "data" array. Each category keeps its id and a site-root-prefixed
 * picUrl. Its nested brand_list becomes BrandItems in that category's own list. A category without
 * brand_list still appears, with an empty list.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.BrandAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("brand/brand_type")
public class BrandBrandTypeGet extends BaseAsyGet<List<BrandBrandTypeGet.Brands>> {
    public BrandBrandTypeGet(AsyCallBack<List<BrandBrandTypeGet.Brands>> back) {
        super(back);
    }

    @Override
    protected List<Brands> parserData(JSONArray array) {
        List<Brands> list = new ArrayList<>();
        // A null array gives an empty list of categories rather than null.
        if (array != null) {
            for (int x = 0; x < array.length(); x++) {
                JSONObject object = array.optJSONObject(x);
                Brands brands = new Brands();
                brands.id = object.optString("id");
                brands.picUrl = "http://shop.example/" + object.optString("picUrl");

                // brand_list is optional per category; when it is missing, brands.list keeps its
                // initial empty value.
                JSONArray arrayBrand = object.optJSONArray("brand_list");
                if (arrayBrand != null) {
                    for (int y = 0; y < arrayBrand.length(); y++) {
                        JSONObject object1 = arrayBrand.optJSONObject(y);
                        BrandAdapter.BrandItem item = new BrandAdapter.BrandItem();
                        // Both category and brand pictures get the same site-root prefix before
                        // the relative path.
                        item.picUrl = "http://shop.example/" + object1.optString("picUrl");
                        item.shop_id = object1.optString("shop_id");
                        brands.list.add(item);
                    }
                }
                list.add(brands);
            }
        }
        return list;
    }

    public static class Brands implements Serializable {
        public String id;
        public String picUrl;
        /**
         * Never set by this parser, so every parsed category starts false.
         */
        public boolean isSelect;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
