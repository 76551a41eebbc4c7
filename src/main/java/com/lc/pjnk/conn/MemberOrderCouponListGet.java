package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

/**
 * 订单可用的店铺优惠券: the red packet request of one shop, with the same reply.
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_COUPON_LIST)
public class MemberOrderCouponListGet extends MemberOrderRedPacketListGet {

    public String shop_id;

    public MemberOrderCouponListGet(AsyCallBack<Info> back) {
        super(back);
    }
}
