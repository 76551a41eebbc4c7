/*
 * Lists the user's auctions under two tabs, each with its own paged request object, and both fill
 * one adapter through show. selectTab records the tab, recolours the labels, clears the list and
 * loads page 1 with a dialog. Pull-to-refresh and load-more go through load, which picks the
 * request object by tab. Each callback drops its result unless the tab still matches, so a late
 * reply for the other tab cannot fill the list. show keeps the paging counters that load-more
 * reads.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyAuctionOrderAdapter;
import com.lc.pjnk.conn.AuctionOrderListGet;
import com.lc.pjnk.conn.AuctionOrderSellingGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

/**
 * 我的竞拍订单：两个标签，"竞拍中"（正在进行的拍卖品）与"已拍得"（拍卖单，按状态显示付款、物流、确认收货）
 */
public class MyAuctionOrderActivity extends BaseActivity {

    @BoundView(isClick = true, value = R.id.my_auction_order_tab_selling)
    private TextView tabSelling;
    @BoundView(isClick = true, value = R.id.my_auction_order_tab_order)
    private TextView tabOrder;
    @BoundView(R.id.my_auction_order_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_auction_order_empty)
    private TextView empty;

    private MyAuctionOrderAdapter adapter;
    /**
     * 0 竞拍中，1 已拍得
     */
    private int tab = -1;
    /**
     * Paging counters from the last shown reply, shared by both tabs; onLoadMore compares total
     * against perPage * currentPage.
     */
    private int total, perPage, currentPage;

    private AuctionOrderSellingGet sellingGet = new AuctionOrderSellingGet(new AsyCallBack<AuctionOrderSellingGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, AuctionOrderSellingGet.Info info) throws Exception {
            // A selling reply that arrives after the user has switched to the other tab is
            // discarded here. onEnd still runs, so the refresh and load-more spinners stop.
            if (tab == 0) {
                show(type, info.list, info.total, info.per_page, info.current_page);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    private AuctionOrderListGet orderListGet = new AuctionOrderListGet(new AsyCallBack<AuctionOrderListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, AuctionOrderListGet.Info info) throws Exception {
            if (tab == 1) {
                show(type, info.list, info.total, info.per_page, info.current_page);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_auction_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的竞拍订单");
        setAppCallBack(new CallBakc());
        recyclerView.setAdapter(adapter = new MyAuctionOrderAdapter(context));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                load(1, false);
            }

            @Override
            public void onLoadMore() {
                // More pages remain while total is larger than the rows loaded so far. With total
                // 25 and perPage 10, after page 2 the check is 25 > 20, so page 3 is requested.
                // After page 3 the check is 25 > 30, which fails, so only the spinners are
                // stopped.
                if (total > perPage * currentPage) {
                    load(currentPage + 1, false);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        // Opens on the 竞拍中 tab, and this is also the first load, shown with a dialog.
        selectTab(0);
    }

    private void selectTab(int tab) {
        this.tab = tab;
        tabSelling.setTextColor(getResources().getColor(tab == 0 ? R.color.e7 : R.color.s33));
        tabOrder.setTextColor(getResources().getColor(tab == 1 ? R.color.e7 : R.color.s33));
        // Clearing first keeps the previous tab's rows off screen while the new page 1 is loading.
        adapter.clear();
        load(1, true);
    }

    /**
     * 第 1 页替换列表，之后的页追加（what 1）
     */
    private void load(int page, boolean dialog) {
        String uid = BaseApplication.BasePreferences.readUid();
        if (tab == 0) {
            sellingGet.user_id = uid;
            sellingGet.page = page;
            sellingGet.execute(context, dialog, page == 1 ? 0 : 1);
        } else {
            orderListGet.user_id = uid;
            orderListGet.page = page;
            orderListGet.execute(context, dialog, page == 1 ? 0 : 1);
        }
    }

    private void show(int type, List<AppRecyclerAdapter.Item> list, int total, int perPage, int currentPage) {
        this.total = total;
        this.perPage = perPage;
        this.currentPage = currentPage;
        if (type == 0) {
            adapter.setList(list);
        } else {
            adapter.addList(list);
        }
        // Emptiness is judged on the merged list, so an empty later page leaves the placeholder
        // hidden when earlier rows exist.
        empty.setVisibility(adapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_auction_order_tab_selling:
                selectTab(0);
                break;
            case R.id.my_auction_order_tab_order:
                selectTab(1);
                break;
        }
    }

    public class CallBakc implements AppCallBack {
        /**
         * 某个拍卖单的状态变了（status 为它原来的状态，如付款前 "0"、确认收货前 "2"）：重新加载当前标签的第 1 页
         */
        public void onDateChange(String status) {
            // Goes through load, so it uses whichever request object the current tab needs.
            // Because it asks for page 1, the reply replaces the list, and no dialog is shown.
            load(1, false);
        }
    }
}
