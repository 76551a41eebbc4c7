/*
 * Shows a shop's goods for a keyword and category in a pull-to-refresh, paged list, sorted by what
 * the user picks in a ScreenOneView filter bar. One ShopGoodsListGet request is shared by the sort
 * callbacks, the refresh and load-more listeners and the search button; each sets its fields
 * (page, order, rank, title) and executes it. The success callback stores the returned paging info
 * in currentInfo, then either replaces the list and toggles an empty-state view, or appends the
 * next page. Load-more reads currentInfo to decide whether another page exists.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ShopClassilyGoodAdapter;
import com.lc.pjnk.conn.ShopGoodsListGet;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.view.ScreenOneView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ShopClassilyGoodActivity extends BaseActivity {

    @BoundView(R.id.shop_classily_screen)
    private ScreenOneView screenOneView;
    private ShopClassilyGoodAdapter shopClassilyGoodAdapter;

    @BoundView(R.id.shop_classily_good_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.shop_classily_good_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;

    /**
     * Paging info from the last successful response. It stays null until the first response
     * arrives, and while it is null load-more only stops the spinners.
     */
    private ShopGoodsListGet.Info currentInfo;
    private ShopGoodsListGet shopGoodsListGet = new ShopGoodsListGet(new AsyCallBack<ShopGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ShopGoodsListGet.Info info) throws Exception {
            currentInfo = info;

            onScreenCallBack.handler(context);
            // Type 0 replaces the list and decides between the empty view and the list. The
            // load-more request passes 1 as the last argument to execute, and results with any
            // other type are appended without touching the empty view.
            if (type == 0) {
                shopClassilyGoodAdapter.setList(info.list);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_4);
                    emptyTv.setText("没有找到您想要的宝贝\n换一个关键词吧");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                shopClassilyGoodAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped whatever started the request, so a failed request
            // doesn't leave a spinner running.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    private ScreenOneView.OnScreenCallBack onScreenCallBack = new ScreenOneView.OnScreenCallBack() {

        @Override
        public void onMultiple() {
            // Every sort choice restarts at page 1, because the pages already loaded were fetched
            // under the old order.
            shopGoodsListGet.page = 1;
            shopGoodsListGet.rank = "";
            shopGoodsListGet.order = "";
            shopGoodsListGet.execute(context);
        }

        @Override
        public void onVolume() {
            shopGoodsListGet.page = 1;
            shopGoodsListGet.rank = "desc";
            shopGoodsListGet.order = "sale_number";
            shopGoodsListGet.execute(context);
        }

        @Override
        public void onBoutique() {
            shopGoodsListGet.page = 1;
            shopGoodsListGet.rank = "desc";
            shopGoodsListGet.order = "create_time";
            shopGoodsListGet.execute(context);
        }

        @Override
        public void onPrice(int dir) {
            shopGoodsListGet.page = 1;
            shopGoodsListGet.order = "price";
            // A dir of 1 sorts prices ascending, and any other value sorts them descending.
            shopGoodsListGet.rank = dir == 1 ? "asc" : "desc";
            shopGoodsListGet.execute(context);
        }

        @Override
        public void onForm(boolean form) {
            // Switching the layout form fetches nothing. It records the form on the request for
            // later loads and converts the items already loaded, refreshing the adapter only once
            // the conversion finishes.
            BaseArrayList list = (BaseArrayList) shopClassilyGoodAdapter.getList();
            shopGoodsListGet.isForm = form;
            list.form(form, new BaseArrayList.OnForm() {
                @Override
                public void finish() {
                    shopClassilyGoodAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_classily_good);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setRightName("搜索");
        setKeyword(getIntent().getStringExtra("keyword"));

        // The keyword doubles as the initial search title, and shop_id is sent as user_id.
        shopGoodsListGet.title = getIntent().getStringExtra("keyword");
        shopGoodsListGet.user_id = getIntent().getStringExtra("shop_id");
        shopGoodsListGet.parenTid = getIntent().getStringExtra("id");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shopClassilyGoodAdapter = new ShopClassilyGoodAdapter(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shopGoodsListGet.page = 1;
                shopGoodsListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // A next page exists only while the items covered so far fall short of total. For
                // example, with total 25 and per_page 10: at current_page 2, 25 > 20, so page 3 is
                // requested; at page 3, 25 > 30 fails and only the spinners stop.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    shopGoodsListGet.page = currentInfo.current_page + 1;
                    shopGoodsListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });

        // The callback is registered before refresh() so that any callback refresh() fires is
        // already handled here.
        screenOneView.setOnScreenCallBack(onScreenCallBack);
        screenOneView.refresh();
    }

    @Override
    public void onRightClick(View v) {
        // A blank keyword shows a toast and sends no request.
        if (TextUtils.isEmpty(getKeyword())) {
            UtilToast.show("请输入搜索关键字");
            return;
        }

        // A new search keeps the current sort order and restarts at page 1 with the new title.
        shopGoodsListGet.page = 1;
        shopGoodsListGet.title = getKeyword();
        shopGoodsListGet.execute(context);
    }
}
