package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CommisionDetailAdapter;
import com.lc.pjnk.conn.MemberBalanceListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 钱包明细: the wallet balance records, paged, drawn with the commission detail rows.
 */
public class MyWalletDetailActivity extends BaseActivity {

    @BoundView(R.id.my_wallet_detail_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_wallet_detail_empty)
    private TextView empty;

    private CommisionDetailAdapter adapter;
    private MemberBalanceListGet.Info currentInfo;

    private MemberBalanceListGet memberBalanceListGet = new MemberBalanceListGet(new AsyCallBack<MemberBalanceListGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberBalanceListGet.Info info) throws Exception {
            currentInfo = info;
            if (what == 0) {
                adapter.setList(info.list);
                empty.setVisibility(info.list.size() == 0 ? View.VISIBLE : View.GONE);
            } else {
                adapter.addList(info.list);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            if (what == 0 && adapter.getList().size() == 0) {
                empty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_wallet_detail);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("明细");
        recyclerView.setAdapter(adapter = new CommisionDetailAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberBalanceListGet.page = 1;
                memberBalanceListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberBalanceListGet.page = currentInfo.current_page + 1;
                    memberBalanceListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        memberBalanceListGet.execute(this);
    }
}
