/*
 * Binds one home-screen section holding a vertical list of found shops, handing the item's list to
 * a fresh HomeFindShopItemAdapter inside a nested RecyclerView.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.HomeFindShopItemAdapter;
import com.lc.pjnk.recycler.item.FindShopItme;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class FindShopView extends AppRecyclerAdapter.ViewHolder<FindShopItme> {
    @BoundView(R.id.home_findshop_recycler_view)
    private RecyclerView recyclerView;

    public FindShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, FindShopItme itme) {
        // The layout manager and adapter are created on each bind rather than once, so each row
        // shows only its own list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        HomeFindShopItemAdapter adapter = new HomeFindShopItemAdapter(context);
        adapter.setList(itme.list);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);



    }

    @Override
    public int resourceId() {
        return R.layout.item_home_findshop;
    }

    /**
     * The only holder in this group that overrides reuse, and it returns false.
     */
    @Override
    public boolean reuse() {
        return false;
    }
}
