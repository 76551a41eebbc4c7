package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyDistributionOrderLsitAdapter;
import com.lc.pjnk.conn.DistributionOrderViewGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * One member's orders and the commission each earned (extras "nickname", "brokerage", "user_id"
 * the member's id); the name keeps the spelling DistributionLsitAdapter starts it by.
 */
public class MyDistributionOrderActivit extends BaseActivity {

    @BoundView(R.id.my_distribution_order_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_distribution_order_empty)
    private TextView empty;
    @BoundView(R.id.my_distribution_order_nickname)
    private TextView nickname;
    @BoundView(R.id.my_distribution_order_brokerage)
    private TextView brokerage;

    private MyDistributionOrderLsitAdapter adapter;
    private DistributionOrderViewGet.Info currentInfo;

    /**
     * what 0 replaces the list, 1 (load more) appends.
     */
    private DistributionOrderViewGet distributionOrderViewGet = new DistributionOrderViewGet(new AsyCallBack<DistributionOrderViewGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, DistributionOrderViewGet.Info info) throws Exception {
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
        setContentViewAsy(R.layout.activity_my_distribution_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("分销详情");
        nickname.setText(getIntent().getStringExtra("nickname"));
        brokerage.setText("佣金 : " + getIntent().getStringExtra("brokerage") + "元");
        distributionOrderViewGet.member_id = getIntent().getStringExtra("user_id");
        empty.setText("暂无订单");
        recyclerView.setAdapter(adapter = new MyDistributionOrderLsitAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                distributionOrderViewGet.page = 1;
                distributionOrderViewGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    distributionOrderViewGet.page = currentInfo.current_page + 1;
                    distributionOrderViewGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        distributionOrderViewGet.execute(this);
    }
}
