/*
 * Pages the user's lottery wins into one adapter. One request object serves the first load,
 * pull-to-refresh and load-more. Its callback keeps the last reply in currentInfo, and that
 * reply's paging numbers decide whether load-more asks for another page. CallBakc lets a change
 * made elsewhere reload page 1.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyLotteryAdapter;
import com.lc.pjnk.conn.MyLotteryGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 我的抽奖：中奖记录，待领取的奖品可去填写地址领取，已发货的可确认收货
 */
public class MyLotteryActivity extends BaseActivity {

    @BoundView(R.id.my_lottery_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_lottery_empty)
    private TextView empty;

    private MyLotteryAdapter adapter;
    /**
     * Last reply received; null until the first page arrives.
     */
    private MyLotteryGet.Info currentInfo;

    private MyLotteryGet myLotteryGet = new MyLotteryGet(new AsyCallBack<MyLotteryGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyLotteryGet.Info info) throws Exception {
            // Stored before the list is touched, so the next load-more reads this reply's page
            // numbers.
            currentInfo = info;
            if (type == 0) {
                adapter.setList(info.list);
            } else {
                adapter.addList(info.list);
            }
            // Judged on the whole list after appending, so the placeholder shows only when nothing
            // at all is listed.
            empty.setVisibility(adapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_lottery);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的抽奖");
        setAppCallBack(new CallBakc());
        recyclerView.setAdapter(adapter = new MyLotteryAdapter(context));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                load(1, false);
            }

            @Override
            public void onLoadMore() {
                // The null check covers a load-more before any reply has arrived. With total 12,
                // per_page 10 and current_page 1, 12 > 10, so page 2 is loaded. After page 2, 12 >
                // 20 fails and only the spinners stop.
                if (currentInfo != null && currentInfo.total > currentInfo.per_page * currentInfo.current_page) {
                    load(currentInfo.current_page + 1, false);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        load(1, true);
    }

    /**
     * 第 1 页替换列表，之后的页追加（what 1）
     */
    private void load(int page, boolean dialog) {
        myLotteryGet.user_id = BaseApplication.BasePreferences.readUid();
        myLotteryGet.page = page;
        myLotteryGet.execute(context, dialog, page == 1 ? 0 : 1);
    }

    public class CallBakc implements AppCallBack {
        /**
         * 某个奖品的状态变了（status 为它原来的状态：领取后 "0"，确认收货后 "2"）：重新加载第 1 页
         */
        public void onDateChange(String status) {
            // No dialog here. Page 1 means type 0, so the reloaded page replaces every row shown.
            load(1, false);
        }
    }
}
