/*
 * Fetches the stored user's default shipping address as one OrderConsigneeItem.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 默认收货地址 没有地址时各字段为空
 */
@HttpInlet(Conn.INLET_MEMBER_ADDRESS_OBTAIN)
public class MemberAddressObtainGet extends BaseAsyGet<OrderConsigneeItem> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberAddressObtainGet(AsyCallBack<OrderConsigneeItem> back) {
        super(back);
    }

    @Override
    protected OrderConsigneeItem parserData(JSONObject data) {
        // A new item is built even when there is no address, and optString turns each missing key
        // into "", so an absent address shows as id "" rather than null. area_id and status are
        // not copied.
        OrderConsigneeItem item = new OrderConsigneeItem();
        item.id = data.optString("id");
        item.template_id = data.optString("template_id");
        item.name = data.optString("name");
        item.phone = data.optString("phone");
        item.area_info = data.optString("area_info");
        item.address = data.optString("address");
        return item;
    }
}
