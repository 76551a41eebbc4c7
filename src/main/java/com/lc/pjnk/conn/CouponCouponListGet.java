/*
 * Request object for one page of the coupon list for the stored user, optionally scoped by
 * shop_id. Each JSON entry is mapped to a CouponItem for a recycler adapter. It overrides
 * parserData instead of parser, reading paging fields and a nested data array from the object it
 * is given.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.recycler.item.CouponItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多优惠券 列表
 */
@HttpFinish(true)
@HttpInlet(Conn.INLET_COUPON_COUPON_LIST)
public class CouponCouponListGet extends BaseAsyGet<CouponCouponListGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Defaults to the first page.
     */
    public int page = 1;
    public String shop_id;

    public CouponCouponListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {

        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");

        CouponItem item;

        JSONObject jsonObject;
        JSONArray data_array = data.optJSONArray("data");
        // The null check sits in the loop condition, so a missing or non-array data key leaves
        // list empty instead of throwing. The paging ints above then simply default to 0 if
        // absent.
        for (int i = 0; data_array != null && i < data_array.length(); i++) {

            jsonObject = data_array.optJSONObject(i);

            item = new CouponItem();

            item.title = jsonObject.optString("title");
            item.content = jsonObject.optString("brokerage");
            // The fallback "0" applies only when the key is absent, so a missing price parses as
            // 0.0f. A present string is parsed as a float, so "9.90" gives 9.9f.
            item.actual_price = Float.parseFloat(jsonObject.optString("actual_price", "0"));
            item.id = jsonObject.optString("id");
            item.virtual_price = Float.parseFloat(jsonObject.optString("virtual_price", "0"));
            // content is assigned a second time here, so the value of the content key replaces the
            // brokerage value set a few lines above.
            item.content = jsonObject.optString("content");
            item.start_time = jsonObject.optString("start_time");
            // receive_status is copied in this class only; CouponListGet does not set it.
            item.receive_status = jsonObject.optString("receive_status");
            item.end_time = jsonObject.optString("end_time");
            info.list.add(item);
        }
        return info;
    }

    /**
     * Paging fields stay 0 when absent. list starts empty and gains one item per array entry, in
     * array order.
     */
    public class Info {

        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    }
}
