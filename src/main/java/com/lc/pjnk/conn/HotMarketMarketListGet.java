/*
 * Parses the hot-market listing response into one flat, ordered list of recycler items plus paging
 * counts. On the first page (page below 2), and only while isShow is false, it first adds a banner
 * row, then a category-tab row built from the two-level "data" tree, then a second tab row; every
 * page then appends the goods from "goods_list". The parser reads page and isShow again when the
 * response arrives, so the values the caller set before the request must still hold then.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.HotTypeListAdapter;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hot_market/market_list")
public class HotMarketMarketListGet extends BaseAsyGet<HotMarketMarketListGet.Info> {

	public String id;
	/**
	 * Starts at 1; any value of 2 or more skips the banner and tab sections, so page 1 gives
	 * headers plus goods and page 2 gives goods only.
	 */
	public int page=1;
	/**
	 * When true, the header sections are skipped even on page 1, leaving only the goods.
	 */
	public boolean isShow;

	public HotMarketMarketListGet(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		// Stored before the code check, so the server message is kept whether or not parsing
		// succeeds.
		TOAST = t.optString("message");
		// Any code other than 200 yields null instead of an Info.
		if(t.optInt("code")==200){
			Info info=new Info();

			if(page<2&&!isShow){
				JSONArray banner_list = t.optJSONArray("banner_list");
				// The banner row is added only when banner_list exists; all its banners go into a
				// single item.
				if(banner_list!=null){
					HotTypeListAdapter.HotBannerItem item=new HotTypeListAdapter.HotBannerItem();
					for (int i = 0; i < banner_list.length(); i++) {
						JSONObject object = banner_list.optJSONObject(i);
						HotTypeListAdapter.HotBannerItem.Banner banner=new HotTypeListAdapter.HotBannerItem.Banner();
						banner.linkUrl=object.optString("linkUrl");
						banner.picUrl="http://server.example/"+object.optString("picUrl");
						banner.skip_type=object.optString("skip_type");
						item.list.add(banner);
					}
					info.list.add(item);
				}

				JSONArray data = t.optJSONArray("data");
				if(data!=null){
					// Each top-level entry becomes a ClassilyItem whose list holds its "classify"
					// children; a missing children array leaves that list empty.
					ClassilyTabItem item=new ClassilyTabItem();
					for (int i = 0; i < data.length(); i++) {
						ClassilyItem classilyItem=new ClassilyItem();
						JSONObject object = data.optJSONObject(i);
						classilyItem.id=object.optString("id");
						classilyItem.title=object.optString("title");
						classilyItem.parenTid=object.optString("parenTid");

						JSONArray classify = object.optJSONArray("classify");
						if(classify!=null){
							for (int k = 0; k < classify.length(); k++) {
								JSONObject classifyObject = classify.optJSONObject(k);
								ClassilyItem children=new ClassilyItem();
								children.id=classifyObject.optString("id");
								children.title=classifyObject.optString("title");
								children.parenTid=classifyObject.optString("parenTid");
								classilyItem.list.add(children);
							}
						}

						item.list.add(classilyItem);
					}
					info.list.add(item);

					// Added only when "data" is present, directly after the tab row.
					HotTypeListAdapter.ClassilyTabTwoItem two=new HotTypeListAdapter.ClassilyTabTwoItem();
					info.list.add(two);
				}
			}

			JSONObject goods_list = t.optJSONObject("goods_list");

			// Absent paging keys read as 0 through optInt.
			info.current_page = goods_list.optInt("current_page");
			info.per_page = goods_list.optInt("per_page");
			info.total = goods_list.optInt("total");

			JSONArray data = goods_list.optJSONArray("data");
			if(data!=null){
				for (int i = 0; i < data.length(); i++) {
					JSONObject object = data.optJSONObject(i);
					GoodItem item=new GoodItem();
					item.id=object.optString("id");
					item.title=object.optString("title");
					item.sale_number=object.optString("sale_number");
					item.price=object.optString("price");
					item.thumb_img="http://server.example/"+object.optString("thumb_img");
					item.rebate_percentage=object.optString("rebate_percentage");

					// The flag is true only for the final goods entry of this page.
					info.list.add(item,i==data.length()-1);
				}
			}
			return info;
		}
		return null;
	}

	/**
	 * Declared as an inner class, so each instance belongs to the request object that created it.
	 */
	public class Info{

		public BaseArrayList list=new BaseArrayList();

		public int current_page;
		public int per_page;
		public int total;
	}

}
