/*
 * Fetches the courier company list and maps each element of the reply array to an ExpressBean with
 * id, name and code, in server order.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.ExpressListAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快递公司列表
 */
@HttpInlet(Conn.INLET_EXPRESS_LIST)
public class MemberOrderLogisticsGet extends BaseAsyGet<List<ExpressListAdapter.ExpressBean>> {

    public MemberOrderLogisticsGet(AsyCallBack<List<ExpressListAdapter.ExpressBean>> back) {
        super(back);
    }

    @Override
    protected List<ExpressListAdapter.ExpressBean> parserData(JSONArray array) {
        List<ExpressListAdapter.ExpressBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ExpressListAdapter.ExpressBean bean = new ExpressListAdapter.ExpressBean();
            bean.id = object.optString("id");
            bean.name = object.optString("name");
            bean.code = object.optString("code");
            list.add(bean);
        }
        return list;
    }
}
