package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.DistributionLsitAdapter;
import com.lc.pjnk.conn.DistributionMemberGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 分销商: the members this user brought in. A row opens that member's commission orders
 * (MyDistributionOrderActivit), its order button the member's orders
 * (DistributionOrderOrderActivity).
 */
public class DistributorActivity extends BaseActivity {

    @BoundView(R.id.distributor_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.distributor_empty)
    private TextView empty;

    private DistributionLsitAdapter adapter;
    private DistributionMemberGet.Info currentInfo;

    /**
     * what 0 replaces the list, 1 (load more) appends.
     */
    private DistributionMemberGet distributionMemberGet = new DistributionMemberGet(new AsyCallBack<DistributionMemberGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, DistributionMemberGet.Info info) throws Exception {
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
        setContentViewAsy(R.layout.activity_distributor);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("分销商");
        empty.setText("暂无分销商");
        recyclerView.setAdapter(adapter = new DistributionLsitAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                distributionMemberGet.page = 1;
                distributionMemberGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    distributionMemberGet.page = currentInfo.current_page + 1;
                    distributionMemberGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        distributionMemberGet.execute(this);
    }
}
