/*
 * Parses a paged hot-sale response into Info. The paging counts are copied straight from the
 * object, and each "data" entry becomes a HotSaleItem whose own list holds the GoodItems from its
 * "goods" array. The result is two levels deep, groups then goods, with groups kept in response
 * order.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.HotSaleAdapter;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("hot_sale/hot_list")
public class HotSaleHotListGet extends BaseAsyGet<HotSaleHotListGet.Info> {

	public int page=1;

	public HotSaleHotListGet(AsyCallBack back) {
		super(back);
	}

	@Override
	protected Info parserData(JSONObject object) {
		Info info=new Info();

		// Absent paging keys read as 0 through optInt.
		info.total = object.optInt("total");
		info.per_page = object.optInt("per_page");
		info.current_page = object.optInt("current_page");

		JSONArray data = object.optJSONArray("data");
		// A missing "data" array leaves info.list empty instead of failing.
		if(data!=null){
			for (int i = 0; i < data.length(); i++) {
				JSONObject object1 = data.optJSONObject(i);
				HotSaleAdapter.HotSaleItem item=new HotSaleAdapter.HotSaleItem();
				item.id=object1.optString("id");
				item.title=object1.optString("title");


				JSONArray goods = object1.optJSONArray("goods");
				// A group without a "goods" array is still added, with an empty goods list.
				if(goods!=null){
					for (int j = 0; j < goods.length(); j++) {
						JSONObject object2 = goods.optJSONObject(j);
						GoodItem goodItem=new GoodItem();
						goodItem.id=object2.optString("id");
						goodItem.title=object2.optString("title");
						goodItem.sale_number=object2.optString("sale_number");
						// Only the thumbnail path gets the fixed host prefix; the other fields are
						// copied as strings.
						goodItem.thumb_img="http://server.example/"+object2.optString("thumb_img");
						goodItem.price=object2.optString("price");
						goodItem.rebate_percentage=object2.optString("rebate_percentage");
						item.list.add(goodItem);
					}
				}

				info.list.add(item);
			}
		}

		return info;
	}

	public static class Info{

		public int current_page;
		public int per_page;
		public int total;

		public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
	}
}
