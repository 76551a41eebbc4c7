/*
 * Shows the sale categories as a tab view over a paged list of the chosen category's goods. The
 * category request runs first; its reply gets a click callback, is handed to ClassilyTabView, and
 * its first category is loaded at once. load() puts the type id and page 1 on the one shared
 * SaleSaleListGet, so refresh and load more reuse whichever category was picked last, and
 * currentInfo holds the last reply's paging numbers.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.SalePriceAdapter;
import com.lc.pjnk.conn.SaleSaleListGet;
import com.lc.pjnk.conn.SaleSaleTypeGet;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.lc.pjnk.view.ClassilyTabView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 特价专区: the sale categories as tabs over the chosen one's goods at their sale price, two a row,
 * paged.
 */
public class SalePriceActivity extends BaseActivity {

    @BoundView(R.id.sale_price_classily_tab)
    private ClassilyTabView classilyTabView;
    @BoundView(R.id.sale_price_recycler_view)
    private XRecyclerView recyclerView;

    private SalePriceAdapter salePriceAdapter;
    private SaleSaleListGet.Info currentInfo;

    private SaleSaleTypeGet saleSaleTypeGet = new SaleSaleTypeGet(new AsyCallBack<ClassilyTabItem>() {
        @Override
        public void onSuccess(String toast, int type, ClassilyTabItem item) throws Exception {
            // The callback is attached before classilyTabView.load, so a tap on any category calls
            // load with that category's id.
            item.onItemClickCallBack = new ClassilyTabView.OnItemClickCallBack() {
                @Override
                public void onItemClick(ClassilyItem classilyItem) {
                    load(classilyItem.id);
                }
            };
            classilyTabView.load(item);
            // An empty category list loads nothing, and the goods list stays empty.
            if (item.list.size() > 0) {
                load(item.list.get(0).id);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private SaleSaleListGet saleSaleListGet = new SaleSaleListGet(new AsyCallBack<SaleSaleListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, SaleSaleListGet.Info info) throws Exception {
            currentInfo = info;
            // what 0 (a category pick or a refresh) replaces the rows and 1 (load more) appends;
            // no empty view is shown in either case.
            if (type == 0) {
                salePriceAdapter.setList(info.list);
            } else {
                salePriceAdapter.addList(info.list);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both spinners are stopped here, since the same callback serves both refresh and load
            // more.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    private void load(String typeId) {
        saleSaleListGet.type_id = typeId;
        saleSaleListGet.page = 1;
        // what 0 makes the reply replace the previous category's rows.
        saleSaleListGet.execute(context, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_sale_price);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("特价专区");

        classilyTabView.showPopup(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats page 1 of the type_id last set by load().
                saleSaleListGet.page = 1;
                saleSaleListGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // Example: total 45, current_page 2, per_page 20 gives 45 > 40, so page 3 is asked
                // for with what 1; after page 3, 45 > 60 fails and the spinners are just stopped.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    saleSaleListGet.page = currentInfo.current_page + 1;
                    saleSaleListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        // The adapter is set before the category request starts, so it exists when the first goods
        // reply arrives.
        recyclerView.setAdapter(salePriceAdapter = new SalePriceAdapter(context));

        saleSaleTypeGet.execute(context);
    }
}
