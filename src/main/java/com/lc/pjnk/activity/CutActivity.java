/*
 * Two panes share the screen. The bargain list is a paged XRecyclerView, and my bargains is a
 * fragment added to cut_fragment the first time it is shown. select() switches the tab colours and
 * which pane is visible. The list loads page 1 on start whichever tab opens. Pull-to-refresh
 * replaces the rows, and load-more appends the next page while currentInfo says more rows remain.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CutAdapter;
import com.lc.pjnk.conn.CutGoodListGet;
import com.lc.pjnk.eventbus.Page;
import com.lc.pjnk.fragment.CutMyFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import io.rong.eventbus.EventBus;

/**
 * 砍价: two tabs, cut_navigation1 the bargain goods (CutGoodListGet "cut_down/index" into CutAdapter,
 * whose rows open the goods page) and cut_navigation2 my bargains (CutMyFragment). The extra "type"
 * "0" (the My page's 我的砍价) opens on my bargains, otherwise it opens on the goods, or on the tab of
 * a sticky Page event posted for it. While it is alive a Page event switches the tab, "0" to the
 * goods and "1" to my bargains.
 */
public class CutActivity extends BaseActivity {

    @BoundView(R.id.cut_goods_rec)
    private XRecyclerView recyclerView;
    @BoundView(R.id.cut_fragment)
    private FrameLayout fragmentLayout;
    @BoundView(value = R.id.cut_navigation1, isClick = true)
    private TextView navigation1;
    @BoundView(value = R.id.cut_navigation2, isClick = true)
    private TextView navigation2;

    private CutAdapter adapter;
    /**
     * Null until tab 1 is first shown. Once set, it marks that the fragment has been added.
     */
    private CutMyFragment cutMyFragment;
    /**
     * Paging figures of the last successful page; null until the first load succeeds.
     */
    private CutGoodListGet.Info currentInfo;

    /**
     * type 0 (first load or refresh) replaces the rows, 1 (load more) appends them.
     */
    private CutGoodListGet cutGoodListGet = new CutGoodListGet(new AsyCallBack<CutGoodListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, CutGoodListGet.Info info) throws Exception {
            currentInfo = info;
            if (type == 0) {
                adapter.setList(info.list);
            } else {
                adapter.addList(info.list);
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
        setContentViewAsy(R.layout.activity_cut);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("砍价");
        recyclerView.setAdapter(adapter = new CutAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                cutGoodListGet.page = 1;
                cutGoodListGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // Example: total 25 and per_page 10 on current_page 2 gives 25 > 20, so page 3 is
                // fetched; on page 3, 25 > 30 fails and the else branch runs.
                if (currentInfo != null && currentInfo.total > currentInfo.per_page * currentInfo.current_page) {
                    cutGoodListGet.page = currentInfo.current_page + 1;
                    cutGoodListGet.execute(context, false, 1);
                } else {
                    // No request is sent, so onEnd never runs; the footer spinner has to be
                    // stopped here.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        cutGoodListGet.page = 1;
        // Loads the goods even when the screen opens on my bargains, so the list is ready when the
        // user switches back.
        cutGoodListGet.execute(context, 0);

        select("0".equals(getIntent().getStringExtra("type")) ? 1 : 0);
        // Runs after the intent's choice, so a sticky Page delivered during registration overrides
        // it. Removing the sticky event afterwards keeps it from steering the next time this
        // screen opens.
        EventBus.getDefault().registerSticky(this);
        EventBus.getDefault().removeStickyEvent(Page.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cut_navigation1:
                select(0);
                break;
            case R.id.cut_navigation2:
                select(1);
                break;
        }
    }

    public void onEvent(Page page) {
        if ("0".equals(page.page)) {
            // Page values other than "0" and "1" are ignored.
            select(0);
        } else if ("1".equals(page.page)) {
            select(1);
        }
    }

    private void select(int position) {
        navigation1.setTextColor(getResources().getColor(position == 0 ? R.color.navigation_text_select : R.color.navigation_text));
        navigation2.setTextColor(getResources().getColor(position == 1 ? R.color.navigation_text_select : R.color.navigation_text));
        recyclerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        fragmentLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        // The fragment is added only once. Later switches only change visibility, so its state is
        // kept. commitAllowingStateLoss lets an event switch tabs even after the state has been
        // saved.
        if (position == 1 && cutMyFragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cut_fragment, cutMyFragment = new CutMyFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
