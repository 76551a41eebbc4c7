/*
 * Turns the area/province_list "data" array into ExpressAddressAdapter items tagged type "1". The
 * city and area parsers use "2" and "3" for the same item class. Unlike those two, it declares no
 * area_id field.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.ExpressAddressAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("area/province_list")
public class AreaProvinceExpressListGet extends BaseAsyGet<List<ExpressAddressAdapter.ExpressAddressItem>> {
    public AreaProvinceExpressListGet(AsyCallBack<List<ExpressAddressAdapter.ExpressAddressItem>> back) {
        super(back);
    }

    @Override
    protected List<ExpressAddressAdapter.ExpressAddressItem> parserData(JSONArray array) {
        List<ExpressAddressAdapter.ExpressAddressItem> list = new ArrayList<>();
        // Each element becomes one item in server order. Missing keys become empty strings through
        // optString.
        for (int x = 0; x < array.length(); x++) {
            JSONObject object = array.optJSONObject(x);
            ExpressAddressAdapter.ExpressAddressItem province = new ExpressAddressAdapter.ExpressAddressItem();
            province.id = object.optString("area_id");
            province.name = object.optString("area_name");
            // Type is set after id and name here; the order has no effect because each field is
            // independent.
            province.type = "1";
            list.add(province);
        }
        return list;
    }
}
