/*
 * Shows the user's point balance in a header and a two-column grid of items below it, loaded page
 * by page. One IntergalGet request object is shared by the first load, pull-to-refresh, load-more
 * and the app callback, each of which sets its page before calling execute. The success handler
 * fills the header and adapter and stores the paging info in currentInfo. The load-more check
 * reads currentInfo to decide whether another page exists.
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.IntergalDetailAdapter;
import com.lc.pjnk.conn.IntergalGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class IntegraActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.integral_xrecycler)
    private XRecyclerView recyclerView;
    @BoundView(isClick = true, value = R.id.item_integral_integraldetails)
    private TextView integraldetails;
    @BoundView(isClick = true, value = R.id.item_integral_points)
    private TextView points;
    @BoundView(isClick = true, value = R.id.item_integral_record)
    private TextView record;
    @BoundView(R.id.item_integral_balance)
    private TextView balance;
    @BoundView(isClick = true, value = R.id.item_integral_bg)
    private View headview;
    private IntergalDetailAdapter shopDetailsCouponAdapter;
    /**
     * Set from each successful response and left public, so other code can read the address that
     * came back with the item list.
     */
    public IntergalGet.Info.AddressBean addressBean;
    /**
     * Paging state of the last response. It stays null until the first success, and load-more
     * treats null as "no more pages".
     */
    public IntergalGet.Info.DateBean currentInfo;
    private IntergalGet intergalGet=new IntergalGet(new AsyCallBack<IntergalGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, IntergalGet.Info info) throws Exception {
            balance.setText(info.integral);
            addressBean=info.addressBean;
            currentInfo=info.dateBean;
            shopDetailsCouponAdapter.setDate(info.addressBean);
            // The header stays hidden until the first successful response has filled the balance.
            headview.setVisibility(View.VISIBLE);
            if(type==0){
                shopDetailsCouponAdapter.setList(info.dateBean.list);
            }else{
                shopDetailsCouponAdapter.addList(info.dateBean.list);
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
        setContentViewAsy(R.layout.activity_integra);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // Registering this callback lets other screens reach IntergalChangeCallBack and reload the
        // balance after points change.
        setTitleName("米粒");
        setAppCallBack(new IntergalChangeCallBack());
        // The adapter is created inside setAdapter so that it exists when the next line asks it
        // for the two-column layout manager.
        recyclerView.setAdapter(shopDetailsCouponAdapter = new IntergalDetailAdapter(context));
        recyclerView.setLayoutManager(shopDetailsCouponAdapter.gridLayoutManager(context, 2));
        // The header layout is inflated, scaled, then bound against this activity, which is how
        // the header's @BoundView fields such as balance get their views.
        recyclerView.addHeaderView(BoundViewHelper.boundView(this, ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getLayoutInflater().inflate(R.layout.item_intergal_title, null))));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                intergalGet.page = 1;
                intergalGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // No further page exists once per_page times current_page reaches total. For
                // example, with total 25 and per_page 10, page 2 gives 20 < 25 and requests page
                // 3, while page 3 gives 30 and just stops the spinners.
                if (currentInfo == null || currentInfo.total <= currentInfo.per_page * currentInfo.current_page) {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }else{
                    intergalGet.page = currentInfo.current_page+1;
                    intergalGet.execute(context, false, 1);
                }
            }
        });
        intergalGet.page=1;
        intergalGet.execute(this);
        }

    @Override
    public void onRightClick(View textView) {
        startVerifyActivity(IntegralRegulationActivity.class);
        }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_integral_record:
                startActivity(new Intent(this, RecordHistoryActivity.class));
                break;
            case R.id.item_integral_points:
                startActivity(new Intent(this, EarnIntegralActivity.class));
                break;
            case R.id.item_integral_integraldetails:
                startActivity(new Intent(this, IntergalDetailsActivity.class));

                break;
        }
    }

    /**
     * Registered through setAppCallBack so outside code can trigger a reload from page 1 that
     * replaces the list.
     */
    public class IntergalChangeCallBack implements AppCallBack {
        void integralCallBack() {
            intergalGet.page = 1;
            intergalGet.execute(context, false, 0);
        }
    }

    }
