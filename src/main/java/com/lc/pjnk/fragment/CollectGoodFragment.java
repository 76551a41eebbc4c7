/*
 * Shows the user's collected goods by filling in BaseCollectFragment's hooks: type code "1", the
 * goods adapter, the empty-list text and how a row's record id is read. The callback set once the
 * activity exists lets other pages reload this list through refresh.
 */
package com.lc.pjnk.fragment;

import android.os.Bundle;

import com.lc.pjnk.adapter.CollectGoodAdapter;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.app.AppCallBack;

/**
 * 我收藏的商品
 */
public class CollectGoodFragment extends BaseCollectFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered after super so the base setup has already run when the callback is in place.
        setAppCallBack(new CollectGoodCallBack());
    }

    @Override
    protected String type() {
        return "1";
    }

    @Override
    protected AppCarAdapter createAdapter() {
        return new CollectGoodAdapter(getActivity());
    }

    @Override
    protected String emptyText() {
        return "还没有收藏的商品";
    }

    @Override
    protected String recordId(AppCarAdapter.GoodItem item) {
        // Unchecked cast: every item passed here must be a CollectGoodItem, or a
        // ClassCastException is thrown.
        return ((CollectGoodAdapter.CollectGoodItem) item).id;
    }

    /**
     * 商品页收藏或取消收藏后调 refresh 重新加载
     */
    public class CollectGoodCallBack implements AppCallBack {
        public void refresh() {
            load();
        }
    }
}
