/*
 * Parses group detail responses whose shape depends on page. Page 1 yields one CollinglItem for
 * the group order with its members, then a CollingRuleItem. Later pages yield a CollingTitleItem
 * followed by GoodItems from "goods_list". Both paths append to the single BaseArrayList in Info,
 * and a non-200 response returns an Info holding only message and code. parser is overridden, so
 * TOAST is not set and parserData is unused.
 */
package com.lc.pjnk.conn;

import android.util.Log;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.CollageingAdapter;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("group/details")
public class CollageDetailsGet extends BaseAsyGet<CollageDetailsGet.Info> {
    public String id;
    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Must be set before the response is parsed, because parser reads it to pick the branch; 1
     * means the group order, any other value the goods listing.
     */
    public int page = 1;


    public CollageDetailsGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.message = object.optString("message");
        info.code = object.optInt("code");
        if (info.code == 200) {
            if (page == 1) {
                // first page: the group order with its members
                JSONObject object1 = object.optJSONObject("data");
                CollageingAdapter.CollinglItem item = new CollageingAdapter.CollinglItem();
                item.id = object1.optString("id");
                item.group_id = object1.optString("group_id");
                item.require_num = object1.optInt("require_num");
                item.people = object1.optString("people");
                item.status = object1.optString("status");
                item.create_time = object1.optInt("create_time");
                item.expire_time = object1.optInt("expire_time");
                item.success_time = object1.optInt("success_time");
                // remaining_time arrives in seconds and is stored in milliseconds, so 90 becomes
                // 90000. This is int arithmetic, so the product stays in range only up to 2147483
                // seconds.
                item.remaining_time = object1.optInt("remaining_time") * 1000;
                item.mid = object1.optString("mid");
                item.owner_id = object1.optString("owner_id");
                item.nickname = object1.optString("nickname");
                item.avatar = "http://shop.example/" + object1.optString("avatar");
                // group_self is read from the top-level response object, not from "data" like the
                // fields around it.
                item.group_self = object.optString("group_self");
                item.old_price = object1.optString("old_price");
                item.title = object1.optString("title");
                item.thumb_img = "http://shop.example/" + object1.optString("thumb_img");
                item.price = object1.optString("price");
                // group_member also sits at the top level. A missing array leaves groupMemberList
                // as the item starts it.
                JSONArray array = object.optJSONArray("group_member");
                if (array != null) {
                    for (int eg = 0; eg < array.length(); eg++) {
                        JSONObject object2 = array.optJSONObject(eg);
                        CollageingAdapter.CollinglItem.GroupMember groupMember = new CollageingAdapter.CollinglItem.GroupMember();
                        groupMember.group_id = object2.optString("group_id");
                        groupMember.member_id = object2.optString("member_id");
                        groupMember.avatar = "http://shop.example/" + object2.optString("avatar");
                        // Logs each built avatar URL at error level under the tag "parser: ".
                        Log.e("parser: ", " groupMember1.avatar" + groupMember.avatar);
                        item.groupMemberList.add(groupMember);
                    }
                }
                info.list.add(item);
                // The rule item always follows the order item, so a successful page 1 adds exactly
                // two entries.
                info.list.add(new CollageingAdapter.CollingRuleItem());//活动规则
            } else {
                // later pages: other group goods
                JSONArray goodArray = object.optJSONArray("goods_list");
                if (goodArray != null) {
                    if (goodArray.length() > 0) {
                        // The title row is added only when goods exist, so an empty goods_list
                        // adds nothing.
                        info.list.add(new CollageingAdapter.CollingTitleItem());
                    }
                    for (int r = 0; r < goodArray.length(); r++) {
                        JSONObject object1 = goodArray.optJSONObject(r);
                        GoodItem item = new GoodItem();
                        item.id = object1.optString("id");
                        item.good_id = object1.optString("good_id");
                        item.group_price = object1.optString("group_price");
                        // old_price fills item.price here, while group_price keeps its own field.
                        item.price = object1.optString("old_price");
                        item.group_number = object1.optString("group_number");
                        item.title = object1.optString("title");
                        item.sale_number = object1.optString("sale_number");
                        item.thumb_img = "http://shop.example/" + object1.optString("thumb_img");
                        // The second argument is true only for the last good; with 4 goods it is
                        // true at r == 3.
                        info.list.add(item, r == goodArray.length() - 1);
                        Log.e("parserData: ", "xx" + r);
                    }
                }
            }
        }
        // Returned for every code; callers check code, since list is empty on failure.
        return info;
    }

    public static class Info {
        public int code, per_page, current_page;
        public int total;
        public String message;
        public BaseArrayList list = new BaseArrayList();
    }
}
