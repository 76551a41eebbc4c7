/*
 * Fetches one page of orders tied to a member, with each order's price and commission. It turns
 * the reply into a PageInfo-based Info whose list holds MyDistributionOrderItem rows. The caller
 * sets member_id and page, and user_id is filled in when the object is built.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.MyDistributionOrderLsitAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分销订单详情: 某个会员带来的订单及佣金 分页
 */
@HttpInlet(Conn.INLET_MEMBER_MYDISTRIBUTIONORDER_LIST)
public class DistributionOrderViewGet extends BaseAsyGet<DistributionOrderViewGet.Info> {

    /**
     * Read once, when this request object is constructed, so a uid change afterwards is not seen
     * by this instance.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String member_id;//会员id
    public int page = 1;

    public DistributionOrderViewGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        // A missing or non-array data key gives null here, which leaves info.list empty while the
        // paging counts are still set.
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                MyDistributionOrderLsitAdapter.MyDistributionOrderItem item = new MyDistributionOrderLsitAdapter.MyDistributionOrderItem();
                // optString returns an empty string for a missing key, so absent fields show as ""
                // rather than null.
                item.order_number = obj.optString("order_number");
                item.status = obj.optString("status");
                item.create_time = obj.optString("create_time");
                item.pay_time = obj.optString("pay_time");
                item.price = obj.optString("price");
                item.brokerage = obj.optString("brokerage");
                item.shop_order_number = obj.optString("shop_order_number");
                item.member_id = obj.optString("member_id");
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info extends PageInfo {
    }
}
