/*
 * Shows the claimable coupons in an XRecyclerView with pull-to-refresh and paging, driven by
 * CouponCouponIndexGet; currentInfo keeps the last page's counters so load-more can tell whether
 * another page exists. The adapter's item callback passes an id, and the matching bean becomes the
 * request object of CouponGetCouponGet, whose success sets its receive_status to 1 and redraws.
 * The first page loads at the end of onAsyLayoutInit, after the adapter and listeners are set.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.HomeCouponListAdapter;
import com.lc.pjnk.conn.CouponCouponIndexGet;
import com.lc.pjnk.conn.CouponGetCouponGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 领券中心: the coupons open to claim, paged. A claimable row (receive_status 2) claims its coupon;
 * a claimed row's button goes to the home screen (HomeCouponListAdapter).
 */
public class TogooActivity extends BaseActivity {

    @BoundView(R.id.togoo_recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.togoo_empty)
    private TextView empty;

    private HomeCouponListAdapter adapter;
    /**
     * Null until the first successful page; load-more treats null as no further page.
     */
    private CouponCouponIndexGet.Info currentInfo;

    /**
     * what 0 replaces the list, 1 (load more) appends.
     */
    private CouponCouponIndexGet couponCouponIndexGet = new CouponCouponIndexGet(new AsyCallBack<CouponCouponIndexGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, CouponCouponIndexGet.Info info) throws Exception {
            currentInfo = info;
            if (what == 0) {
                adapter.setList(info.list);
                // The empty notice follows only a replacing load; appended pages never show or
                // hide it.
                empty.setVisibility(info.list.size() == 0 ? View.VISIBLE : View.GONE);
            } else {
                adapter.addList(info.list);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // A failed refresh keeps a list that already has rows; the notice shows only when
            // nothing is on screen.
            if (what == 0 && adapter.getList().size() == 0) {
                empty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both spinners are stopped after every finished request, since this one callback
            // serves both refresh and load-more.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    /**
     * The claimed row is passed along as the request's object and marked claimed on success.
     */
    private CouponGetCouponGet couponGetCouponGet = new CouponGetCouponGet(new AsyCallBack<CouponGetCouponGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object o, CouponGetCouponGet.Info info) throws Exception {
            UtilToast.show(toast);
            ((HomeCouponListAdapter.HomeCouponBean) o).receive_status = 1;
            // The bean is the adapter's own list element, so a redraw is enough to show its new
            // status without reloading.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast == null || toast.equals("") ? "领取失败" : toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_togoo);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("领券中心");
        recyclerView.setAdapter(adapter = new HomeCouponListAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        adapter.setOnItemClickCallBack(new HomeCouponListAdapter.onItemClickCallBack() {
            @Override
            public void onItemClick(String id) {
                // The callback gives only an id, so the matching bean is found by a linear scan;
                // the first match is claimed, and an id with no match does nothing.
                for (Object item : adapter.getList()) {
                    HomeCouponListAdapter.HomeCouponBean bean = (HomeCouponListAdapter.HomeCouponBean) item;
                    if (bean.id.equals(id)) {
                        couponGetCouponGet.coupon_id = id;
                        couponGetCouponGet.execute(context, bean);
                        return;
                    }
                }
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                couponCouponIndexGet.page = 1;
                couponCouponIndexGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // More remains while total exceeds the rows already covered: total 25, page 2, 10
                // per page gives 25 > 20, so page 3 is requested; total 20 gives 20 > 20, false,
                // so nothing loads.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    couponCouponIndexGet.page = currentInfo.current_page + 1;
                    couponCouponIndexGet.execute(context, false, 1);
                } else {
                    // No request is made here, so onEnd will not run; the spinners are stopped
                    // directly instead.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        couponCouponIndexGet.execute(this);
    }
}
