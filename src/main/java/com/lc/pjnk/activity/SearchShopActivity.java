/*
 * Shows a paged, pull-to-refresh list of shops that match a keyword taken from the "keyword"
 * intent extra. A single ShopShopListGet object serves every load: its page and title are set
 * before each execute. Its callback uses the what code to replace the list (0) or append to it
 * (1). The latest response is kept in currentInfo so that load-more can tell whether more pages
 * remain.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.SearchShopAdapter;
import com.lc.pjnk.conn.ShopShopListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class SearchShopActivity extends BaseActivity {

    @BoundView(R.id.search_shop_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.search_shop_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private SearchShopAdapter searchShopAdapter;
    /**
     * Null until the first success; while it is null, load-more only stops the indicators.
     */
    private ShopShopListGet.Info currentInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_search_shop);
    }

    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setRightName("搜索");
        setKeyword(shopShopListGet.title = getIntent().getStringExtra("keyword"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shopShopListGet.page = 1;
                shopShopListGet.execute(context, false,0);
            }

            @Override
            public void onLoadMore() {
                // More pages remain while total exceeds the rows already covered. For example,
                // total 25, current_page 2 and per_page 10 give 25 > 20, so page 3 is fetched; at
                // page 3, 25 > 30 fails and only the loading indicators are stopped.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    shopShopListGet.page = currentInfo.current_page + 1;
                    shopShopListGet.execute(context, false,1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        recyclerView.setAdapter(searchShopAdapter = new SearchShopAdapter(this));
        shopShopListGet.execute(context);
    }

    /**
     * Declared as a field initializer, so the request and its callback exist before
     * onAsyLayoutInit sets title and executes it.
     */
    private ShopShopListGet shopShopListGet = new ShopShopListGet(new AsyCallBack<ShopShopListGet.Info>() {

        @Override
        public void onSuccess(String toast, int what, ShopShopListGet.Info info) throws Exception {
            currentInfo = info;
            // Only replacing loads switch between the empty view and the list; appended pages
            // never change visibility.
            if (what == 0){
                searchShopAdapter.setList(info.list);
                if (info.list.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_4);
                    emptyTv.setText("没有找到您想要的店铺\n换一个关键词吧");
                }else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }else {
                searchShopAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Runs after both success and failure, so both indicators stop whichever gesture
            // started the call.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    public void onRightClick(View v) {
        shopShopListGet.title = getKeyword();
        // An empty keyword only shows a toast asking for one; otherwise the search restarts at
        // page 1 with the new keyword.
        if (shopShopListGet.title.equals("")){
            UtilToast.show("请输入搜索关键字");
        }else {
            shopShopListGet.page = 1;
            shopShopListGet.execute(this);
        }
    }
}
