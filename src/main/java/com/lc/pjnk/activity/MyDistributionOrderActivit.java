/*
 * Shows one invited member's name and commission from the extras, then pages that member's orders
 * through PageListActivity. The request object is built with pageBack() and given the member id
 * once. Each load call only changes its page and runs it with the dialog flag and the what value
 * it is handed.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyDistributionOrderLsitAdapter;
import com.lc.pjnk.conn.DistributionOrderViewGet;
import com.zcx.helper.bound.BoundView;

/**
 * One member's orders and the commission each earned (extras "nickname", "brokerage", "user_id"
 * the member's id); the name keeps the spelling DistributionLsitAdapter starts it by.
 */
public class MyDistributionOrderActivit extends PageListActivity {

    @BoundView(R.id.my_distribution_order_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_distribution_order_empty)
    private TextView empty;
    @BoundView(R.id.my_distribution_order_nickname)
    private TextView nickname;
    @BoundView(R.id.my_distribution_order_brokerage)
    private TextView brokerage;

    private DistributionOrderViewGet distributionOrderViewGet = new DistributionOrderViewGet(pageBack());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_distribution_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("分销详情");
        nickname.setText(getIntent().getStringExtra("nickname"));
        // The amount is shown exactly as sent, between the 佣金 label and the 元 unit, with no
        // formatting.
        brokerage.setText("佣金 : " + getIntent().getStringExtra("brokerage") + "元");
        // Set once here; load changes only page, so every request carries this member id.
        distributionOrderViewGet.member_id = getIntent().getStringExtra("user_id");
        empty.setText("暂无订单");
        initList(recyclerView, empty, new MyDistributionOrderLsitAdapter(this));
    }

    @Override
    protected void load(int page, boolean dialog, int what) {
        distributionOrderViewGet.page = page;
        distributionOrderViewGet.execute(context, dialog, what);
    }
}
