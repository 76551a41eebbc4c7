/*
 * Pages through the hot-sale list with one reused HotSaleHotListGet. Pull-to-refresh requests page
 * 1 as type 0, which replaces the adapter's list. Load-more requests the next page as type 1,
 * which appends to it. currentInfo holds the latest answer's paging data, and onEnd stops both
 * XRecyclerView spinners after each request.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.HotSaleAdapter;
import com.lc.pjnk.conn.HotSaleHotListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 热销榜: one row per category with its goods side by side, paged; a row opens its ranking in
 * HotSaleClassilyActivity.
 */
public class HotSaleActivity extends BaseActivity {

    @BoundView(R.id.hot_sale_list_recycler_view)
    private XRecyclerView recyclerView;

    private HotSaleAdapter hotSaleAdapter;
    private HotSaleHotListGet.Info currentInfo;

    private HotSaleHotListGet hotSaleHotListGet = new HotSaleHotListGet(new AsyCallBack<HotSaleHotListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, HotSaleHotListGet.Info info) throws Exception {
            // Kept for both types, because onLoadMore depends on it being the newest answer.
            currentInfo = info;
            if (type == 0) {
                hotSaleAdapter.setList(info.list);
            } else {
                hotSaleAdapter.addList(info.list);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failed load keeps the rows already shown and only toasts the message.
            UtilToast.show(toast);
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
        setContentViewAsy(R.layout.activity_hot_sale);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("热销榜");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                hotSaleHotListGet.page = 1;
                hotSaleHotListGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // More pages exist while total is above current_page × per_page. With total 12,
                // page 1 and 10 per page, 12 > 10, so page 2 follows; after that, 12 > 20 fails.
                // Before the first answer, currentInfo is null and nothing is requested.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    hotSaleHotListGet.page = currentInfo.current_page + 1;
                    hotSaleHotListGet.execute(context, false, 1);
                } else {
                    // No request is started here, so the spinners must be stopped directly.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        recyclerView.setAdapter(hotSaleAdapter = new HotSaleAdapter(context));

        hotSaleHotListGet.execute(context);
    }
}
