/*
 * Loads the help-centre questions once with HelpCenterListGet and shows them in
 * HelpCenterListAdapter. A failed load only shows the server's message as a toast.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.HelpCenterListAdapter;
import com.lc.pjnk.conn.HelpCenterListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/**
 * 帮助中心：问题列表，点开一条看详情网页
 */
public class HelpCenterActivity extends BaseActivity {

    @BoundView(R.id.helpcenter_recycler)
    private RecyclerView recyclerView;

    private HelpCenterListAdapter adapter;

    private HelpCenterListGet helpCenterListGet = new HelpCenterListGet(new AsyCallBack<List<HelpCenterListAdapter.HelperCenterItem>>() {
        @Override
        public void onSuccess(String toast, int type, List<HelpCenterListAdapter.HelperCenterItem> list) throws Exception {
            // The whole list is replaced on each answer; there is no paging.
            adapter.setList(list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_help_center);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("帮助中心");
        // The adapter is created inside this expression so the layout manager can come from it.
        // This also sets the field before setAdapter and before the request whose answer uses it.
        recyclerView.setLayoutManager((adapter = new HelpCenterListAdapter(this)).verticalLayoutManager(this));
        recyclerView.setAdapter(adapter);
        helpCenterListGet.execute(context);
    }
}
