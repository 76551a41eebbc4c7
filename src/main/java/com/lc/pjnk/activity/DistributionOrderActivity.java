package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.DistributionOrderLsitAdapter;
import com.lc.pjnk.conn.DistributionOrderGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 分销订单: the orders that earned this user commission, with the buyer's level.
 */
public class DistributionOrderActivity extends BaseActivity {

    @BoundView(R.id.distribution_order_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.distribution_order_empty)
    private TextView empty;

    private DistributionOrderLsitAdapter adapter;
    private DistributionOrderGet.Info currentInfo;

    /**
     * what 0 replaces the list, 1 (load more) appends.
     */
    private DistributionOrderGet distributionOrderGet = new DistributionOrderGet(new AsyCallBack<DistributionOrderGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, DistributionOrderGet.Info info) throws Exception {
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
        setContentViewAsy(R.layout.activity_distribution_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("分销订单");
        empty.setText("暂无分销订单");
        recyclerView.setAdapter(adapter = new DistributionOrderLsitAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                distributionOrderGet.page = 1;
                distributionOrderGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    distributionOrderGet.page = currentInfo.current_page + 1;
                    distributionOrderGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        distributionOrderGet.execute(this);
    }
}
