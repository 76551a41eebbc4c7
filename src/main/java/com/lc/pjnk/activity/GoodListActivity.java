/*
 * Shows a paged goods list, filtered by the three extras that StartActivity puts in. One
 * ShopGoodsGoodsListGet is reused for every load. onAsyLayoutInit sets its filters once, and the
 * XRecyclerView listener changes only its page. The callback replaces the list on type 0 (first
 * page) or appends to it on type 1. currentInfo keeps the paging data of the latest answer, which
 * onLoadMore reads to decide whether another page exists.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.ShopGoodsGoodsListGet;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.recycler.view.GoodsView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * Goods found by a keyword (title), like a goods (goods_id) or in a category (class_id), two a
 * row, paged.
 */
public class GoodListActivity extends BaseActivity {

    /**
     * Any of the three values may be null; onAsyLayoutInit turns missing ones into empty strings
     * before sending them.
     */
    public static void StartActivity(Context context, String goods_id, String title, String class_id) {
        context.startActivity(new Intent(context, GoodListActivity.class)
                .putExtra("goods_id", goods_id)
                .putExtra("title", title)
                .putExtra("class_id", class_id));
    }

    @BoundView(R.id.good_list_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.good_list_empty)
    private TextView emptyView;

    private GoodListAdapter goodListAdapter;
    private ShopGoodsGoodsListGet.Info currentInfo;

    private ShopGoodsGoodsListGet shopGoodsGoodsListGet = new ShopGoodsGoodsListGet(new AsyCallBack<ShopGoodsGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ShopGoodsGoodsListGet.Info info) throws Exception {
            // Stored for both types, so onLoadMore always works from the newest page numbers.
            currentInfo = info;
            if (type == 0) {
                goodListAdapter.setList(info.list);
                // Only a replacing load toggles the empty text and the list, showing one and
                // hiding the other. An appended empty page leaves them as they are.
                emptyView.setVisibility(info.list.size() == 0 ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(info.list.size() == 0 ? View.GONE : View.VISIBLE);
            } else {
                goodListAdapter.addList(info.list);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both spinners are cleared here, whichever kind of load this was.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_good_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        // An empty or missing title only falls back to "商品列表" for the heading. The keyword sent
        // below stays empty.
        setTitleName(TextUtils.isEmpty(title) ? "商品列表" : title);

        shopGoodsGoodsListGet.goods_id = nonNull(getIntent().getStringExtra("goods_id"));
        shopGoodsGoodsListGet.title = nonNull(title);
        shopGoodsGoodsListGet.class_id = nonNull(getIntent().getStringExtra("class_id"));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shopGoodsGoodsListGet.page = 1;
                shopGoodsGoodsListGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // Another page exists while total exceeds the rows already fetched. With total 25,
                // page 2 and 10 per page, 25 > 20, so page 3 is requested. After page 3, 25 > 30
                // fails and loading stops.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    shopGoodsGoodsListGet.page = currentInfo.current_page + 1;
                    shopGoodsGoodsListGet.execute(context, false, 1);
                } else {
                    // No request runs on this path, so onEnd will not clear the spinners; they are
                    // cleared here instead.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        recyclerView.setAdapter(goodListAdapter = new GoodListAdapter(context));

        shopGoodsGoodsListGet.execute(context);
    }

    /**
     * Turns a missing extra into "" so the request fields never hold null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Goods two a row. */
    public static class GoodListAdapter extends AppRecyclerAdapter {
        public GoodListAdapter(Context context) {
            super(context);
            addItemHolder(GoodsItem.class, GoodsView.class);
        }
    }
}
