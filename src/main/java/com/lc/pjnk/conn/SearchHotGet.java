/*
 * Reads the hot search words as strings from the data array, keeping their reply order.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 热门搜索词
 */
@HttpInlet(Conn.INLET_SEARCH_HOT)
public class SearchHotGet extends BaseAsyGet<List<String>> {

    public SearchHotGet(AsyCallBack<List<String>> back) {
        super(back);
    }

    @Override
    protected List<String> parserData(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optString turns non-string entries such as numbers into their text form.
            list.add(array.optString(i));
        }
        return list;
    }
}
