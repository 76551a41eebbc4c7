/*
 * Parses the discovery head into a flat list of adapter rows: the banner rows first, then one
 * ClassilyTabItem row that holds every shop category. No paging takes place, and the result is the
 * list itself, not an Info wrapper.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.FindShopAdapter;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下门店 head: data is {banner_list: [{linkUrl, picUrl, skip_type}], type_list: [{id, title}]};
 * gives one banner row per banner, then one tab row of the shop categories (the first chosen).
 */
@HttpInlet(Conn.INLET_DISCOVER_SHOP_TYPE_LIST)
public class DiscoverShopTypeListGet extends BaseAsyGet<List<AppRecyclerAdapter.Item>> {

    public DiscoverShopTypeListGet(AsyCallBack<List<AppRecyclerAdapter.Item>> back) {
        super(back);
    }

    @Override
    protected List<AppRecyclerAdapter.Item> parserData(JSONObject object) {
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();

        JSONArray banner_list = object.optJSONArray("banner_list");
        if (banner_list != null) {
            for (int i = 0; i < banner_list.length(); i++) {
                JSONObject temp = banner_list.optJSONObject(i);
                FindShopAdapter.BannerItem item = new FindShopAdapter.BannerItem();
                item.linkUrl = temp.optString("linkUrl");
                // Banner picture paths are relative and are joined to the server prefix; linkUrl
                // and skip_type are copied unchanged.
                item.picUrl = "http://server.example/" + temp.optString("picUrl");
                item.skip_type = temp.optString("skip_type");
                list.add(item);
            }
        }

        // The tab row is created before the categories are read, so it is always added even when
        // type_list is missing. In that case it has an empty list.
        ClassilyTabItem tabItem = new ClassilyTabItem();
        JSONArray type_list = object.optJSONArray("type_list");
        if (type_list != null) {
            for (int i = 0; i < type_list.length(); i++) {
                JSONObject temp = type_list.optJSONObject(i);
                ClassilyItem classilyItem = new ClassilyItem();
                classilyItem.id = temp.optString("id");
                classilyItem.title = temp.optString("title");
                // Only index 0 starts selected. With categories A, B and C, only A has isSelect
                // set to true.
                classilyItem.isSelect = i == 0;
                tabItem.list.add(classilyItem);
            }
        }
        // The tab row always comes after every banner row.
        list.add(tabItem);
        return list;
    }
}
