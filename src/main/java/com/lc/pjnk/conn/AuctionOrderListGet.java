/*
 * Fetches one page of the current user's auction orders and turns the reply into page counters
 * plus one AcutionOrderObligationItem per order. The request parameters are public fields set
 * before the request runs. parserData copies each JSON order into a row item field by field.
 * Missing keys become empty strings or zeros, not errors.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.MyAuctionOrderAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拍卖单（已拍得的商品）status 0 待付款 1 待发货 2 已发货 3 已完成，分页
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_ACUTION_MY_ORDER)
public class AuctionOrderListGet extends BaseAsyGet<AuctionOrderListGet.Info> {

    /**
     * Read from the preferences once, when the request object is built. Changing the stored uid
     * later does not affect a request that already exists.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Page numbers start at 1, and this request asks for the first page unless page is changed.
     */
    public int page = 1;

    public AuctionOrderListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // optInt gives 0 when a counter is missing or not a number, so a bare reply yields total 0
        // and current_page 0.
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        JSONArray array = data.optJSONArray("data");
        // A reply without a data array gives an empty list, not a failure.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                MyAuctionOrderAdapter.AcutionOrderObligationItem item = new MyAuctionOrderAdapter.AcutionOrderObligationItem();
                // optString returns an empty string for a missing key, so each parsed field is
                // non-null even when the server leaves it out.
                item.id = object.optString("id");
                item.goods_id = object.optString("goods_id");
                item.picUrl = object.optString("picUrl");
                item.title = object.optString("title");
                item.price = object.optString("price");
                item.count = object.optString("count");
                item.end_time = object.optString("end_time");
                item.status = object.optString("status");
                item.member_id = object.optString("member_id");
                item.order_number = object.optString("order_number");
                item.address_name = object.optString("address_name");
                item.address_area = object.optString("address_area");
                item.address_site = object.optString("address_site");
                item.address_phone = object.optString("address_phone");
                item.way = object.optString("way");
                item.express_name = object.optString("express_name");
                item.express_number = object.optString("express_number");
                item.express_value = object.optString("express_value");
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        /**
         * Typed as base adapter items; every entry added by parserData is an
         * AcutionOrderObligationItem.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
