/*
 * Lists the coupons that can be used for one shop's part of an order, paged and pull-to-refresh.
 * The caller starts it through StartActivity, which stores a selection callback in a static field
 * and passes the order line as an extra. When the layout is ready, the price, shop id and goods id
 * are copied from that extra into the request, and the first page is executed. Responses either
 * replace the list, showing an empty state when there are no coupons, or append a further page.
 * The static callback is cleared when the activity is destroyed.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ShopCouponAdapter;
import com.lc.pjnk.conn.MemberOrderCouponListGet;
import com.lc.pjnk.recycler.item.CouponItem;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderShopItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

// 店铺优惠券
public class ShopCouponActivity extends BaseActivity {

    @BoundView(R.id.shop_coupon_recycler_view)
    private XRecyclerView recyclerView;
    private ShopCouponAdapter shopCouponAdapter;
    /**
     * Paging info from the latest response, used by load-more. It is null until the first response
     * arrives.
     */
    private MemberOrderCouponListGet.Info currentInfo;

    @BoundView(R.id.shop_coupon_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private MemberOrderCouponListGet memberOrderCouponListGet = new MemberOrderCouponListGet(new AsyCallBack<MemberOrderCouponListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderCouponListGet.Info info) throws Exception {
            currentInfo = info;

            // Type 0 replaces the list and shows the empty view when it is empty. Load-more passes
            // 1 to execute, and results with any other type are appended.
            if (type == 0) {
                shopCouponAdapter.setList(info.list);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无可用优惠券");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                shopCouponAdapter.addList(info.list);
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
        setContentViewAsy(R.layout.activity_shop_coupon);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("店铺优惠券");

        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setAdapter(shopCouponAdapter = new ShopCouponAdapter(context));
        // The layout manager comes from the adapter, so the adapter has to be created first.
        recyclerView.setLayoutManager(shopCouponAdapter.verticalLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberOrderCouponListGet.page = 1;
                memberOrderCouponListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // More pages exist while total exceeds current_page * per_page. For example, with
                // total 12 and per_page 10, page 1 gives 12 > 10, so page 2 is loaded; at page 2,
                // 12 > 20 fails and only the spinners stop.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberOrderCouponListGet.page = currentInfo.current_page + 1;
                    memberOrderCouponListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });


        // The extra must be present and its shopItem must be an OrderShopItem. Otherwise this line
        // or the cast below throws.
        OrderBottomItem orderBottomItem = (OrderBottomItem) getIntent().getSerializableExtra("OrderBottomItem");
        memberOrderCouponListGet.price = orderBottomItem.total;
        memberOrderCouponListGet.shop_id = ((OrderShopItem) orderBottomItem.shopItem).shop_id;
        memberOrderCouponListGet.goods_id = orderBottomItem.goods_id;
        Log.e(" 优惠券", "商品id====" + orderBottomItem.goods_id);
        // The first execute passes no type, so its result goes through the replace branch.
        memberOrderCouponListGet.execute(context);
    }

    /**
     * The callback is held statically because an Intent cannot carry it. A later StartActivity
     * overwrites it.
     */
    public static ShopCouponActivity.OnShopCouponCallBack OnShopCouponCallBack;

    @Override
    protected void onDestroy() {
        // Clearing the callback here stops the static field from keeping the caller alive after
        // this screen closes.
        OnShopCouponCallBack = null;
        super.onDestroy();
    }

    /**
     * The callback has to be stored before the activity starts, so it is already in place when
     * selections are made.
     */
    public static void StartActivity(Context context, OrderBottomItem orderBottomItem, ShopCouponActivity.OnShopCouponCallBack callBack) {
        OnShopCouponCallBack = callBack;
        context.startActivity(new Intent(context, ShopCouponActivity.class).putExtra("OrderBottomItem", orderBottomItem));
    }

    public interface OnShopCouponCallBack {
        void onShopCoupon(CouponItem item);
    }

}
