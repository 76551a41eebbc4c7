/*
 * Shows one tab of limited-time sale goods. The arguments supply a type key and a state label, the
 * first visible moment loads page 1 for that key, and refresh and load-more fetch further pages
 * through the same callback. Every successful load also starts the countdown service for that key
 * using the server's current time. It registers a timer-state callback that notifies the sales
 * activity and the home screen when the state turns false. A first-page list has a header item at
 * index 0 followed by goods items, and each item is stamped with the tab's state label before the
 * adapter replaces or extends its list.
 */
package com.lc.pjnk.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.SalesActivityDong;
import com.lc.pjnk.adapter.RushGoodListAdapter;
import com.lc.pjnk.conn.LimitedLimitedGoodsListGet;
import com.lc.pjnk.recycler.item.RushItem;
import com.lc.pjnk.view.BaseFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.service.CountDownService;

public class RushGoodRecFragment extends BaseFragment implements View.OnClickListener {
    private Bundle arg;
    private RushGoodListAdapter salesAdapter;
    @BoundView(R.id.rush_good_list)
    private XRecyclerView recyclerView;
    /**
     * Holds the last response, which load-more reads to decide whether another page exists.
     */
    private LimitedLimitedGoodsListGet.Info currentInfo;
    /**
     * Comes from the arguments; it picks the empty-state image and text and is copied onto every
     * item.
     */
    public String state;
    @Override
    protected int layoutId() {
        return R.layout.fragment_rush_good_list;

    }

    @BoundView(R.id.rush_good_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    private LimitedLimitedGoodsListGet limitedLimitedListGet = new LimitedLimitedGoodsListGet(new AsyCallBack<LimitedLimitedGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int page, final LimitedLimitedGoodsListGet.Info info) throws Exception {
            currentInfo = info;
            CountDownService.StartService(new CountDownService.OnServiceCallBack() {
                @Override
                public void onService(CountDownService countDownService) {
                    Log.e( "onService: ","info.current_time"+info.current_time );
                    // The type key is the countdown id and, below, also becomes the adapter's tag,
                    // which ties the rows to this timer.
                    countDownService.countDown(limitedLimitedListGet.type_id,info.current_time);
                    countDownService.addDownTimerStateCallBack(salesAdapter.tag = limitedLimitedListGet.type_id, new CountDownService.OnTimerStateCallBack() {
                        @Override
                        public void onTimerState(boolean is) throws Exception {
                            // A false timer state sends both notifications, each tried separately
                            // with its failure ignored.
                            if (!is) {
                                try {
                                    ((SalesActivityDong.onSalesCallback) RushGoodRecFragment.this.getAppCallBack(SalesActivityDong.class)).onTimeOn();
                                } catch (Exception e) {
                                }
                                try {
                                    ((HomeFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(HomeFragment.class)).onDataChange();
                                } catch (Exception e) {
                                }

                            }
                        }
                    });
                }
            });
            // page is the callback's type value, not the page number. A value of 0 replaces the
            // list, and any other value appends; onLoadMore passes 1 as the extra execute
            // argument.
            if (page == 0) {
                // a single item is only the header, so there are no goods to show
                if (info.list.size() == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    if (state.equals("抢购中")) {

                        emptyIv.setImageResource(R.mipmap.empty_iv_5);
                        emptyTv.setText("暂无抢购中商品");
                    } else if (state.equals("即将开始")) {

                        emptyIv.setImageResource(R.mipmap.empty_iv_2);
                        emptyTv.setText("暂无即将开始商品");
                    } else if (state.equals("已结束")) {

                        emptyIv.setImageResource(R.mipmap.empty_iv_3);
                        emptyTv.setText("暂无已结束商品");
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Goods start at index 1 because index 0 is the header. For example, a list of
                    // 4 stamps items 1 to 3, and then the header gets the state and the server
                    // time.
                    for (int i = 1; i < info.list.size(); i++) {
                        ((RushItem) info.list.get(i)).status=state;
                    }
                    ((RushGoodListAdapter.NewRimeItem) info.list.get(0)).states = state;
                    ((RushGoodListAdapter.NewRimeItem) info.list.get(0)).time = info.current_time;
                }
                salesAdapter.setList(info.list);
            } else {
                // Appended pages carry no header, so every item from index 0 is a goods item.
                for (int i = 0; i < info.list.size(); i++) {
                    ((RushItem) info.list.get(i)).status=state;
                }
                salesAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Clears both indicators whichever kind of load ended, since one callback serves
            // refresh and load-more.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(salesAdapter = new RushGoodListAdapter(getActivity()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and its result replaces the list.
                limitedLimitedListGet.page = 1;
                limitedLimitedListGet.execute(getContext(), false);
            }

            @Override
            public void onLoadMore() {
                // More pages exist while total exceeds the items already covered. With total 25
                // and per_page 10, current_page 2 gives 25 > 20, so page 3 is requested; at page
                // 3, 25 > 30 fails.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    limitedLimitedListGet.page = currentInfo.current_page + 1;
                    limitedLimitedListGet.execute(getContext(), false, 1);
                } else {
                    // No request is made here, so onEnd will not run, and the indicators are
                    // cleared directly.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

        if (isVisible) {
            Log.e("onFragment: ","xxxxxxxxx" );

        } else {
            Log.e("onFragment: ","sasasasa" );
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        arg = getArguments();
        // key falls back to "00" when absent, so the null check below fails only if a null was
        // stored explicitly.
        String key = arg.getString("key", "00");
        state = arg.getString("state");
        if (key != null) {
            // Creates the adapter if onActivityCreated has not set it yet.
            if (salesAdapter == null) {
                salesAdapter = new RushGoodListAdapter(getActivity());
            }
            limitedLimitedListGet.page = 1;
            // type_id is set only here; refresh and load-more reuse it and change only page.
            limitedLimitedListGet.type_id = key;
            limitedLimitedListGet.execute(getContext(), true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * The bundle supplies the "key" and "state" values that are read on first visibility.
     */
    public static RushGoodRecFragment newInstance(Bundle bundle) {
        RushGoodRecFragment f = new RushGoodRecFragment();
        f.setArguments(bundle);
        return f;
    }

}
