/*
 * Loads the profile header and the counters on the member page for the current user. parserData
 * copies each field of the reply's data into Info as a string, so numeric counts reach callers as
 * text.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的 个人信息和各项数量
 */
@HttpInlet(Conn.INLET_MEMBER_MY_LIST)
public class MemberMyListAsyGet extends BaseAsyGet<MemberMyListAsyGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberMyListAsyGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // Every field uses optString, so an absent key gives an empty string rather than "0";
        // callers that parse a count must handle that case.
        info.avatar = data.optString("avatar");
        info.nickname = data.optString("nickname");
        info.sex = data.optString("sex");
        info.level = data.optString("level");
        info.collect_goods = data.optString("collect_goods");
        info.collect_shop = data.optString("collect_shop");
        info.browse_record = data.optString("browse_record");
        info.brokerge = data.optString("brokerge");
        info.coupon = data.optString("coupon");
        info.red = data.optString("red");
        info.integral = data.optString("integral");
        info.obligation = data.optString("obligation");
        info.receiving = data.optString("receiving");
        info.evaluate = data.optString("evaluate");
        info.exchange = data.optString("exchange");
        return info;
    }

    /**
     * Holds the profile fields and the counts of collected goods, collected shops, browse records,
     * coupons, red packets and points, beside the order-state counts.
     */
    public static class Info {
        public String avatar;
        public String nickname;
        public String sex;//1 男 2 女
        public String level;
        public String collect_goods;
        public String collect_shop;
        public String browse_record;
        public String brokerge;
        public String coupon;
        public String red;
        public String integral;
        public String obligation;//待付款
        public String receiving;//待收货
        public String evaluate;//待评价
        public String exchange;//退换货
    }
}
