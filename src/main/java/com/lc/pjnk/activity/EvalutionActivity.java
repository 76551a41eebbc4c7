/*
 * Shows the user's own reviews in a pull-to-refresh, load-more list. One
 * ShopGoodsEvaluateMyCommentGet serves every fetch and reports to a single callback. That callback
 * keeps the latest page info in currentInfo, which onLoadMore reads to decide whether another page
 * exists. The what value passed to execute picks between replacing the list, with empty-view
 * handling, and appending to it.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.EvaluationAdapter;
import com.lc.pjnk.conn.ShopGoodsEvaluateMyCommentGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 我的评价: the user's reviews with the shops' replies and pictures (EvaluationAdapter).
 */
public class EvalutionActivity extends BaseActivity {

    @BoundView(R.id.evalution_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.evalution_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private EvaluationAdapter evaluationAdapter;
    /**
     * Last page metadata received; null until the first response, and onLoadMore then does nothing
     * but close its spinner.
     */
    private ShopGoodsEvaluateMyCommentGet.Info currentInfo;

    /**
     * type 0 (first load, refresh) replaces the list; 1 (load more) appends.
     */
    private ShopGoodsEvaluateMyCommentGet shopGoodsEvaluateMyCommentGet = new ShopGoodsEvaluateMyCommentGet(new AsyCallBack<ShopGoodsEvaluateMyCommentGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ShopGoodsEvaluateMyCommentGet.Info info) throws Exception {
            currentInfo = info;
            // Replacing is the only branch that toggles the empty view, so an appended empty page
            // never hides existing rows.
            if (type == 0) {
                evaluationAdapter.setList(info.list);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_comment);
                    emptyTv.setText("暂时还没有评论");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                evaluationAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both spinners are closed after every call, whichever of refresh or load more started
            // it.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_evalution);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的评价");
        recyclerView.setAdapter(evaluationAdapter = new EvaluationAdapter(this));
        recyclerView.setLayoutManager(evaluationAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and fetches without a dialog; the default what makes the
                // callback replace the list.
                shopGoodsEvaluateMyCommentGet.page = 1;
                shopGoodsEvaluateMyCommentGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // E.g. total 25 and per_page 10: after page 2, 25 > 20, so page 3 is requested;
                // after page 3, 25 > 30 fails and no more requests are made.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    shopGoodsEvaluateMyCommentGet.page = currentInfo.current_page + 1;
                    shopGoodsEvaluateMyCommentGet.execute(context, false, 1);
                } else {
                    // With nothing more to load the spinners still have to be closed, or the
                    // footer keeps showing its loading state.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        // Runs only after the adapter is assigned above, because onSuccess writes into
        // evaluationAdapter.
        shopGoodsEvaluateMyCommentGet.execute(this);
    }
}
