/*
 * Lets the user pick an express company from a fetched list and returns the pick through a static
 * callback. StartActivity stores the caller's ExpressCallBack and then starts the screen.
 * onAsyLayoutInit sets the adapter and fetches the companies with MemberOrderLogisticsGet, which
 * fills the list. ExpressListAdapter reads the static field when a row is tapped. onDestroy clears
 * that field again.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ExpressListAdapter;
import com.lc.pjnk.conn.MemberOrderLogisticsGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

/**
 * 选择快递公司: the express companies; a tap (ExpressListAdapter) hands the company to
 * ExpressCallBack and closes this screen.
 */
public class ExpressListActivity extends BaseActivity {

    /**
     * Static so the caller can hand it over before this screen exists; read by ExpressListAdapter.
     */
    public static ExpressCallBack ExpressCallBack;

    @BoundView(R.id.express_list_recycler_view)
    private RecyclerView recyclerView;

    private ExpressListAdapter expressListAdapter;

    private MemberOrderLogisticsGet memberOrderLogisticsGet = new MemberOrderLogisticsGet(new AsyCallBack<List<ExpressListAdapter.ExpressBean>>() {
        @Override
        public void onSuccess(String toast, int type, List<ExpressListAdapter.ExpressBean> list) throws Exception {
            expressListAdapter.setList(list);
        }
    });

    /**
     * The callback must be set before the screen is started, since the adapter reads it from the
     * static field rather than from the intent.
     */
    public static void StartActivity(Context context, ExpressCallBack callBack) {
        ExpressCallBack = callBack;
        context.startActivity(new Intent(context, ExpressListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_express_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择快递公司");
        recyclerView.setAdapter(expressListAdapter = new ExpressListAdapter(this));
        recyclerView.setLayoutManager(expressListAdapter.verticalLayoutManager(this));
        // Fetches the companies only after the adapter exists, because onSuccess calls setList on
        // it.
        memberOrderLogisticsGet.execute(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared so the static field no longer holds the caller's callback after this screen
        // closes; the next StartActivity sets a fresh one.
        ExpressCallBack = null;
        super.onDestroy();
    }

    public interface ExpressCallBack {
        void onAddress(ExpressListAdapter.ExpressBean bean);
    }
}
