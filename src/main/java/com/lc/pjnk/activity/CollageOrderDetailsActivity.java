/*
 * Shows one order's details as a list. It reads order_number and type from the launching Intent,
 * labels the right side of the title bar from type, then fetches the order and hands its list to
 * the adapter. The adapter is created before the request runs, because the success callback writes
 * into orderDetailsAdapter.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.OrderDetailsAdapter;
import com.lc.pjnk.conn.MemberOrderOrderViewGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class CollageOrderDetailsActivity extends BaseActivity {

    @BoundView(R.id.cut_order_details_recycler_view)
    private RecyclerView recyclerView;
    private OrderDetailsAdapter orderDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_order_details_cut);
    }

    @Override
    public void onAsyLayoutInit(Bundle saveInstanceState) {
        setTitleName("订单详情");
        recyclerView.setAdapter(orderDetailsAdapter = new OrderDetailsAdapter(this));
        recyclerView.setLayoutManager(orderDetailsAdapter.verticalLayoutManager(this));

        // The request object is a field set up when the activity is constructed, so it already
        // exists here before execute.
        memberOrderOrderViewGet.order_number = getIntent().getStringExtra("order_number");

        // type "1" and "2" each get their own label, and any other value falls through to the last
        // label.
        if (getIntent().getStringExtra("type").equals("1")) {
            setRightName("进行中");
        } else if (getIntent().getStringExtra("type").equals("2")) {
            setRightName("成功");
        } else {
            setRightName("失败");
        }
        memberOrderOrderViewGet.execute(context);
    }

    private MemberOrderOrderViewGet memberOrderOrderViewGet = new MemberOrderOrderViewGet(new AsyCallBack<MemberOrderOrderViewGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderOrderViewGet.Info info) throws Exception {
            // The response list replaces the adapter's contents as a whole.
            orderDetailsAdapter.setList(info.list);
        }
    });

}
