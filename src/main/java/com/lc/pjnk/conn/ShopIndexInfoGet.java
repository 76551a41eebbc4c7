/*
 * Requests a shop's home page and turns the reply into one flat list of adapter rows plus paging
 * numbers. On the first page, meaning page below 2, header rows come before the goods: a coupon
 * row when coupons exist, an image block row and an overflow row. Later pages carry only goods.
 * The caller sets shop_id, user_id and page before the request and reads Info.list in order, and a
 * reply whose code is not 200 gives null.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.ShopDetailsAdapter;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop/index_info")
public class ShopIndexInfoGet extends BaseAsyGet<ShopIndexInfoGet.Info> {

    public String shop_id;
    public String user_id;
    /**
     * Values 0 and 1 both count as the first page, so both produce the header rows.
     */
    public int page;

    public ShopIndexInfoGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject json) throws Exception {
        // Stays null unless the code is 200, so callbacks must handle a null result for failed
        // replies.
        Info info = null;
        // Set before the code check, so the server message is kept for both success and failure.
        TOAST=json.optString("message");
        if (json.optInt("code") == 200) {
            info = new Info();
            JSONObject value = json.optJSONObject("data");

            JSONArray couponListJson = value.optJSONArray("coupon");
            if (page < 2) {
                // All coupons go into a single CouponItem row. An empty or missing array adds no
                // coupon row at all, and then the images row is the first entry.
                if (couponListJson != null && couponListJson.length() > 0) {
                    ShopDetailsAdapter.CouponItem couponItem = new ShopDetailsAdapter.CouponItem();
                    for (int i = 0; i < couponListJson.length(); i++) {
                        JSONObject item = couponListJson.optJSONObject(i);
                        ShopDetailsAdapter.CouponItem.Coupon coupon = new ShopDetailsAdapter.CouponItem.Coupon();
                        coupon.id = item.optString("id");
                        coupon.receive_status = item.optString("receive_status");
                        coupon.number = item.optString("number");
                        coupon.virtual_price = item.optString("actual_price");
                        coupon.actual_price = item.optString("virtual_price");
                        couponItem.list.add(coupon);
                    }
                    info.list.add(couponItem);
                }
                ShopDetailsAdapter.ImagesItem imagesItem = new ShopDetailsAdapter.ImagesItem();
                // Each image field is a relative path prefixed with the fixed host. An absent
                // field yields the host alone.
                imagesItem.left_img = "http://shop-api.example/" + value.optString("left_img");
                imagesItem.left_id = value.optString("left_id");
                imagesItem.right_img_one = "http://shop-api.example/" + value.optString("right_img_one");
                imagesItem.right_one_id = value.optString("right_one_id");
                imagesItem.right_img_two = "http://shop-api.example/" + value.optString("right_img_two");
                imagesItem.right_two_id = value.optString("right_two_id");
                imagesItem.right_img_three = "http://shop-api.example/" + value.optString("right_img_three");
                imagesItem.right_three_id = value.optString("right_three_id");
                info.list.add(imagesItem);

                info.list.add(new ShopDetailsAdapter.OverflowItem());
            }


            // The paging block is read from the top level of the reply, not from data. It is
            // dereferenced without a check, so it must be present on a 200 reply.
            JSONObject goods_list = json.optJSONObject("goods_list");
            info.total = goods_list.optInt("total");
            info.current_page = goods_list.optInt("current_page");
            info.per_page = goods_list.optInt("per_page");

            JSONArray  goods_listArray = goods_list.optJSONArray("data");
            if (goods_listArray != null && goods_listArray.length() > 0) {
                for (int i = 0; i < goods_listArray.length(); i++) {
                    JSONObject item = goods_listArray.optJSONObject(i);
                    GoodItem goodItem = new GoodItem();
                    goodItem.thumb_img = "http://shop-api.example/" + item.optString("thumb_img");
                    goodItem.id = item.optString("id");
                    goodItem.sale_number = item.optString("sale_number");
                    goodItem.title = item.optString("title");
                    goodItem.rebate_percentage = item.optString("rebate_percentage");
                    goodItem.price = item.optString("price");
                    // The flag passed with each good is true only for the last element, so with 3
                    // goods only index 2 gets true.
                    info.list.add(goodItem,i == goods_listArray.length() - 1);
                }
            }
        }
        return info;
    }

    public static class Info{
        public int total;
        public int current_page;
        public int per_page;

        public BaseArrayList list = new BaseArrayList();
    }

}
