/*
 * Lists the red packets usable for one order part, read from the "OrderBottomItem" extra whose
 * total and goods_id parameterise MemberOrderRedPacketListGet. Paging uses the same counters as
 * the coupon list: currentInfo holds the last page, refresh resets to page 1, and load-more asks
 * for the next page while rows remain. The static OnUsePacketCallBack is filled by StartActivity
 * before the screen opens and cleared in onDestroy.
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
import com.lc.pjnk.adapter.UsePacketAdapter;
import com.lc.pjnk.conn.MemberOrderRedPacketListGet;
import com.lc.pjnk.recycler.item.CouponItem;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 使用红包: the red packets usable on one shop's part of an order (extra "OrderBottomItem").
 * Picking one (CouponView) hands it to OnUsePacketCallBack and closes this screen.
 */
public class UsePacketActivity extends BaseActivity {

    @BoundView(R.id.use_packet_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.use_packet_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private UsePacketAdapter usePacketAdapter;
    /**
     * Null before the first successful load, which makes load-more stop at once.
     */
    private MemberOrderRedPacketListGet.Info currentInfo;

    /**
     * type 0 (first load, refresh) replaces the list; 1 (load more) appends.
     */
    private MemberOrderRedPacketListGet memberOrderRedPacketListGet = new MemberOrderRedPacketListGet(new AsyCallBack<MemberOrderRedPacketListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderRedPacketListGet.Info info) throws Exception {
            currentInfo = info;
            if (type == 0) {
                usePacketAdapter.setList(info.list);
                // Only a replacing load decides between the empty view and the list; both views
                // are toggled together, so exactly one of them shows.
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无可用红包");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                usePacketAdapter.addList(info.list);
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
        setContentViewAsy(R.layout.activity_use_packet);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("使用红包");

        // Load-more is switched on here; whether another page is actually fetched is still decided
        // in onLoadMore.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setAdapter(usePacketAdapter = new UsePacketAdapter(context));
        recyclerView.setLayoutManager(usePacketAdapter.verticalLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberOrderRedPacketListGet.page = 1;
                memberOrderRedPacketListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // Example: total 15, page 1, 10 per page gives 15 > 10, so page 2 loads; after
                // page 2, 15 > 20 is false and loading stops.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberOrderRedPacketListGet.page = currentInfo.current_page + 1;
                    memberOrderRedPacketListGet.execute(context, false, 1);
                } else {
                    // Without a request onEnd never fires, so the spinners are stopped here.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });

        // The extra is required: it is cast and read at once, so the screen must be opened through
        // StartActivity or with an equivalent extra.
        OrderBottomItem orderBottomItem = (OrderBottomItem) getIntent().getSerializableExtra("OrderBottomItem");
        memberOrderRedPacketListGet.price = orderBottomItem.total;
        memberOrderRedPacketListGet.goods_id = orderBottomItem.goods_id;
        memberOrderRedPacketListGet.execute(context);
    }

    /**
     * Static so the caller can hand it over before this screen exists; read by CouponView.
     */
    public static UsePacketActivity.OnUsePacketCallBack OnUsePacketCallBack;

    @Override
    protected void onDestroy() {
        // Cleared so the static field does not keep the caller's callback, and whatever it
        // captures, after this screen is gone.
        OnUsePacketCallBack = null;
        super.onDestroy();
    }

    public static void StartActivity(Context context, OrderBottomItem orderBottomItem, UsePacketActivity.OnUsePacketCallBack callBack) {
        // Set before startActivity so it is in place by the time a packet is picked; a second call
        // replaces the earlier callback.
        OnUsePacketCallBack = callBack;
        context.startActivity(new Intent(context, UsePacketActivity.class).putExtra("OrderBottomItem", orderBottomItem));
    }

    public interface OnUsePacketCallBack {
        void onUsePacket(CouponItem item);
    }
}
