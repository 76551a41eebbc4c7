/*
 * Loads the hot-market items once with HotMarketMarketTypeGet and lays them out in a three-span
 * grid. The span lookup lets some items take more than one column.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.HotAdapter;
import com.lc.pjnk.conn.HotMarketMarketTypeGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/**
 * 热门市场: the market's banners (each as wide as the grid) over its categories, three a row. A
 * category opens HotTypeActivity.
 */
public class HotActivity extends BaseActivity {

    @BoundView(R.id.hot_recycler_view)
    private RecyclerView recyclerView;

    private HotAdapter hotAdapter;

    private HotMarketMarketTypeGet hotMarketMarketTypeGet = new HotMarketMarketTypeGet(new AsyCallBack<List<AppRecyclerAdapter.Item>>() {
        @Override
        public void onSuccess(String toast, int type, List<AppRecyclerAdapter.Item> list) throws Exception {
            hotAdapter.setList(list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_hot);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("热门市场");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter's current list at layout time, so the sizes follow whatever
                // list setList last put in. A SkipItem takes its own span and any other item takes
                // one. With span 3, a SkipItem fills a row, while three other items share one.
                AppRecyclerAdapter.Item item = hotAdapter.getList().get(position);
                return item instanceof HotAdapter.SkipItem ? ((HotAdapter.SkipItem) item).span : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // hotAdapter is assigned here, before the request starts and before the lookup can be
        // asked about any position.
        recyclerView.setAdapter(hotAdapter = new HotAdapter(context));

        hotMarketMarketTypeGet.execute(context);
    }
}
