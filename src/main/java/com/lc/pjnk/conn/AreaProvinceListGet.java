/*
 * Parses the area/province_list "data" array into Serializable Info records of area_id and
 * area_name, in server order. It declares no request fields, unlike the area and city variants.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("area/province_list")
public class AreaProvinceListGet extends BaseAsyGet<List<AreaProvinceListGet.Info>> {
    public AreaProvinceListGet(AsyCallBack<List<Info>> back) {
        super(back);
    }

    @Override
    protected List<Info> parserData(JSONArray array) {
        List<Info> list = new ArrayList<>();
        // One Info per element. Absent keys become empty strings through optString.
        for (int x = 0; x < array.length(); x++) {
            JSONObject object = array.optJSONObject(x);
            Info province = new Info();
            province.area_id = object.optString("area_id");
            province.area_name = object.optString("area_name");
            list.add(province);
        }
        return list;
    }

    /**
     * Serializable, so the parsed list can go through Java serialization.
     */
    public static class Info implements Serializable {
        public String area_id;
        public String area_name;
    }
}
