/*
 * Loads the coupons of the shop given by the "ShopItem" extra, page by page, into a
 * CardCouponAdapter. The last response, kept in currentInfo, decides whether load-more asks for
 * the next page. The request object is shared: user_id and shop_id are set once, and refresh and
 * load-more change only page before running it again.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CardCouponAdapter;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.conn.CouponCouponListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.io.Serializable;

/**
 * 领取优惠券: the coupons of the shop selling the product, opened from a goods page's coupon row.
 * The extra "ShopItem" is the page's title item (GoodDetailsAdapter.TitleItem, or the group-buy
 * page's CollageTitleItem); its member_id is the shop. Tapping a coupon not yet received claims it
 * (CouponView and CardCouponAdapter do that).
 */
public class CardCouponActivity extends BaseActivity {

    @BoundView(R.id.card_coupon_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.card_coupon_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private CardCouponAdapter adapter;
    /**
     * Stays null until the first response, so load-more before then only stops the spinners.
     */
    private CouponCouponListGet.Info currentInfo;

    /**
     * what 0 (first load, refresh) replaces the list and the empty view; what 1 (load more) appends.
     */
    private CouponCouponListGet couponCouponListGet = new CouponCouponListGet(new AsyCallBack<CouponCouponListGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, CouponCouponListGet.Info info) throws Exception {
            currentInfo = info;
            if (what == 0) {
                adapter.setList(info.list);
                // The empty view is swapped in only for a what 0 result, so load-more pages never
                // hide the list.
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无优惠券");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Stops both indicators after any request, whichever gesture started it.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_card_coupon);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("领取优惠券");

        recyclerView.setAdapter(adapter = new CardCouponAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and uses the default what, so the result replaces the list.
                couponCouponListGet.page = 1;
                couponCouponListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // For example, with total 12, per_page 10 and current_page 1, 12 > 10 asks for
                // page 2 with what 1. At page 2, 12 > 20 fails and the spinners stop.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    couponCouponListGet.page = currentInfo.current_page + 1;
                    couponCouponListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });

        couponCouponListGet.user_id = BaseApplication.BasePreferences.readUid();
        // Must be set before the first execute; later refreshes reuse the same shop.
        couponCouponListGet.shop_id = shopId(getIntent().getSerializableExtra("ShopItem"));
        couponCouponListGet.execute(context);
    }

    /**
     * The shop (its owner's member id) of either kind of title item the goods pages send.
     */
    private static String shopId(Serializable titleItem) {
        // instanceof is false for null, so a missing or unknown extra falls through to the empty
        // string.
        if (titleItem instanceof GoodDetailsAdapter.TitleItem) {
            return ((GoodDetailsAdapter.TitleItem) titleItem).member_id;
        }
        if (titleItem instanceof CollageShopGoodsViewGet.Info.CollageTitleItem) {
            return ((CollageShopGoodsViewGet.Info.CollageTitleItem) titleItem).member_id;
        }
        return "";
    }
}
