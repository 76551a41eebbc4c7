/*
 * Builds the hot-sale category tree as a ClassilyTabItem. Its list holds one ClassilyItem per
 * top-level entry, and each carries its "classify" children in its own list. The first top-level
 * entry starts selected, so the tab row opens with a default choice.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("hot_sale/type_list")
public class HotSaleTypeListGet extends BaseAsyGet<ClassilyTabItem> {

	public HotSaleTypeListGet(AsyCallBack<ClassilyTabItem> back) {
		super(back);
	}

	@Override
	protected ClassilyTabItem parserData(JSONArray jsonArray) {

		ClassilyTabItem item=new ClassilyTabItem();

		// A null array yields an empty tab item, not null.
		if(jsonArray!=null){
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				ClassilyItem classilyItem=new ClassilyItem();
				classilyItem.id=object.optString("id");
				classilyItem.parenTid=object.optString("parenTid");
				classilyItem.title=object.optString("title");
				// Only index 0 is selected: with three categories, entries 0, 1 and 2 get true,
				// false and false; children are never marked here.
				classilyItem.isSelect=i==0;

				JSONArray classify = object.optJSONArray("classify");
				// A category without "classify" keeps an empty child list.
				if(classify!=null){
					for (int j = 0; j < classify.length(); j++) {
						JSONObject object1 = classify.optJSONObject(j);
						ClassilyItem childern=new ClassilyItem();
						childern.id=object1.optString("id");
						childern.parenTid=object1.optString("parenTid");
						childern.title=object1.optString("title");

						classilyItem.list.add(childern);
					}
				}

				item.list.add(classilyItem);
			}
		}
		return item;
	}

}
