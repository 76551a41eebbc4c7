/*
 * Lists all of the stored user's shipping addresses as AreaItem rows. Since the reply has no
 * paging fields, it returns the plain list rather than a wrapper.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.ManageAddressAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货地址列表 status 1 默认 2 非默认
 */
@HttpInlet(Conn.INLET_MEMBER_ADDRESS_INDEX)
public class MemberAddressIndexGet extends BaseAsyGet<List<ManageAddressAdapter.AreaItem>> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberAddressIndexGet(AsyCallBack<List<ManageAddressAdapter.AreaItem>> back) {
        super(back);
    }

    @Override
    protected List<ManageAddressAdapter.AreaItem> parserData(JSONArray array) {
        List<ManageAddressAdapter.AreaItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ManageAddressAdapter.AreaItem item = new ManageAddressAdapter.AreaItem();
            item.id = object.optString("id");
            item.name = object.optString("name");
            item.phone = object.optString("phone");
            item.area_id = object.optString("area_id");
            item.area_info = object.optString("area_info");
            item.address = object.optString("address");
            item.template_id = object.optString("template_id");
            // "1" marks the default address and "2" any other, so finding the default means
            // comparing this string, not reading a boolean.
            item.status = object.optString("status");
            list.add(item);
        }
        return list;
    }
}
