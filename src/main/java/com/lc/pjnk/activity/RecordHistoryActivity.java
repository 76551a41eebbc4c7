/*
 * Shows the redemption history as a paged pull-to-refresh list, with an empty-state view. The
 * request callback replaces the list when page is 0 and appends otherwise, keeps paging info in
 * currentInfo, and stops both XRecyclerView indicators in onEnd. onAsyLayoutInit registers a
 * CallBakc as the app callback, so another screen can trigger a reload from page 1, then attaches
 * the adapter and listener and fires the first load.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.RecordHistoryAdapter;
import com.lc.pjnk.conn.IntegralHistoryGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 兑换记录
 */
public class RecordHistoryActivity extends BaseActivity {
    @BoundView(R.id.my_order_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.my_order_recycler_view)
    private XRecyclerView recyclerView;
    private RecordHistoryAdapter myOrderAdapter;
    /**
     * Latest response's paging info, read by onLoadMore to pick the next page or stop.
     */
    private IntegralHistoryGet.Info currentInfo;

    private IntegralHistoryGet memberOrderMyOrderGet = new IntegralHistoryGet(new AsyCallBack<IntegralHistoryGet.Info>() {

        @Override
        public void onSuccess(String toast, int page, IntegralHistoryGet.Info info) throws Exception {
            /**
             * 兑换记录
             */
            currentInfo = info;
            /**
             * page = 0时做的是刷新操作
             * 添加到现有的中去
             */
            if (page == 0) {
                myOrderAdapter.setList(info.list);
                // The empty state is decided only on a page-0 result. An appended page never hides
                // or shows it.
                if(info.list.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_tv_order);
                    emptyTv.setText("还没有相关的兑换记录呢");
                }else{
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                myOrderAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int page)throws Exception {
                 /*
                    * XRecycle加载和刷新消失
                    * */
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_record_history);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        // Registered so that calling onDateChange from elsewhere reloads the list.
        setAppCallBack(new CallBakc());
        setTitleName("兑换记录");
        setRightImage(R.mipmap.title_search);
        recyclerView.setAdapter(myOrderAdapter = new RecordHistoryAdapter(this));
        // The adapter is assigned first because its own verticalLayoutManager supplies the layout
        // manager.
        recyclerView.setLayoutManager(myOrderAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberOrderMyOrderGet.page = 1;
                // A refresh restarts at page 1 and passes 0 where load-more passes 1.
                memberOrderMyOrderGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // The same paging rule as the promotion list. Example: total 12, current_page 1,
                // per_page 10 gives 12 > 10, so page 2 loads; after that 12 > 20 fails.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberOrderMyOrderGet.page = currentInfo.current_page + 1;
                    memberOrderMyOrderGet.execute(context, false, 1);
                } else {
                    // No request is sent here, so the indicators are stopped directly or they
                    // would keep spinning.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        memberOrderMyOrderGet.execute(this);

    }

    /**
     * Empty, so taps routed here do nothing.
     */
    public void onClick(View v) {
    }

    public class CallBakc implements AppCallBack{
        public void onDateChange() {
            // Resets to page 1 and reloads with the same call form as the first load.
            memberOrderMyOrderGet.page = 1;
            memberOrderMyOrderGet.execute(context);
        }

    }
}
