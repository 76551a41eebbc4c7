/*
 * Fetches the customer service hotline: the result is data.phone, or an empty string when it is
 * absent.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 客服热线
 */
@HttpInlet(Conn.INLET_MEMBER_SERVICE_PHONE)
public class ServicePhoneGet extends BaseAsyGet<String> {

    public ServicePhoneGet(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parserData(JSONObject data) {
        return data.optString("phone");
    }
}
