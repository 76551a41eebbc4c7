/*
 * Loads one integral good's details. On a success code it wraps the good as a single-element list,
 * using the same IntergalBean row type that IntergalGet uses for its goods list.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分商品详情
 */
@HttpInlet(Conn.INTEGRAL_GOOD_DETIAL)
public class IntegralGoodGet extends BaseAsyGet<IntegralGoodGet.Info> {

    public String good_id;

    public IntegralGoodGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        TOAST = object.optString("message");
        info.code = object.optInt("code");
        // Only a code of 200 fills the list, and any other code returns an Info with that code and
        // an empty list.
        if (info.code == 200) {
            JSONObject data = object.optJSONObject("data");
            IntergalGet.Info.DateBean.IntergalBean item = new IntergalGet.Info.DateBean.IntergalBean();
            item.id = data.optString("id");
            item.title = data.optString("title");
            item.picUrl = data.optString("picUrl");
            item.price = data.optString("price");
            item.market_price = data.optString("market_price");
            // number is parsed as an int, and is 0 when absent.
            item.number = data.optInt("number");
            info.list.add(item);
        }
        return info;
    }

    public static class Info {
        public int code;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
