package com.lc.pjnk.activity;

import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.conn.PageInfo;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;

/**
 * A screen of one paged list. Pull to refresh asks for page 1 again, load more for the next page
 * while total > current_page * per_page. what 0 replaces the list, 1 (load more) appends; an
 * empty first page, or a failed one while the list is empty, shows the empty view.
 */
public abstract class PageListActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    private View empty;
    private AppRecyclerAdapter adapter;
    private PageInfo currentInfo;

    /**
     * Asks for page, with the wait dialog or not; what 0 replaces the list, 1 appends.
     */
    protected abstract void load(int page, boolean dialog, int what);

    /**
     * The callback of the screen's request.
     */
    protected <I extends PageInfo> AsyCallBack<I> pageBack() {
        return new AsyCallBack<I>() {
            @Override
            public void onSuccess(String toast, int what, I info) throws Exception {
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
        };
    }

    /**
     * Shows adapter in recyclerView, pulled as above, and asks for the first page.
     */
    protected void initList(final XRecyclerView recyclerView, View empty, AppRecyclerAdapter adapter) {
        this.recyclerView = recyclerView;
        this.empty = empty;
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                load(1, false, 0);
            }

            @Override
            public void onLoadMore() {
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    load(currentInfo.current_page + 1, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        load(1, true, 0);
    }
}
