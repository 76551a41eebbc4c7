/*
 * Loads one commission log at a time, chosen by the request's type, into a paged XRecyclerView.
 * Pull-to-refresh and tab taps fetch page 1 and replace the rows, load-more fetches the next page
 * and appends, and the empty hint follows only full reloads. currentInfo holds the last page's
 * paging figures, and load-more reads it to decide whether another page exists. onAsyLayoutInit
 * ends by tapping the income tab, so the screen always opens on type 1.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CommisionDetailAdapter;
import com.lc.pjnk.conn.CommisionDetailGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 佣金明细: two tabs, 收益明细 (type 1, amounts "+") and 提现明细 (type 2, amounts "-"), paged.
 */
public class CommisionDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.commision_details_tab_income, isClick = true)
    private ViewGroup income;
    @BoundView(value = R.id.commision_details_tab_deposit, isClick = true)
    private ViewGroup deposit;
    @BoundView(R.id.commision_details_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.commision_details_empty)
    private TextView empty;

    /**
     * Created in onAsyLayoutInit; the request callback uses it, so no request may finish before
     * the layout is ready.
     */
    private CommisionDetailAdapter adapter;
    /**
     * Paging figures of the most recent successful page, of either tab; null until the first load
     * succeeds.
     */
    private CommisionDetailGet.Info currentInfo;

    /**
     * what 0 replaces the list, 1 (load more) appends.
     */
    private CommisionDetailGet commisionDetailGet = new CommisionDetailGet(new AsyCallBack<CommisionDetailGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, CommisionDetailGet.Info info) throws Exception {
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
            if (what == 0) {
                adapter.clear();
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
        setContentViewAsy(R.layout.activity_commision_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("佣金明细");
        recyclerView.setAdapter(adapter = new CommisionDetailAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current type and only goes back to page 1.
                commisionDetailGet.page = 1;
                commisionDetailGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // Another page exists only while total exceeds the rows counted so far. Example:
                // total 25 and per_page 10 on current_page 2 gives 25 > 20, so page 3 is
                // requested; on page 3, 25 > 30 fails.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    commisionDetailGet.page = currentInfo.current_page + 1;
                    // The trailing 1 comes back to onSuccess as what, which makes it append
                    // instead of replace.
                    commisionDetailGet.execute(context, false, 1);
                } else {
                    // No request is sent here, so nothing reaches onEnd; the footer spinner has to
                    // be stopped directly.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });

        // Selects the income tab and sends the first load.
        onClick(income);
    }

    /**
     * Expects the tab's first child to be a TextView; both its colour and its background are
     * replaced.
     */
    private void setTab(ViewGroup viewGroup, boolean select) {
        TextView textView = (TextView) viewGroup.getChildAt(0);
        if (select) {
            textView.setTextColor(getResources().getColor(R.color.e7));
            textView.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
        } else {
            textView.setTextColor(getResources().getColor(R.color.s72));
            textView.setBackgroundColor(getResources().getColor(R.color.eight0));
        }
    }

    @Override
    public void onClick(View v) {
        setTab(income, v == income);
        setTab(deposit, v == deposit);
        // Any view other than income selects type 2. Page is reset so the new log starts at its
        // first page.
        commisionDetailGet.type = v == income ? 1 : 2;
        commisionDetailGet.page = 1;
        commisionDetailGet.execute(this);
    }
}
