/*
 * Parses one page of the current user's group-buy orders into adapter items with paging counters.
 * parserData reads total, per_page and current_page from the object it receives. It turns each
 * element of that object's data array into a MyCollageOrderItem, in server order.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.MyCollageOrderAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish (value = true)
@HttpInlet("Group/orderList")
public class CollageMyOrderGet extends BaseAsyGet<CollageMyOrderGet.Info> {

    public String status;
    public int page = 1;
    // Read from preferences once, when the request object is built; a later login or logout does
    // not change it on an existing instance.
    public String user_id = BaseApplication.BasePreferences.readUid ();

    public CollageMyOrderGet(AsyCallBack<Info> back) {
        super(back);
    }


    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt ("total");
        info.per_page = data.optInt ("per_page");
        info.current_page = data.optInt ("current_page");
        JSONArray dataArr = data.optJSONArray ("data");
        // A missing data array leaves the list empty, while the counters are still filled.
        if (null != dataArr) {
            for(int i = 0; i < dataArr.length(); i++) {
                JSONObject obj = dataArr.optJSONObject(i);
                MyCollageOrderAdapter.MyCollageOrderItem item = new MyCollageOrderAdapter.MyCollageOrderItem();
                item.id = obj.optString ("id");
                item.member_id = obj.optString ("member_id");
                item.group_id = obj.optString ("group_id");
                item.order_number = obj.optString ("order_number");
                item.shop_order_number = obj.optString ("shop_order_number");
                // Only the thumbnail gets the media host prefix; every other field is the server
                // string as sent.
                item.thumb_img = "http://media.example/"+obj.optString ("thumb_img");
                item.title = obj.optString ("title");
                item.require_num = obj.optString ("require_num");
                item.group_status = obj.optString ("group_status");
                // The server's price key feeds group_price.
                item.group_price=obj.optString("price");
                item.owner_id=obj.optString("owner_id");
                info.list.add (item);
            }
        }
        return info;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
