/*
 * Loads the points-mall screen from one reply: the user's point balance, their default address and
 * one page of integral goods. parserData splits data into these three parts and fills addressBean
 * and dateBean. Info creates both beans up front, so neither is ever null. The balance is also
 * copied into addressBean, so that bean alone carries both the address and the points.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 米粒商城 我的积分、默认地址、积分商品列表
 */
@HttpInlet("integral_goods/index")
public class IntergalGet extends BaseAsyGet<IntergalGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public IntergalGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.integral = data.optString("integral");

        // Copied before the address check, so myIntergal is set even when the reply has no
        // address.
        info.addressBean.myIntergal = info.integral;
        JSONObject address = data.optJSONObject("address");
        // Without an address object the address fields are never assigned and stay null, not "",
        // so a missing address shows up as a null id, name, phone and so on.
        if (address != null) {
            info.addressBean.id = address.optString("id");
            info.addressBean.name = address.optString("name");
            info.addressBean.phone = address.optString("phone");
            info.addressBean.area_info = address.optString("area_info");
            info.addressBean.address = address.optString("address");
        }

        // The goods paging sits under a nested goods object, not at the top of data. If that
        // object is absent, dateBean keeps its zero counts and empty list.
        JSONObject goods = data.optJSONObject("goods");
        if (goods != null) {
            info.dateBean.total = goods.optInt("total");
            info.dateBean.per_page = goods.optInt("per_page");
            info.dateBean.current_page = goods.optInt("current_page");
            JSONArray array = goods.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    Info.DateBean.IntergalBean item = new Info.DateBean.IntergalBean();
                    item.id = object.optString("id");
                    item.title = object.optString("title");
                    item.picUrl = object.optString("picUrl");
                    item.price = object.optString("price");
                    item.market_price = object.optString("market_price");
                    item.number = object.optInt("number");
                    info.dateBean.list.add(item);
                }
            }
        }
        return info;
    }

    public static class Info {
        public String integral;
        public AddressBean addressBean = new AddressBean();
        public DateBean dateBean = new DateBean();

        public static class AddressBean implements Serializable {
            public String myIntergal;
            public String id;
            public String name;
            public String phone;
            public String area_info;
            public String address;
        }

        public static class DateBean {
            public int total;
            public int per_page;
            public int current_page;
            public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

            /**
             * Being both Serializable and an AppRecyclerAdapter.Item lets the same object sit in
             * an adapter list and be serialized. IntegralGoodGet builds this same type.
             */
            public static class IntergalBean extends AppRecyclerAdapter.Item implements Serializable {
                public String id;
                public String title;
                public String picUrl;
                public String price;
                public String market_price;
                public int number;
            }
        }
    }
}
