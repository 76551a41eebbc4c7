/*
 * Lists a shop's goods categories and opens the goods screen for the tapped one. The shop_id extra
 * is sent as the request's user_id once the layout is ready. A non-empty result fills the adapter,
 * while an empty list or a failed request shows AsyViewLayout's nothing state for this request
 * class.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ShopClassilyAdapter;
import com.lc.pjnk.conn.ShopShopGoodsListGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.view.asy.AsyViewLayout;

import java.util.List;

public class ShopClassilyActivity extends BaseActivity {

    @BoundView(R.id.shop_classily_recycler_view)
    private RecyclerView recyclerView;

    private ShopClassilyAdapter shopClassilyAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_classily);

    }

    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("店铺商品分类");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shopClassilyAdapter = new ShopClassilyAdapter(this) {
            @Override
            public void startAcitivty(String id, String name) {
                // Reuses this activity's own intent with a new target class, so existing extras
                // such as shop_id travel along with the category id and an empty keyword.
                context.startActivity(getIntent().setClass(context, ShopClassilyGoodActivity.class).putExtra("id", id).putExtra("keyword",""));
            }
        });
        shopShopGoodsListGet.user_id = getIntent().getStringExtra("shop_id");
        shopShopGoodsListGet.execute(context);
    }

    /**
     * A field initializer, so the request exists before onAsyLayoutInit sets user_id and executes
     * it.
     */
    private ShopShopGoodsListGet shopShopGoodsListGet = new ShopShopGoodsListGet(new AsyCallBack<List<AppRecyclerAdapter.Item>>() {
        @Override
        public void onSuccess(String toast, int what, List<AppRecyclerAdapter.Item> list) throws Exception {
            if (list.size() > 0){
                shopClassilyAdapter.setList(list);
            }else{
                AsyViewLayout.nothing(context,ShopShopGoodsListGet.class);
            }

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            AsyViewLayout.nothing(context,ShopShopGoodsListGet.class);
        }
    });
}
