/*
 * Lists the user's orders for one state, each order drawn as shop, goods and bottom rows, with
 * OrderActionView registered for the bottom rows to add action buttons. The list request keeps the
 * state from the extra for the whole screen. reload fetches page 1 again, and load-more fetches
 * the page after currentInfo's. The cancel, confirm and refund requests all report to
 * onOrderChange, which reloads only when the server answers 200. Paying first fetches the balance,
 * then opens the cashier with that balance and the order.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyOrderAdapter;
import com.lc.pjnk.conn.MemberOrderMyOrderGet;
import com.lc.pjnk.conn.MemberOrderOrderCancelGet;
import com.lc.pjnk.conn.MemberOrderOrderConfirmGet;
import com.lc.pjnk.conn.MemberOrderOrderRefundGet;
import com.lc.pjnk.conn.MyBalanceGet;
import com.lc.pjnk.dialog.AffirmDialog;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.recycler.item.OrderShopItem;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

/**
 * 我的订单: the orders of the state in the extra "type" ("all", "0" 待付款, "1" 待收货, "3" 待评价,
 * "6" 退货/退款). Unpaid orders can be cancelled or paid (ShouYinActivity with the order's number);
 * orders awaiting receipt can show their logistics, ask for a refund or be confirmed as received.
 * The search icon opens SearchOrderActivity. A payment made from here calls CallBakc.onPay.
 */
public class MyOrderActivity extends BaseActivity {

