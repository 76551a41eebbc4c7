/*
 * Lists the member's red packets under three tabs, with paged loading. A single
 * MemberPacketListGet is reused: onClick sets its status and time filters for the chosen tab and
 * restarts at page 1, pull to refresh repeats page 1 with the current filters, and load more asks
 * for the next page while more remain. Each successful reply also rewrites the three tab counts
 * from its stat block, and currentInfo keeps the last reply's paging numbers for the load-more
 * check.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.RedPacketAdapter;
import com.lc.pjnk.conn.MemberPacketListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 红包: the user's red packets in three tabs, unused, used and expired, with a count on each tab;
 * paged. RedPacketAdapter's type (0, 1, 2) picks how CouponView draws the rows.
 */
public class RedPacketActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each tab is a ViewGroup whose first child has to be a TextView; setTab and the count updates
     * cast getChildAt(0).
     */
    @BoundView(value = R.id.red_packet_tab_unuse, isClick = true)
    private ViewGroup unuse;
    @BoundView(value = R.id.red_packet_tab_usedhistory, isClick = true)
    private ViewGroup usedhistory;
    @BoundView(value = R.id.red_packet_tab_stale, isClick = true)
    private ViewGroup stale;
    @BoundView(R.id.red_packet_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.red_packet_empty)
    private TextView empty;

    private RedPacketAdapter adapter;
    /**
     * Null until the first successful reply; while it is null, load more only stops the spinners.
     */
    private MemberPacketListGet.Info currentInfo;

    /**
     * what 0 replaces the list, 1 (load more) appends.
     */
    private MemberPacketListGet memberPacketListGet = new MemberPacketListGet(new AsyCallBack<MemberPacketListGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberPacketListGet.Info info) throws Exception {
            ((TextView) unuse.getChildAt(0)).setText("未使用( " + info.stat.unused + " )");
            ((TextView) usedhistory.getChildAt(0)).setText("使用记录( " + info.stat.been_used + " )");
            ((TextView) stale.getChildAt(0)).setText("已过期( " + info.stat.stale + " )");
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
            ((TextView) unuse.getChildAt(0)).setText("未使用( 0 )");
            ((TextView) usedhistory.getChildAt(0)).setText("使用记录( 0 )");
            ((TextView) stale.getChildAt(0)).setText("已过期( 0 )");
            if (what == 0) {
                adapter.clear();
                empty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both spinners are stopped here, since the same callback serves both refresh and load
            // more.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_red_packet);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("红包");
        recyclerView.setAdapter(adapter = new RedPacketAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the tab's status and time and only resets the page.
                memberPacketListGet.page = 1;
                memberPacketListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // Example: total 25, current_page 2, per_page 10 gives 25 > 20, so page 3 is asked
                // for with what 1; after page 3, 25 > 30 fails and the spinners are just stopped.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberPacketListGet.page = currentInfo.current_page + 1;
                    memberPacketListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });

        // Selects the unused tab and loads it; this must follow the adapter's creation above,
        // since onClick calls adapter.setUnused.
        onClick(unuse);
    }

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

    /**
     * Filters as on the coupon screen: unused status 0 time 0, used status 1 time 0, expired
     * status 0 time 1; each tab goes back to page 1.
     */
    @Override
    public void onClick(View v) {
        // Each tab is styled by comparing it with the clicked view, so the clicked tab is the only
        // one left selected.
        setTab(unuse, v == unuse);
        setTab(usedhistory, v == usedhistory);
        setTab(stale, v == stale);
        switch (v.getId()) {
            case R.id.red_packet_tab_unuse:
                // The tab index 0, 1 or 2 passed to setUnused tells the adapter which kind of row
                // to draw.
                adapter.setUnused(0);
                memberPacketListGet.status = "0";
                memberPacketListGet.time = "0";
                break;
            case R.id.red_packet_tab_usedhistory:
                adapter.setUnused(1);
                memberPacketListGet.status = "1";
                memberPacketListGet.time = "0";
                break;
            case R.id.red_packet_tab_stale:
                adapter.setUnused(2);
                memberPacketListGet.status = "0";
                memberPacketListGet.time = "1";
                break;
        }
        // Any tab change starts over at page 1 with the new filters.
        memberPacketListGet.page = 1;
        memberPacketListGet.execute(this);
    }
}
