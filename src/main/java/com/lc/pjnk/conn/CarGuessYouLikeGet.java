/*
 * Reads goods related to the stored user's cart from a top-level "data" array. It overrides parser
 * directly: only code 200 produces an Info, with code, message and TOAST set. Each element becomes
 * a GoodItem whose thumb_img gets the site-root prefix. Any other code returns null.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("member_shopping_cart/cart_related")
public class CarGuessYouLikeGet extends BaseAsyGet<CarGuessYouLikeGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();

    public CarGuessYouLikeGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) {
        if (object.optInt("code") == 200) {
            Info info = new Info();
            info.code = object.optInt("code");
            info.message = object.optString("message");
            // TOAST is assigned only inside the success branch, so a failed response leaves it
            // unchanged.
            TOAST = info.message;
            JSONArray array = object.optJSONArray("data");
            // A missing or empty array leaves info.list empty while still returning the Info.
            if (array != null && array.length() > 0) {
                for (int x = 0; x < array.length(); x++) {
                    JSONObject object1 = array.optJSONObject(x);
                    GoodItem item = new GoodItem();
                    item.thumb_img = "http://shop.example/" + object1.optString("thumb_img");
                    item.id = object1.optString("id");
                    item.sale_number = object1.optString("sale_number");
                    item.title = object1.optString("title");
                    item.rebate_percentage = object1.optString("rebate_percentage");
                    item.price = object1.optString("price");
                    // The second argument is true only for the final element; with 3 items it is
                    // false, false, true.
                    info.list.add(item, array.length() - 1 == x);
                }
            }
            return info;
        } else
            return null;
    }

    public static class Info {
        public int code;
        public String message;
        public BaseArrayList list = new BaseArrayList();
    }
}
