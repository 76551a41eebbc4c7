/*
 * Pages the wallet balance records through PageListActivity, drawn with CommisionDetailAdapter
 * rows. The one request object built with pageBack() is reused: load only sets its page and runs
 * it with the dialog flag and the what value it is given.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CommisionDetailAdapter;
import com.lc.pjnk.conn.MemberBalanceListGet;
import com.zcx.helper.bound.BoundView;

/**
 * 钱包明细: the wallet balance records, paged, drawn with the commission detail rows.
 */
public class MyWalletDetailActivity extends PageListActivity {

    @BoundView(R.id.my_wallet_detail_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_wallet_detail_empty)
    private TextView empty;

    private MemberBalanceListGet memberBalanceListGet = new MemberBalanceListGet(pageBack());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_wallet_detail);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("明细");
        // Unlike the distribution screens, no empty text is set here, so the empty view shows what
        // its layout holds.
        initList(recyclerView, empty, new CommisionDetailAdapter(this));
    }

    @Override
    protected void load(int page, boolean dialog, int what) {
        memberBalanceListGet.page = page;
        memberBalanceListGet.execute(context, dialog, what);
    }
}
