package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

/**
 * 某个会员的分销订单 分页: the same reply as DistributionOrderGet's.
 */
@HttpInlet(Conn.INLET_MEMBER_DISTRIBUTION_ORDER_LIST)
public class DistributionOrderListGet extends DistributionOrderGet {

    public String member_id;//会员id

    public DistributionOrderListGet(AsyCallBack<Info> back) {
        super(back);
    }
}
