/*
 * Shows the user's collected shops by filling in BaseCollectFragment's hooks: type code "2", the
 * shop adapter, the empty-list text and how a row's record id is read. The callback set once the
 * activity exists lets other pages reload this list through refresh.
 */
package com.lc.pjnk.fragment;

import android.os.Bundle;

import com.lc.pjnk.adapter.CollectShopAdapter;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.app.AppCallBack;

/**
 * 我收藏的店铺
 */
public class CollectShopFragment extends BaseCollectFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered after super so the base setup has already run when the callback is in place.
        setAppCallBack(new CollectShopCallBack());
    }

    @Override
    protected String type() {
        return "2";
    }

    @Override
    protected AppCarAdapter createAdapter() {
        return new CollectShopAdapter(getActivity());
    }

    @Override
    protected String emptyText() {
        return "还没有收藏的店铺";
    }

    @Override
    protected String recordId(AppCarAdapter.GoodItem item) {
        // Unchecked cast: every item passed here must be a CollectShopItem, or a
        // ClassCastException is thrown.
        return ((CollectShopAdapter.CollectShopItem) item).id;
    }

    /**
     * 店铺页收藏或取消收藏后调 refresh 重新加载
     */
    public class CollectShopCallBack implements AppCallBack {
        public void refresh() {
            load();
        }
    }
}
