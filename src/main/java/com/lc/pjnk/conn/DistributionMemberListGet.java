/*
 * Sends the same user_id and page and parses the reply with the same inherited parserData as
 * DistributionMemberGet. Only its HttpInlet annotation, which selects the endpoint, differs.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

/**
 * 我的邀请列表 分页: the same reply as DistributionMemberGet's.
 */
@HttpInlet(Conn.INLET_MEMBER_DISTRIBUTION_MESBER_LIST)
public class DistributionMemberListGet extends DistributionMemberGet {

    public DistributionMemberListGet(AsyCallBack<Info> back) {
        super(back);
    }
}
