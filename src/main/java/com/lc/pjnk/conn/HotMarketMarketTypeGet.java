/*
 * Turns the hot-market type response into a flat list of recycler items. Every "data" entry
 * becomes a banner-style SkipItem, followed by one HotTypeItem per "type" entry, so the skip items
 * always come first. A response code other than 200 gives null, and a missing array just
 * contributes nothing.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.HotAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("hot_market/market_type")
public class HotMarketMarketTypeGet extends BaseAsyGet<List<AppRecyclerAdapter.Item>> {


	public HotMarketMarketTypeGet(AsyCallBack<List<AppRecyclerAdapter.Item>> back) {
		super(back);
	}

	@Override
	protected List<AppRecyclerAdapter.Item> parser(JSONObject t) throws Exception {
		// Stored before the code check, so the message is available even when null is returned.
		TOAST = t.optString("message");
		if(t.optInt("code")==200){
			List<AppRecyclerAdapter.Item> list=new ArrayList<>();

			JSONArray banner = t.optJSONArray("data");
			if(banner!=null){
				for (int i = 0; i < banner.length(); i++) {
					JSONObject jsonObject = banner.optJSONObject(i);
					HotAdapter.SkipItem skipItem=new HotAdapter.SkipItem();
					// Every skip item gets a span of 3.
					skipItem.span=3;
					skipItem.linkUrl=jsonObject.optString("linkUrl");
					skipItem.picUrl="http://server.example/"+jsonObject.optString("picUrl");
					skipItem.skip_type=jsonObject.optString("skip_type");
					list.add(skipItem);
				}
			}

			JSONArray type = t.optJSONArray("type");
			if(type!=null){
				for (int i = 0; i < type.length(); i++) {
					JSONObject jsonObject = type.optJSONObject(i);
					HotAdapter.HotTypeItem item=new HotAdapter.HotTypeItem();
					item.id=jsonObject.optString("id");
					item.title=jsonObject.optString("title");
					// Image paths get the same fixed host prefix as the skip items.
					item.picUrl="http://server.example/"+jsonObject.optString("picUrl");
					list.add(item);
				}
			}

			return list;
		}
		return null;
	}

}
