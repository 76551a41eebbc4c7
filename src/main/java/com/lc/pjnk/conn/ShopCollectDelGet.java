/*
 * Removes a shop from the user's favorites. shop_id comes in through the constructor, while the
 * uid is read from preferences at construction.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 取消收藏店铺
 */
@HttpInlet(Conn.INLET_SHOP_COLLECT_DEL)
public class ShopCollectDelGet extends BaseAsyGet<ShopCollectDelGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String shop_id;

    public ShopCollectDelGet(String shop_id, AsyCallBack<Info> back) {
        super(back);
        this.shop_id = shop_id;
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        TOAST = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
    }
}
