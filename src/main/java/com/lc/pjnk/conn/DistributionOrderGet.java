/*
 * Fetches one page of commission orders for the current user and turns each into a
 * DistributionOrderItem. The page counters and rows go into Info's PageInfo base. Each field is
 * copied as a string with optString, so missing keys give empty strings. A reply without a data
 * array gives an empty list.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.DistributionOrderLsitAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分销订单 分页
 */
@HttpInlet(Conn.INLET_MEMBER_DISTRIBUTIONORDER_LIST)
public class DistributionOrderGet extends BaseAsyGet<DistributionOrderGet.Info> {

    /**
     * The uid is read from the preferences when the request is built, and the first page is
     * requested by default.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public DistributionOrderGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // Each counter falls back to 0 when its key is absent or not numeric.
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                DistributionOrderLsitAdapter.DistributionOrderItem item = new DistributionOrderLsitAdapter.DistributionOrderItem();
                item.id = obj.optString("id");
                item.shop_order_number = obj.optString("shop_order_number");
                item.nickname = obj.optString("nickname");
                item.create_time = obj.optString("create_time");
                item.avatar = obj.optString("avatar");
                item.order_number = obj.optString("order_number");
                item.member_id = obj.optString("member_id");
                item.pay_time = obj.optString("pay_time");
                item.price = obj.optString("price");
                // The amount fields (price and brokerage) and the level and status codes are kept
                // as the server's strings; no number parsing or code mapping happens here.
                item.brokerage = obj.optString("brokerage");
                item.referrals_id = obj.optString("referrals_id");
                item.distribution_id = obj.optString("distribution_id");
                item.level = obj.optString("level");
                item.status = obj.optString("status");
                info.list.add(item);
            }
        }
        return info;
    }

    /**
     * Carries no fields of its own; the counters and list come from PageInfo.
     */
    public static class Info extends PageInfo {
    }
}
