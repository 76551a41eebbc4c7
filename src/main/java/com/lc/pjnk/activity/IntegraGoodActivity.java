/*
 * Shows one exchangeable item, followed by its web description, and lets the user start an
 * exchange. The id extra selects the item for both the first load and refresh. A successful
 * response stores the first list entry as item and its number as count, which the exchange button
 * later checks. The button leads to the exchange screen only when both the points check and the
 * stock check pass.
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.lc.pjnk.adapter.IntegralGoodAdapter;
import com.lc.pjnk.conn.IntegralGoodGet;
import com.lc.pjnk.conn.IntergalGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class IntegraGoodActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.integral_good_xrecycler)
    private XRecyclerView recyclerView;
    private IntegralGoodAdapter integralGoodAdapter;
    @BoundView(isClick = true, value = R.id.integral_good_duihuan)
    private TextView excharge;
    /**
     * Stock of the loaded item. It stays 0 until a response arrives, so the exchange button
     * reports short stock before then.
     */
    public int count=0;
    public IntergalGet.Info.DateBean.IntergalBean item;
    private IntegralGoodGet intergalGet = new IntegralGoodGet(new AsyCallBack<IntegralGoodGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, IntegralGoodGet.Info info) throws Exception {
            // The result is applied only when the server code is 200. Otherwise the list is left
            // as it was.
            if(info.code==200) {
                // The first list entry must be an IntergalBean, since it is cast directly.
                // Anything else would throw inside the callback.
                item=(IntergalGet.Info.DateBean.IntergalBean) info.list.get(0);
                count=((IntergalGet.Info.DateBean.IntergalBean) info.list.get(0)).number;
                GoodDetailsAdapter.IntroduceItem introduceItem=new GoodDetailsAdapter.IntroduceItem();
                introduceItem.url="http://mall.example/index.php/interfaces/config/goods_view?id="+intergalGet.good_id;
                Log.e("onSuccess: ",introduceItem.url );
                // An IntroduceItem whose url carries the same good_id is appended, so the adapter
                // shows the item first and the description page after it.
                info.list.add(introduceItem);
                integralGoodAdapter.setList(info.list);
            }
        }
        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_integra_good);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("商品详情");
        recyclerView.setAdapter(integralGoodAdapter = new IntegralGoodAdapter(context));
        recyclerView.setLayoutManager(integralGoodAdapter.verticalLayoutManager(context));
        // Only one item is shown, so load-more is disabled and onLoadMore below just stops the
        // spinners.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The id is read from the intent again on each refresh rather than kept from the
                // first load.
                intergalGet.good_id=getIntent().getStringExtra("id");
                intergalGet.execute(context, false);
            }
            @Override
            public void onLoadMore() {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        intergalGet.good_id=getIntent().getStringExtra("id");
        intergalGet.execute(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.integral_good_duihuan:
                // Clicks do nothing until the first successful response has set item.
                if(item!=null)
                {
                    // The caller must pass myIntegral as a numeric string, because
                    // Double.parseDouble is applied to it directly. The balance is compared with
                    // the item price as doubles.
                    if(Double.parseDouble(getIntent().getStringExtra("myIntegral"))<Double.parseDouble(item.price))
                    {
                        UtilToast.show("您的积分不足");
                    }else {
                        if (count <= 0) {
                            UtilToast.show("该商品数量不足");
                        } else {
                            // The address extra is passed on under the same key, AddressBena, it
                            // arrived with.
                            context.startActivity(new Intent(context, CreditsExChangeActivity.class).putExtra("IntergalBean", item)
                                    .putExtra("AddressBena",getIntent().getSerializableExtra("AddressBena")));
                        }
                    }
                }
        }
    }
}
