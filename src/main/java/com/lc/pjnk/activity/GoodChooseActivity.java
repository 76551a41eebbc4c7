/*
 * Lets the user pick one goods item from a shop. onAsyLayoutInit builds the list and asks
 * ShopGoodsListGet for the shop's goods. The callback below then fills GoodChooseListAdapter, or
 * hands the empty case to AsyViewLayout. Only page 1 is requested, and no further pages are ever
 * loaded.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.GoodChooseListAdapter;
import com.lc.pjnk.conn.ShopGoodsListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.view.asy.AsyViewLayout;

/**
 * 聊天里选一件本店商品发给店铺（extra shop_id）；点一行由 GoodChooseListAdapter 交给聊天页并关闭本页
 */
public class GoodChooseActivity extends BaseActivity {

    @BoundView(R.id.good_choose_recycler_view)
    private RecyclerView recyclerView;

    private GoodChooseListAdapter goodChooseListAdapter;

    /**
     * This answer handler uses goodChooseListAdapter. onAsyLayoutInit creates that adapter before
     * it starts the request, so the adapter already exists whenever an answer arrives.
     */
    private ShopGoodsListGet shopGoodsListGet = new ShopGoodsListGet(new AsyCallBack<ShopGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, ShopGoodsListGet.Info info) throws Exception {
            // An empty list and a failed request both end in the same AsyViewLayout.nothing call
            // for ShopGoodsListGet.
            if (info.list.size() > 0) {
                goodChooseListAdapter.setList(info.list);
            } else {
                AsyViewLayout.nothing(context, ShopGoodsListGet.class);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            AsyViewLayout.nothing(context, ShopGoodsListGet.class);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_good_choose);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择宝贝");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(goodChooseListAdapter = new GoodChooseListAdapter(this));

        // 店铺的商品列表（user_id 传店铺 id），一行一件商品
        shopGoodsListGet.user_id = getIntent().getStringExtra("shop_id");
        shopGoodsListGet.page = 1;
        shopGoodsListGet.isForm = true;
        // The request is started last, after the adapter and all of the request's fields are set.
        shopGoodsListGet.execute(context);
    }
}
