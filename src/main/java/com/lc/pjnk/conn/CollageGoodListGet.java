/*
 * Parses one page of group-buy listings into category tabs and goods rows. parser checks the reply
 * code itself. On 200 it builds the tab strip, then reads the page counters and goods from the
 * nested data object; on any other code it returns null. TOAST gets the server message in both
 * cases.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish (value = true)
@HttpInlet("group/index")
public class CollageGoodListGet extends BaseAsyGet<CollageGoodListGet.Info>{

    public String type_id;
    public int page = 1;

    public CollageGoodListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject data) throws Exception {
        // Set before the code check so the failure message is still kept when null is returned.
        TOAST = data.optString ("message");
        if (200 == data.optInt ("code")) {
            Info info = new Info();
            ClassilyTabItem classilyTabItem = new ClassilyTabItem ();
            // Fixed first tab titled "全部" with id "0" and an empty parent id, placed ahead of the
            // server's types.
            ClassilyItem item = new ClassilyItem ();
            item.id = "0";
            item.parenTid = "";
            item.title = "全部";
            classilyTabItem.list.add (item);
            JSONArray array = data.optJSONArray ("types");
            if (null != array && array.length () > 0) {
                for (int i=0; i<array.length (); i++){
                    JSONObject obj = array.optJSONObject (i);
                    ClassilyItem classilyItem = new ClassilyItem ();
                    classilyItem.id = obj.optString ("id");
                    classilyItem.parenTid = "";
                    classilyItem.title = obj.optString ("title");
                    classilyTabItem.list.add (classilyItem);
                }
                // The built tabs replace the default only when types has at least one entry;
                // otherwise Info keeps its own new, empty ClassilyTabItem, without the fixed first
                // tab.
                info.classilyTabItem = classilyTabItem;
            }
            JSONObject objData = data.optJSONObject ("data");
            info.total = objData.optInt ("total");
            info.per_page = objData.optInt ("per_page");
            info.current_page = objData.optInt ("current_page");
            JSONArray dataArr = objData.optJSONArray ("data");
            if (null != dataArr) {
                for (int j=0; j<dataArr.length (); j++){
                    JSONObject obj = dataArr.optJSONObject (j);
                    GoodItem item1 = new GoodItem();
                    // The item id comes from good_id, while main_id keeps the row's own id.
                    item1.id = obj.optString ("good_id");
                    item1.main_id = obj.optString ("id");
                    // Both prices get a "¥" prefix, so a group_price of "9.90" becomes "¥9.90".
                    item1.group_price = "¥"+obj.optString ("group_price");
                    item1.group_number = obj.optString ("group_number");
                    item1.price = "¥"+obj.optString ("old_price");
                    item1.title = obj.optString ("title");
                    item1.thumb_img = "http://media.example/"+obj.optString ("thumb_img");
                    item1.attr = obj.optString ("goods_str");
                    // The flag is true only for the final row; for three rows it is false, false,
                    // true.
                    info.goodItems.add(item1, j == (dataArr.length() - 1));
                }
            }
            return info;
        }
        return null;
    }

    public static class Info {

        public ClassilyTabItem classilyTabItem = new ClassilyTabItem ();
        public BaseArrayList goodItems = new BaseArrayList ();
        public int total;
        public int per_page;
        public int current_page;

    }
}
