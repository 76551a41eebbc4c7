/*
 * Shows the orders that earned this user commission as a paged list. onCreate inflates the layout
 * asynchronously. onAsyLayoutInit sets the title and empty text, then passes the recycler, the
 * empty view and a DistributionOrderLsitAdapter to PageListActivity.initList. Each page is fetched
 * through load, which reuses one DistributionOrderGet whose results go to pageBack().
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.DistributionOrderLsitAdapter;
import com.lc.pjnk.conn.DistributionOrderGet;
import com.zcx.helper.bound.BoundView;

/**
 * 分销订单: the orders that earned this user commission, with the buyer's level.
 */
public class DistributionOrderActivity extends PageListActivity {

    @BoundView(R.id.distribution_order_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.distribution_order_empty)
    private TextView empty;

    private DistributionOrderGet distributionOrderGet = new DistributionOrderGet(pageBack());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_distribution_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("分销订单");
        empty.setText("暂无分销订单");
        initList(recyclerView, empty, new DistributionOrderLsitAdapter(this));
    }

    @Override
    protected void load(int page, boolean dialog, int what) {
        // The same request object serves every page, so the page number must be written before
        // each execute.
        distributionOrderGet.page = page;
        distributionOrderGet.execute(context, dialog, what);
    }
}
