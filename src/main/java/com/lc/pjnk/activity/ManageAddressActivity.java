/*
 * Loads the address list once with MemberAddressIndexGet into ManageAddressAdapter. It also
 * exposes ManagerCallBack so another screen can make it reload. A reload runs the same request
 * again and replaces the whole list.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ManageAddressAdapter;
import com.lc.pjnk.conn.MemberAddressIndexGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

/**
 * 收货地址管理: the address book. Its rows set the default, edit and delete
 * (ManageAddressAdapter); the add button opens AddAddressLocationActivity, which refreshes this
 * list through ManagerCallBack.
 */
public class ManageAddressActivity extends BaseActivity {

    @BoundView(R.id.manage_address_recycler_view)
    private RecyclerView recyclerView;
    @BoundView(value = R.id.manage_address_add, isClick = true)
    private View add;

    private ManageAddressAdapter manageAddressAdapter;

    private MemberAddressIndexGet memberAddressIndexGet = new MemberAddressIndexGet(new AsyCallBack<List<ManageAddressAdapter.AreaItem>>() {
        @Override
        public void onSuccess(String toast, int type, List<ManageAddressAdapter.AreaItem> list) throws Exception {
            manageAddressAdapter.setList(list);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_manage_address);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("收货地址管理");
        // Registered before the list is built. ManagerCallBack's onRefresh is what re-runs the
        // address request.
        setAppCallBack(new ManagerCallBack());
        recyclerView.setAdapter(manageAddressAdapter = new ManageAddressAdapter(this) {
            @Override
            public void onListChange(AreaItem updatedItem, AreaItem deleteItem) {
            }
        });
        recyclerView.setLayoutManager(manageAddressAdapter.verticalLayoutManager(this));
        memberAddressIndexGet.execute(this);
    }

    @Override
    public void onClick(View v) {
        // The add button is bound with isClick, which routes its taps here.
        if (v.getId() == R.id.manage_address_add) {
            startVerifyActivity(AddAddressLocationActivity.class);
        }
    }

    public class ManagerCallBack implements AppCallBack {
        public void onRefresh() {
            // The second argument is false here, unlike the first load. The answer goes through
            // the same onSuccess and replaces the list.
            memberAddressIndexGet.execute(context, false);
        }
    }
}