    @BoundView(R.id.my_order_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_order_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private MyOrderAdapter myOrderAdapter;
    /**
     * Last list reply; null until the first arrives, and read by load-more for its paging numbers.
     */
    private MemberOrderMyOrderGet.Info currentInfo;

    /**
     * type 0 (first load, refresh) replaces the list; 1 (load more) appends.
     */
    private MemberOrderMyOrderGet memberOrderMyOrderGet = new MemberOrderMyOrderGet(new AsyCallBack<MemberOrderMyOrderGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderMyOrderGet.Info info) throws Exception {
            currentInfo = info;
            if (type == 0) {
                myOrderAdapter.setList(info.list);
                // The empty state is decided only on a replacing load; appending an empty page
                // leaves the views as they were.
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // The shared empty layout is filled with this screen's picture and text each
                    // time it is shown.
                    emptyIv.setImageResource(R.mipmap.empty_tv_order);
                    emptyTv.setText("还没有相关的订单呢");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                myOrderAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both indicators, whichever of refresh or load-more started the request.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    private MemberOrderOrderCancelGet memberOrderOrderCancelGet = new MemberOrderOrderCancelGet(new AsyCallBack<MemberOrderOrderCancelGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderOrderCancelGet.Info info) throws Exception {
            // info.code, not the toast, decides whether the list reloads.
            onOrderChange(toast, info.code);
        }
    });
    private MemberOrderOrderConfirmGet memberOrderOrderConfirmGet = new MemberOrderOrderConfirmGet(new AsyCallBack<MemberOrderOrderConfirmGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderOrderConfirmGet.Info info) throws Exception {
            onOrderChange(toast, info.code);
        }
    });
    private MemberOrderOrderRefundGet memberOrderOrderRefundGet = new MemberOrderOrderRefundGet(new AsyCallBack<MemberOrderOrderRefundGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderOrderRefundGet.Info info) throws Exception {
            onOrderChange(toast, info.code);
        }
    });

    /**
     * Paying again: the balance and whether a payment password is set go to the cashier with the
     * order (o is its OrderBottomItem).
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, MyBalanceGet.Info info) throws Exception {
            // o is the OrderBottomItem that pay handed to execute. The order number comes from its
            // shop row, and the price is its total formatted by UtilFormat.
            OrderBottomItem bottomItem = (OrderBottomItem) o;
            startActivity(new Intent(context, ShouYinActivity.class)
                    .putExtra("order_number", ((OrderShopItem) bottomItem.shopItem).shop_order_number)
                    .putExtra("goods_id", bottomItem.goods_id)
                    .putExtra("price", UtilFormat.getInstance().formatPrice(bottomItem.total))
                    .putExtra("balance", info.balance)
                    .putExtra("passType", info.pay_pass));
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure this fixed network message is shown instead of the server's toast, and
            // the cashier is not opened.
            UtilToast.show("请检查网络连接");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的订单");
        setRightImage(R.mipmap.title_search);
        setAppCallBack(new CallBakc());

        recyclerView.setAdapter(myOrderAdapter = new MyOrderAdapter(this));
        // Same rows as the search, with the order's actions under its total.
        myOrderAdapter.addItemHolder(OrderBottomItem.class, OrderActionView.class);
        recyclerView.setLayoutManager(myOrderAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {
                // More pages remain while total is larger than current_page * per_page. With total
                // 35, per_page 10 and current_page 3, 35 > 30, so page 4 is fetched with type 1
                // and appended. At page 4, 35 > 40 fails and the indicators are stopped.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberOrderMyOrderGet.page = currentInfo.current_page + 1;
                    memberOrderMyOrderGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });

        String type = getIntent().getStringExtra("type");
        // status is set once. reload and load-more change only page, so every request keeps this
        // state, and a missing extra means all orders.
        memberOrderMyOrderGet.status = type == null ? "all" : type;
        memberOrderMyOrderGet.execute(this);
    }

    @Override
    public void onRightClick(View view) {
        startVerifyActivity(SearchOrderActivity.class);
    }

    private void reload() {
        // Page 1 with type 0 replaces the whole list and re-runs the empty check, without a
        // dialog.
        memberOrderMyOrderGet.page = 1;
        memberOrderMyOrderGet.execute(context, false, 0);
    }

    /**
     * After cancel, confirm receipt or refund: shows the server's message and reloads on 200.
     */
    private void onOrderChange(String toast, int code) {
        UtilToast.show(toast);
        // Any other code leaves the list as it was; only the server's message is shown.
        if (code == 200) {
            reload();
        }
    }

    private void cancel(final OrderShopItem shopItem) {
        new AffirmDialog(this, "确认取消该订单吗?") {
            @Override
            public void onAffirm() {
                // Set only once the user affirms; the same request object serves every cancel.
                memberOrderOrderCancelGet.order_number = shopItem.shop_order_number;
                memberOrderOrderCancelGet.execute(MyOrderActivity.this);
            }
        }.show();
    }

    private void confirm(final OrderShopItem shopItem) {
        new AffirmDialog(this, "确认已收到商品吗?") {
            @Override
            public void onAffirm() {
                memberOrderOrderConfirmGet.order_number = shopItem.shop_order_number;
                memberOrderOrderConfirmGet.execute(MyOrderActivity.this);
            }
        }.show();
    }

    private void refund(final OrderShopItem shopItem) {
        new AffirmDialog(this, "确认申请退款吗?") {
            @Override
            public void onAffirm() {
                memberOrderOrderRefundGet.order_number = shopItem.shop_order_number;
                memberOrderOrderRefundGet.execute(MyOrderActivity.this);
            }
        }.show();
    }

    private void pay(OrderBottomItem bottomItem) {
        // The bottom item travels with the balance request and comes back as o in its onSuccess.
        myBalanceGet.execute(this, bottomItem);
    }

    private void logistics(OrderBottomItem bottomItem, OrderGoodItem goodItem) {
        // number is the order's item count. The picture and the express details come from the
        // order's first goods row.
        startActivity(new Intent(this, LogisticsInfoActivity.class)
                .putExtra("number", bottomItem.count)
                .putExtra("picUrl", goodItem.thumb_img)
                .putExtra("express_value", goodItem.express_value)
                .putExtra("express_number", goodItem.express_number));
    }

    public class CallBakc implements AppCallBack {
        /**
         * An order was paid from the cashier: reload this state's list.
         */
        public void onPay() {
            // Reloads from page 1 without a dialog, keeping the status filter this screen was
            // opened with.
            reload();
        }
    }

    /**
     * The order's bottom row (count, total, state) with the actions its state allows.
     */
    public static class OrderActionView extends MyOrderAdapter.MyOrderBottomView {

        @BoundView(R.id.my_order_action_logistics)
        private TextView logistics;
        @BoundView(R.id.my_order_action_refund)
        private TextView refund;
        @BoundView(R.id.my_order_action_cancel)
        private TextView cancel;
        @BoundView(R.id.my_order_action_pay)
        private TextView pay;
        @BoundView(R.id.my_order_action_confirm)
        private TextView confirm;

        public OrderActionView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_order_action;
        }

        @Override
        public void load(Context context, AppCarAdapter carAdapter, final OrderBottomItem item, boolean deleteType) {
            super.load(context, carAdapter, item, deleteType);
            // The adapter was created with this activity as its context, which this cast relies
            // on.
            final MyOrderActivity activity = (MyOrderActivity) context;
            final OrderShopItem shopItem = (OrderShopItem) item.shopItem;
            // The buttons follow the first goods row's status. With no shop row or no goods the
            // status is "", which hides all five buttons.
            final OrderGoodItem goodItem = shopItem == null || shopItem.goods.isEmpty() ? null : (OrderGoodItem) shopItem.goods.get(0);
            String status = goodItem == null ? "" : goodItem.status;

            // Example: "0" shows cancel and pay; "1" shows logistics, refund and confirm; "3" or
            // any other value shows none.
            boolean unpaid = "0".equals(status);
            boolean receiving = "1".equals(status);
            cancel.setVisibility(unpaid ? View.VISIBLE : View.GONE);
            pay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
            logistics.setVisibility(receiving ? View.VISIBLE : View.GONE);
            refund.setVisibility(receiving ? View.VISIBLE : View.GONE);
            confirm.setVisibility(receiving ? View.VISIBLE : View.GONE);

            // Listeners are set on every bind, so a recycled row acts on the item it shows now,
            // never on the one it held before.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.cancel(shopItem);
                }
            });
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.pay(item);
                }
            });
            logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goodItem is null only when status is "", and then this button is hidden.
                    activity.logistics(item, goodItem);
                }
            });
            refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.refund(shopItem);
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.confirm(shopItem);
                }
            });
        }
    }
}
