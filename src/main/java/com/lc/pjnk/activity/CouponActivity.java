/*
 * Shows the user's coupons in three tabs, unused, used and expired, each served by the same
 * CouponListGet request with a different status and time pair. Clicking a tab highlights it,
 * resets the page to 1 and reloads. Pull-to-refresh reloads page 1, and load-more fetches the next
 * page while more remain. Each response updates all three tab counts, then either replaces or
 * appends to the list, showing an empty view when a replaced list has no coupons.
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CouponAdapter;
import com.lc.pjnk.conn.CouponListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class CouponActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.coupon_tab_unuse, isClick = true)
    private ViewGroup unuse;

    @BoundView(value = R.id.coupon_tab_usedhistory, isClick = true)
    private ViewGroup usedhistory;

    @BoundView(value = R.id.coupon_tab_stale, isClick = true)
    private ViewGroup stale;

    @BoundView(R.id.coupon_xrecyclerview)
    private XRecyclerView xRecyclerView;

    @BoundView(R.id.coupon_tab)
    private View tabView;

    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;

    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    @BoundView(R.id.coupon_empty_view)
    private View emptyView;

    private CouponAdapter adapter;

    private CouponListGet.Info currentInfo;

    /**
     * onLoadMore passes what 1, so its results are appended; any other what replaces the list and
     * re-evaluates the empty view.
     */
    private CouponListGet couponlist = new CouponListGet(new AsyCallBack<CouponListGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, CouponListGet.Info info) throws Exception {
            ((TextView) unuse.getChildAt(0)).setText(info.stat.unused.equals("0")?"未使用( 0 )":"未使用( "+info.stat.unused+" )");
            ((TextView) usedhistory.getChildAt(0)).setText(info.stat.been_used.equals("0")?"使用记录( 0 )":"使用记录( "+info.stat.been_used+" )");
            ((TextView) stale.getChildAt(0)).setText(info.stat.stale.equals("0")?"已过期( 0 )":"已过期( "+info.stat.stale+" )");

            // Kept so onLoadMore can compare the total against the pages already loaded.
            currentInfo = info;


            if (what == 0) {
                adapter.setList(info.list);
                if(info.list.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无优惠券");
                }else{
                    emptyView.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.addList(info.list);
            }
        }

        // On failure all three tab labels show a count of 0, and the list keeps its previous
        // contents.
        @Override
        public void onFail(String toast, int what) throws Exception {
            ((TextView) unuse.getChildAt(0)).setText("未使用( 0 )");
            ((TextView) usedhistory.getChildAt(0)).setText("使用记录( 0 )");
            ((TextView) stale.getChildAt(0)).setText("已过期( 0 )");
        }

        // Reveals the tab bar and stops both XRecyclerView indicators, whichever kind of load this
        // was.
        @Override
        public void onEnd(String toast, int what) throws Exception {
            tabView.setVisibility(View.VISIBLE);
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_coupon);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("优惠券");

        setRightName("使用规则");
        xRecyclerView.setAdapter(adapter = new CouponAdapter(this));
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current tab's status and time and only resets the page.
                couponlist.page = 1;
                couponlist.execute(CouponActivity.this, false);
            }

            @Override
            public void onLoadMore() {
                // More pages remain while total exceeds current_page × per_page. Example: total
                // 25, per_page 10, on page 2, 25 > 20, so page 3 is requested; on page 3, 25 > 30
                // is false and loading just stops.
                if (currentInfo != null && currentInfo.total > (currentInfo.current_page * currentInfo.per_page)) {
                    couponlist.page = currentInfo.current_page + 1;
                    couponlist.execute(CouponActivity.this, false, 1);
                } else {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });

        // Selecting the unused tab at startup also sends the first request.
        onClick(unuse);
    }

    @Override
    public void onRightClick(View v) {
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("url", "http://shop.example/index.php/mobile/user_info/app_coupon_rule")
                .putExtra("title", "优惠券使用说明"));
    }

    /**
     * The tab's first child is treated as its label, and any exception, such as a child that is
     * not a TextView, is ignored.
     */
    private void setTab(ViewGroup viewGroup, boolean select) {
        try {
            TextView textView = (TextView) viewGroup.getChildAt(0);
            if (select) {
                textView.setTextColor(getResources().getColor(R.color.e7));
                textView.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
            } else {
                textView.setTextColor(getResources().getColor(R.color.s72));
                textView.setBackgroundColor(getResources().getColor(R.color.eight0));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // All tabs are cleared and then the clicked one is highlighted, so the setTab calls inside
        // the cases repeat that highlight.
        setTab(unuse, false);
        setTab(usedhistory, false);
        setTab(stale, false);
        setTab((ViewGroup) v, true);

        switch (v.getId()) {
            case (R.id.coupon_tab_usedhistory):
                setTab(usedhistory, true);
                adapter.setUnused(1);
                couponlist.page = 1;
                // Status and time pairs per tab: unused "0"/"0", used "1"/"0", expired "0"/"1".
                couponlist.status = "1";
                couponlist.time = "0";
                couponlist.execute(this);
                break;

            case (R.id.coupon_tab_stale):
                setTab(stale, true);
                adapter.setUnused(2);
                couponlist.page = 1;
                couponlist.status = "0";
                couponlist.time = "1";
                couponlist.execute(this);
                break;

            case (R.id.coupon_tab_unuse):
                adapter.setUnused(0);
                couponlist.page = 1;
                couponlist.status = couponlist.time = "0";
                couponlist.execute(this);
                break;

            default:
                break;
        }
    }
}
