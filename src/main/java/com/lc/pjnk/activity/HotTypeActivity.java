/*
 * Shows one hot-market category through a single HotMarketMarketListGet, whose answers all go into
 * one HotTypeListAdapter. The first answer brings banners and tab rows as well as goods, and is
 * set as the whole list. Every later answer carries goods only. It either replaces the goods while
 * the banner and tab rows are kept (type 0), or appends (type 1). Tab clicks, sub-tab clicks and
 * pull-to-refresh re-run the same request with a new id or page. currentInfo keeps the latest
 * paging data for load-more.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.HotTypeListAdapter;
import com.lc.pjnk.conn.HotMarketMarketListGet;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.lc.pjnk.recycler.view.ClassilyTwoTabView;
import com.lc.pjnk.view.ClassilyTabView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/**
 * One hot-market category: banners, its sub-categories as tabs (a tab shows its own sub-tabs) and
 * the goods of what is chosen, two a row, paged.
 */
public class HotTypeActivity extends BaseActivity {

    public static void StartActivity(Context context, String title, String id) {
        context.startActivity(new Intent(context, HotTypeActivity.class).putExtra("title", title).putExtra("id", id));
    }

    @BoundView(R.id.hot_type_recycler_view)
    private XRecyclerView recyclerView;

    private HotTypeListAdapter hotTypeListAdapter;
    private HotMarketMarketListGet.Info currentInfo;

    private HotMarketMarketListGet hotMarketMarketListGet = new HotMarketMarketListGet(new AsyCallBack<HotMarketMarketListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, HotMarketMarketListGet.Info info) throws Exception {
            currentInfo = info;
            // The request's isShow flag serves as the first-answer marker: it is false until the
            // first answer is handled here, and true from then on.
            if (!hotMarketMarketListGet.isShow) {
                // First answer: it holds the banners and tabs, which stay for later loads.
                for (AppRecyclerAdapter.Item item : info.list) {
                    // Only ClassilyTabItems get the click hook. It is set before setList so the
                    // tab row carries it when the list is shown.
                    if (item instanceof ClassilyTabItem) {
                        ((ClassilyTabItem) item).onItemClickCallBack = onTabClick;
                    }
                }
                hotMarketMarketListGet.isShow = true;
                hotTypeListAdapter.setList(info.list);
            } else if (type == 0) {
                final List<AppRecyclerAdapter.Item> goods = info.list;
                // keepItem leaves the banner, tab and sub-tab rows in place and replaces the
                // remaining rows with the new goods. This way a tab change or refresh does not
                // rebuild the tabs.
                hotTypeListAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{HotTypeListAdapter.HotBannerItem.class, ClassilyTabItem.class, HotTypeListAdapter.ClassilyTabTwoItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        return goods;
                    }
                });
            } else {
                hotTypeListAdapter.addList(info.list);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    /** A tab shows its sub-tabs and loads its goods. */
    private ClassilyTabView.OnItemClickCallBack onTabClick = new ClassilyTabView.OnItemClickCallBack() {
        @Override
        public void onItemClick(final ClassilyItem classilyItem) {
            // Looks up the sub-tab row in the adapter. Its view is null until the row has been
            // bound; in that case the sub-tabs are not refilled, but the goods below still load.
            hotTypeListAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<HotTypeListAdapter.ClassilyTabTwoItem>() {
                @Override
                public void onItem(HotTypeListAdapter.ClassilyTabTwoItem item) {
                    if (item.classilyTwoTabView != null) {
                        item.classilyTwoTabView.setOnItemClickCallBack(new ClassilyTwoTabView.OnItemClickCallBack() {
                            @Override
                            public void onItemClick(ClassilyItem child) {
                                // A sub-tab loads its own goods the same way, leaving the tab rows
                                // in place.
                                load(child.id);
                            }
                        });
                        item.classilyTwoTabView.load(classilyItem.list);
                    }
                }
            });
            // The parent tab's own goods load at once, before any sub-tab is picked.
            load(classilyItem.id);
        }
    };

    /**
     * Every tab load goes back to page 1 as type 0, so it takes the replace path above rather than
     * appending.
     */
    private void load(String id) {
        hotMarketMarketListGet.id = id;
        hotMarketMarketListGet.page = 1;
        hotMarketMarketListGet.execute(context, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_hot_type);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName(getIntent().getStringExtra("title"));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reuses whatever id was loaded last, so it reloads the chosen tab's
                // goods. Once the first answer is in, it also keeps the banners and tabs.
                hotMarketMarketListGet.page = 1;
                hotMarketMarketListGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // Same paging test as the other lists. With total 30, page 2 and 10 per page, 30 >
                // 20, so page 3 is fetched.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    hotMarketMarketListGet.page = currentInfo.current_page + 1;
                    hotMarketMarketListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        recyclerView.setAdapter(hotTypeListAdapter = new HotTypeListAdapter(context));

        // The first request uses the category id from the extra. Its answer takes the first-answer
        // path whatever its type.
        hotMarketMarketListGet.id = getIntent().getStringExtra("id");
        hotMarketMarketListGet.execute(context);
    }
}
