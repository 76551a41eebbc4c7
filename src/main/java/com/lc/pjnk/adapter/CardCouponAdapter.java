/*
 * Lists CouponItem rows through CouponView and carries the claim request; the claimed item travels
 * as the request object, and success sets its receive_status to "1" and redraws the list.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.lc.pjnk.conn.CouponGetCouponGet;
import com.lc.pjnk.recycler.item.CouponItem;
import com.lc.pjnk.recycler.view.CouponView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class CardCouponAdapter extends AppRecyclerAdapter {

    public CouponGetCouponGet couponGetCouponGet = new CouponGetCouponGet(new AsyCallBack<CouponGetCouponGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object o, CouponGetCouponGet.Info info) throws Exception {
            ((CouponItem) o).receive_status = "1";
            notifyDataSetChanged();
            UtilToast.show("领取成功");
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // A blank or null server message is replaced by a fixed failure text.
            UtilToast.show(toast == null || toast.equals("") ? "领取失败" : toast);
        }
    });

    public CardCouponAdapter(Context context) {
        super(context);
        addItemHolder(CouponItem.class, CouponView.class);
    }
}
