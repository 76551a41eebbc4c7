/*
 * Builds the category rows for a shop's goods page. A fixed all-goods heading with an empty id
 * comes first. A category with no subcategories then becomes a single heading. A category with
 * subcategories becomes a second-level heading followed by rows of at most two children and a
 * divider, and each child keeps a reference to its heading.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.ShopClassilyAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop/shop_goods_list")
public class ShopShopGoodsListGet extends BaseAsyGet<List<AppRecyclerAdapter.Item>>{

    public String user_id="";

    public ShopShopGoodsListGet(AsyCallBack<List<AppRecyclerAdapter.Item>> back) {
        super(back);
    }

    @Override
    protected List<AppRecyclerAdapter.Item> parserData(JSONArray array) {
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        JSONObject item;

        ShopClassilyAdapter.TitleOneItem titleOne = new ShopClassilyAdapter.TitleOneItem();
        titleOne.title = "全部商品";
        // The empty id marks the entry covering all goods, and this entry is added even when the
        // array is null.
        titleOne.id = "";
        list.add(titleOne);

        if (array != null) {

            for (int i = 0; i < array.length(); i++) {
                item = array.optJSONObject(i);

                JSONArray classifyJsonArray = item.optJSONArray("classify");

                // A category with an absent or empty classify array gets a plain heading and no
                // child rows or divider.
                if (classifyJsonArray == null || classifyJsonArray.length() <= 0) {
                    ShopClassilyAdapter.TitleOneItem titleOneItem = new ShopClassilyAdapter.TitleOneItem();
                    titleOneItem.id = item.optString("id");
                    titleOneItem.parenTid = item.optString("parenTid");
                    titleOneItem.title = item.optString("title");
                    list.add(titleOneItem);
                } else {

                    ShopClassilyAdapter.TitleTwoItem titleTwoItem = new ShopClassilyAdapter.TitleTwoItem();
                    titleTwoItem.id = item.optString("id");
                    titleTwoItem.parenTid = item.optString("parenTid");
                    titleTwoItem.title = item.optString("title");
                    list.add(titleTwoItem);

                    // children are grouped two per row
                    ShopClassilyAdapter.ChildsItem childsItem = new ShopClassilyAdapter.ChildsItem();

                    // Worked example with 5 children. c0 and c1 fill the first row. At c2 the full
                    // row is added and a new row starts with c2, and c3 fills it. At c4 that row
                    // is added and c4 starts a third row, which is added at the last index
                    // together with a divider. The result is rows [c0,c1], [c2,c3], [c4].
                    for (int i1 = 0; i1 < classifyJsonArray.length(); i1++) {
                        JSONObject json = classifyJsonArray.optJSONObject(i1);
                        ShopClassilyAdapter.ChildsItem.Child child = new ShopClassilyAdapter.ChildsItem.Child();

                        child.titleTwoItem = titleTwoItem;
                        child.id = json.optString("id");
                        child.parenTid = json.optString("parenTid");
                        child.title = json.optString("title");

                        // A row is pushed only when the next child arrives and finds it full, so
                        // the final row is never added by this branch.
                        if(childsItem.list.size()==2) {
                            list.add(childsItem);
                            childsItem = new ShopClassilyAdapter.ChildsItem();
                            childsItem.list.add(child);
                        }else{
                            childsItem.list.add(child);
                        }

                        // Flushes the last row, which may be half full, and closes the category
                        // with a divider. This is the only place the final row enters the list.
                        if(i1 == classifyJsonArray.length() - 1){
                            list.add(childsItem);
                            list.add(new ShopClassilyAdapter.DivisionItem());
                        }
                    }

                }
            }
        }
        return list;
    }
}
