/*
 * Pages the members this user invited, drawn by MyDistributionLsitAdapter. The request object
 * built with pageBack() is reused for every page: load sets the page and passes dialog and what
 * through unchanged.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyDistributionLsitAdapter;
import com.lc.pjnk.conn.DistributionMemberListGet;
import com.zcx.helper.bound.BoundView;

/**
 * 我的分销: the list of members this user invited, with the commission each brought.
 */
public class MyDistuborActivity extends PageListActivity {

    @BoundView(R.id.my_distubor_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_distubor_empty)
    private TextView empty;

    private DistributionMemberListGet distributionMemberListGet = new DistributionMemberListGet(pageBack());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_distubor);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的分销");
        empty.setText("暂无邀请记录");
        // The empty text is set before initList receives the recycler, the empty view and the
        // adapter; fetching is left to the load override below.
        initList(recyclerView, empty, new MyDistributionLsitAdapter(this));
    }

    @Override
    protected void load(int page, boolean dialog, int what) {
        distributionMemberListGet.page = page;
        distributionMemberListGet.execute(context, dialog, what);
    }
}
