/*
 * Maps the hot-sale goods array into an Info holding one GoodItem per entry, in response order.
 * The thumbnail path gets the fixed host prefix, and every other field is copied as a string.
 */
package com.lc.pjnk.conn;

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
@HttpInlet("hot_sale/goods_list")
public class HotSaleGoodsListGet extends BaseAsyGet<HotSaleGoodsListGet.Info> {

	public String parenTid="";

	public HotSaleGoodsListGet(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parserData(JSONArray jsonArray) {
		Info info=new Info();

		// A null array produces an Info with an empty list rather than null.
		if(jsonArray!=null){
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				GoodItem goodItem=new GoodItem();
				goodItem.id=object.optString("id");
				goodItem.title=object.optString("title");
				goodItem.price=object.optString("price");
				goodItem.thumb_img="http://server.example/"+object.optString("thumb_img");
				goodItem.sale_number=object.optString("sale_number");
				goodItem.rebate_percentage=object.optString("rebate_percentage");
				// Entries are appended in array order, so list positions match the server order.
				info.list.add(goodItem);
			}
		}

		return info;
	}

	public static class Info{

		public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
	}
}
