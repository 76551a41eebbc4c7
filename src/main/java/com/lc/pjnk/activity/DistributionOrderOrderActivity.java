/*
 * Lists the distribution orders of one member, whose id arrives as the intent extra "user_id". The
 * layout is inflated asynchronously and onAsyLayoutInit wires the list through
 * PageListActivity.initList. load then fetches each page with one shared DistributionOrderListGet
 * that reports to pageBack(). The member id is set once and stays on the request for every later
 * page.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.DistributionOrderLsitAdapter;
import com.lc.pjnk.conn.DistributionOrderListGet;
import com.zcx.helper.bound.BoundView;

/**
 * One member's distribution orders (extra "user_id", the member's id).
 */
public class DistributionOrderOrderActivity extends PageListActivity {

    @BoundView(R.id.distribution_order_order_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.distribution_order_order_empty)
    private TextView empty;

    private DistributionOrderListGet distributionOrderListGet = new DistributionOrderListGet(pageBack());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_distribution_order_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("分销订单");
        // getStringExtra returns null when the extra is absent, and that null is what the request
        // then carries as member_id.
        distributionOrderListGet.member_id = getIntent().getStringExtra("user_id");
        empty.setText("暂无分销订单");
        initList(recyclerView, empty, new DistributionOrderLsitAdapter(this));
    }

    @Override
    protected void load(int page, boolean dialog, int what) {
        // Only the page changes between calls; member_id keeps the value set at init.
        distributionOrderListGet.page = page;
        distributionOrderListGet.execute(context, dialog, what);
    }
}
