/*
 * Turns the sale category array into one tab item holding a ClassilyItem per category, in reply
 * order. Only the first category starts out selected.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 特卖分类: data is an array of {id, title}; the first one comes chosen.
 */
@HttpInlet(Conn.INLET_SALE_SALE_TYPE)
public class SaleSaleTypeGet extends BaseAsyGet<ClassilyTabItem> {

    public SaleSaleTypeGet(AsyCallBack<ClassilyTabItem> back) {
        super(back);
    }

    @Override
    protected ClassilyTabItem parserData(JSONArray jsonArray) {
        ClassilyTabItem item = new ClassilyTabItem();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            ClassilyItem classilyItem = new ClassilyItem();
            classilyItem.id = object.optString("id");
            classilyItem.title = object.optString("title");
            // Only index 0 is marked selected. An empty array adds nothing, so no category is
            // selected.
            classilyItem.isSelect = i == 0;
            item.list.add(classilyItem);
        }
        return item;
    }
}
