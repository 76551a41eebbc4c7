/*
 * Shows a paged promotion list in a pull-to-refresh recycler view. One request object, built as a
 * field, serves the first load, refreshes and further pages. Its callback replaces the adapter
 * list when the callback's page is 0 and appends otherwise, keeps the latest paging info in
 * currentInfo, and in onEnd stops both the refresh and load-more indicators. onAsyLayoutInit
 * attaches the adapter and loading listener before the first request, because the callback writes
 * into that adapter.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.PromotionAdapter;
import com.lc.pjnk.conn.PromotionProListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class PromotionActivity extends BaseActivity {
    private PromotionAdapter promotionAdapter;
    @BoundView(R.id.promotion_recycler_view)
    private XRecyclerView xRecyclerView;
    private PromotionProListGet promotionProListGet = new PromotionProListGet(new AsyCallBack<PromotionProListGet.Info>() {
        @Override
        public void onSuccess(String toast, int page, PromotionProListGet.Info info) throws Exception {
            // Kept so onLoadMore can tell whether another page exists and which page number to ask
            // for.
            currentInfo = info;
            if (page == 0) {
                promotionAdapter.setList(info.list);
            } else {
                promotionAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int page)throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });
    private PromotionProListGet.Info currentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_promotion);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("热点");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(promotionAdapter = new PromotionAdapter(this));

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, whatever page was last loaded.
                promotionProListGet.page = 1;
                promotionProListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // Another page exists only while total is greater than the rows already covered.
                // Example: total 25, current_page 2, per_page 10 gives 25 > 20, so page 3 is
                // requested; at current_page 3, 25 > 30 is false.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    promotionProListGet.page = currentInfo.current_page + 1;
                    promotionProListGet.execute(context, false, 1);
                } else {
                    // No request is sent on this branch, so onEnd never runs, and the spinners
                    // must be stopped here or they stay on screen.
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });

        promotionProListGet.execute(this);

    }

}
