/*
 * Two requests work together here. HotSaleTypeListGet fills the tab strip, and HotSaleGoodsListGet
 * loads the goods of one category, chosen by its parenTid. onAsyLayoutInit starts both, with the
 * goods request already aimed at the passed category. A tab click later re-aims the same goods
 * request and runs it again, replacing the list.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.HotSaleAdapter;
import com.lc.pjnk.adapter.HotSaleClassilyAdapter;
import com.lc.pjnk.conn.HotSaleGoodsListGet;
import com.lc.pjnk.conn.HotSaleTypeListGet;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.lc.pjnk.view.ClassilyTabView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * One category's hot-sale ranking (extra "HotSaleItem"): the hot-sale categories as tabs, the
 * passed one chosen, over the ranked goods of the chosen one.
 */
public class HotSaleClassilyActivity extends BaseActivity {

    @BoundView(R.id.hot_sale_classily_tab)
    private ClassilyTabView classilyTabView;
    @BoundView(R.id.hot_sale_classily_recycler_view)
    private RecyclerView recyclerView;

    /**
     * Set from the extra at the start of onAsyLayoutInit. The first requests and the tab callback
     * read its id and title, so the caller must put a HotSaleItem under "HotSaleItem".
     */
    private HotSaleAdapter.HotSaleItem hotSaleItem;
    private HotSaleClassilyAdapter hotSaleClassilyAdapter;

    private HotSaleTypeListGet hotSaleTypeListGet = new HotSaleTypeListGet(new AsyCallBack<ClassilyTabItem>() {
        @Override
        public void onSuccess(String toast, int type, ClassilyTabItem item) throws Exception {
            // The click hook is attached to the item before load, so the tab view receives it
            // together with the tabs.
            item.onItemClickCallBack = new ClassilyTabView.OnItemClickCallBack() {
                @Override
                public void onItemClick(ClassilyItem classilyItem) {
                    hotSaleGoodsListGet.parenTid = classilyItem.id;
                    hotSaleGoodsListGet.execute(context);
                }
            };
            classilyTabView.load(item, hotSaleItem.id);
        }
    });

    private HotSaleGoodsListGet hotSaleGoodsListGet = new HotSaleGoodsListGet(new AsyCallBack<HotSaleGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, HotSaleGoodsListGet.Info info) throws Exception {
            // Each answer replaces the list, so switching tabs never mixes categories.
            hotSaleClassilyAdapter.setList(info.list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_hot_sale_classily);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        hotSaleItem = (HotSaleAdapter.HotSaleItem) getIntent().getSerializableExtra("HotSaleItem");
        setTitleName(hotSaleItem.title);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(hotSaleClassilyAdapter = new HotSaleClassilyAdapter(context));

        // The tab request and the first goods request are started one after the other, without
        // waiting for each other's answer.
        hotSaleTypeListGet.execute(context, false);
        hotSaleGoodsListGet.parenTid = hotSaleItem.id;
        hotSaleGoodsListGet.execute(context);
    }
}
