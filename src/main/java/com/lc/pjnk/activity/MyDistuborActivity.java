package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyDistributionLsitAdapter;
import com.lc.pjnk.conn.DistributionMemberListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 我的分销: the list of members this user invited, with the commission each brought.
 */
public class MyDistuborActivity extends BaseActivity {

    @BoundView(R.id.my_distubor_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_distubor_empty)
    private TextView empty;

    private MyDistributionLsitAdapter adapter;
    private DistributionMemberListGet.Info currentInfo;

    /**
     * what 0 replaces the list, 1 (load more) appends.
     */
    private DistributionMemberListGet distributionMemberListGet = new DistributionMemberListGet(new AsyCallBack<DistributionMemberListGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, DistributionMemberListGet.Info info) throws Exception {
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
        setContentViewAsy(R.layout.activity_my_distubor);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的分销");
        empty.setText("暂无邀请记录");
        recyclerView.setAdapter(adapter = new MyDistributionLsitAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                distributionMemberListGet.page = 1;
                distributionMemberListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    distributionMemberListGet.page = currentInfo.current_page + 1;
                    distributionMemberListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        distributionMemberListGet.execute(this);
    }
}
