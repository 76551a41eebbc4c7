/*
 * Searches the member's orders by title across all statuses and shows them in a paged
 * XRecyclerView. A new search or a pull-to-refresh loads page 1 and replaces the list; load-more
 * requests the next page only while the last response reports more orders. currentInfo carries the
 * paging figures between the request callback and the loading listener. The empty view is switched
 * only on replacing loads.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyOrderAdapter;
import com.lc.pjnk.conn.MemberOrderMyOrderGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class SearchOrderActivity extends BaseActivity {

    @BoundView(R.id.search_order_recycler_view)
    private XRecyclerView recyclerView;
    private MyOrderAdapter myOrderAdapter;
    /**
     * The last successful response. onLoadMore reads its paging figures; it is null until the
     * first success.
     */
    private MemberOrderMyOrderGet.Info currentInfo;
    @BoundView(R.id.search_order_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_search_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setRightName("搜索");
        recyclerView.setAdapter(myOrderAdapter = new MyOrderAdapter(this));
        recyclerView.setLayoutManager(myOrderAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 with type 0, so the list is replaced. The request object
                // keeps the title and status set by the last search.
                memberOrderMyOrderGet.page = 1;
                memberOrderMyOrderGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // Example: with total 25 and per_page 10, current_page 2 gives 25 > 20, so page 3
                // is loaded. At page 3, 25 > 30 is false, so no further request is made.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberOrderMyOrderGet.page = currentInfo.current_page + 1;
                    memberOrderMyOrderGet.execute(context, false, 1);
                } else {
                    // With nothing more to load, both indicators are ended directly so the spinner
                    // stops.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onRightClick(View v) {
        String keyword = getKeyword();
        if (keyword.isEmpty()) {
            UtilToast.show("请输入搜索关键字");
            return;
        }
        // A new search always starts again from page 1 with status "all", using the entered
        // keyword as the title filter.
        memberOrderMyOrderGet.status = "all";
        memberOrderMyOrderGet.page = 1;
        memberOrderMyOrderGet.title = keyword;
        memberOrderMyOrderGet.execute(context);
    }

    private MemberOrderMyOrderGet memberOrderMyOrderGet = new MemberOrderMyOrderGet(new AsyCallBack<MemberOrderMyOrderGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderMyOrderGet.Info info) throws Exception {
            currentInfo = info;
            // Type 0 replaces the list and switches between the empty view and the list. Other
            // types append, leaving the empty view as it is.
            if (type == 0) {
                myOrderAdapter.setList(info.list);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_tv_order);
                    emptyTv.setText("还没有相关的订单呢");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                myOrderAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs after each request, so both pull indicators are ended whichever kind of load
            // started them.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });
}
