/*
 * Lists the members this user brought in, page by page. onCreate inflates the layout
 * asynchronously and onAsyLayoutInit hands the recycler, the empty view and a
 * DistributionLsitAdapter to PageListActivity.initList. load fetches each requested page through
 * one shared DistributionMemberGet, whose results go to pageBack().
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.DistributionLsitAdapter;
import com.lc.pjnk.conn.DistributionMemberGet;
import com.zcx.helper.bound.BoundView;

/**
 * 分销商: the members this user brought in. A row opens that member's commission orders
 * (MyDistributionOrderActivit), its order button the member's orders
 * (DistributionOrderOrderActivity).
 */
public class DistributorActivity extends PageListActivity {

    @BoundView(R.id.distributor_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.distributor_empty)
    private TextView empty;

    /**
     * Built once with the page callback; load only rewrites its page before each run.
     */
    private DistributionMemberGet distributionMemberGet = new DistributionMemberGet(pageBack());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_distributor);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("分销商");
        empty.setText("暂无分销商");
        initList(recyclerView, empty, new DistributionLsitAdapter(this));
    }

    @Override
    protected void load(int page, boolean dialog, int what) {
        distributionMemberGet.page = page;
        distributionMemberGet.execute(context, dialog, what);
    }
}
