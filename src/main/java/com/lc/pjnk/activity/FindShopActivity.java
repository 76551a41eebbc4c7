/*
 * Shows offline stores under a header of banners and category tabs. The first request,
 * DiscoverShopTypeListGet, returns the header items. Its callback wires each tab to load and puts
 * the header into the adapter. It then loads stores for the first category it found. Store pages
 * come from DiscoverShopGoodsListGet. A what of 0 keeps the banner and tab items and swaps the
 * stores; a what of 1 appends the next page. currentInfo holds the last page's totals for
 * onLoadMore.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.FindShopAdapter;
import com.lc.pjnk.conn.DiscoverShopGoodsListGet;
import com.lc.pjnk.conn.DiscoverShopTypeListGet;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.lc.pjnk.view.ClassilyTabView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/**
 * 线下门店: banners and the store categories as tabs, over the chosen category's stores with some
 * of their goods, paged.
 */
public class FindShopActivity extends BaseActivity {

    @BoundView(R.id.find_shop_recycler_view)
    private XRecyclerView recyclerView;

    private FindShopAdapter findShopAdapter;
    /**
     * Latest store page metadata; null before the first store response, which makes onLoadMore
     * only close its spinners.
     */
    private DiscoverShopGoodsListGet.Info currentInfo;

    private DiscoverShopTypeListGet discoverShopTypeListGet = new DiscoverShopTypeListGet(new AsyCallBack<List<AppRecyclerAdapter.Item>>() {
        @Override
        public void onSuccess(String toast, int type, List<AppRecyclerAdapter.Item> list) throws Exception {
            // Stays empty when no tab item arrives or every tab list is empty, and the first store
            // request then goes out with an empty type_id.
            String typeId = "";
            for (AppRecyclerAdapter.Item item : list) {
                if (item instanceof ClassilyTabItem) {
                    ClassilyTabItem tabItem = (ClassilyTabItem) item;
                    // Tapping any category starts that category again from page 1 via load.
                    tabItem.onItemClickCallBack = new ClassilyTabView.OnItemClickCallBack() {
                        @Override
                        public void onItemClick(ClassilyItem classilyItem) {
                            load(classilyItem.id);
                        }
                    };
                    // If several tab items come back, the first entry of the last non-empty one
                    // becomes the initial category.
                    if (tabItem.list.size() > 0) {
                        typeId = tabItem.list.get(0).id;
                    }
                }
            }
            // The header must be in the adapter before load, because the store response keeps the
            // banner and tab items already there.
            findShopAdapter.setList(list);
            load(typeId);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private DiscoverShopGoodsListGet discoverShopGoodsListGet = new DiscoverShopGoodsListGet(new AsyCallBack<DiscoverShopGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, DiscoverShopGoodsListGet.Info info) throws Exception {
            currentInfo = info;
            // what 0 comes from load and from pull-to-refresh; both replace only the store rows.
            if (type == 0) {
                // The banners and tabs stay; the stores are replaced.
                final List<AppRecyclerAdapter.Item> shops = info.list;
                findShopAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{FindShopAdapter.BannerItem.class, ClassilyTabItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        return shops;
                    }
                });
            } else {
                // what 1 comes only from onLoadMore, so the next page goes below the stores
                // already shown.
                findShopAdapter.addList(info.list);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Ends both spinners after any store response, success or failure.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    /**
     * Selecting a category always restarts paging at 1 with what 0, so stale pages of the previous
     * category are replaced.
     */
    private void load(String typeId) {
        discoverShopGoodsListGet.type_id = typeId;
        discoverShopGoodsListGet.page = 1;
        discoverShopGoodsListGet.execute(context, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_find_shop);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("线下门店");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                discoverShopGoodsListGet.page = 1;
                // Refresh keeps the current type_id, so it reloads the selected category only.
                discoverShopGoodsListGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // E.g. total 12 and per_page 5: after page 2, 12 > 10 requests page 3; after page
                // 3, 12 > 15 fails and the spinners are just closed.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    discoverShopGoodsListGet.page = currentInfo.current_page + 1;
                    discoverShopGoodsListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        recyclerView.setAdapter(findShopAdapter = new FindShopAdapter(context));

        // Only the category request starts here; its callback triggers the first store request.
        discoverShopTypeListGet.execute(context);
    }
}
