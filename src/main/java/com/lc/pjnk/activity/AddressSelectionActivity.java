/*
 * The screen loads the member's addresses into a ManageAddressAdapter once the layout is bound. It
 * swaps in SelectionView rows, so tapping a row reports that address and closes the screen. The
 * caller's callback travels through a static field set by StartActivity and cleared in onDestroy,
 * so it lives only while this screen is open. The screen registers AddressSelectionCallBack under
 * its own class, and any code that looks up that callback can reload the list with
 * onAddressChange.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ManageAddressAdapter;
import com.lc.pjnk.conn.MemberAddressIndexGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

/**
 * 选择收货地址: the address book of ManageAddressActivity, where tapping a row picks it for the
 * order. Picks, edits and deletions are reported through AddressCallBack as
 * onAddress(select, update, delete), one of them non-null.
 */
public class AddressSelectionActivity extends BaseActivity {

    /**
     * Which order screen asked: 1 ConfirmMoreShopOrderActivity, 2 ConfirmOrderActivity, 0 other.
     * Set and reset by those screens; read by OrderConsigneeView.
     */
    public static int adressIdType = 0;

    /**
     * Static so that StartActivity can hand it over before the activity instance exists. A second
     * StartActivity call replaces the first caller's callback.
     */
    private static AddressCallBack addressCallBack;

    @BoundView(R.id.address_selection_recycler_view)
    private RecyclerView recyclerView;
    @BoundView(value = R.id.address_selection_add, isClick = true)
    private View add;

    private ManageAddressAdapter manageAddressAdapter;

    /**
     * Each success replaces the whole list with the rows the server returned.
     */
    private MemberAddressIndexGet memberAddressIndexGet = new MemberAddressIndexGet(new AsyCallBack<List<ManageAddressAdapter.AreaItem>>() {
        @Override
        public void onSuccess(String toast, int type, List<ManageAddressAdapter.AreaItem> list) throws Exception {
            manageAddressAdapter.setList(list);
        }
    });

    public static void StartActivity(Context context, AddressCallBack callBack) {
        addressCallBack = callBack;
        context.startActivity(new Intent(context, AddressSelectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_address_selection);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择收货地址");
        setAppCallBack(new AddressSelectionCallBack());
        // The adapter reports edits and deletions through onListChange. A call with both items
        // null is dropped, so the caller only hears about real changes.
        recyclerView.setAdapter(manageAddressAdapter = new ManageAddressAdapter(this) {
            @Override
            public void onListChange(AreaItem updatedItem, AreaItem deleteItem) {
                if (updatedItem != null || deleteItem != null) {
                    onAddress(null, updatedItem, deleteItem);
                }
            }
        });
        // Same rows as the address book, and a tap on a row picks it.
        manageAddressAdapter.addItemHolder(ManageAddressAdapter.AreaItem.class, SelectionView.class);
        recyclerView.setLayoutManager(manageAddressAdapter.verticalLayoutManager(this));
        // The first load passes only the context; the reload in onAddressChange adds false, the
        // dialog flag.
        memberAddressIndexGet.execute(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address_selection_add) {
            startVerifyActivity(AddAddressLocationActivity.class);
        }
    }

    /**
     * If no callback is set, because the screen was opened without StartActivity or after
     * onDestroy cleared it, the exception is caught and the event is lost without notice.
     */
    private void onAddress(ManageAddressAdapter.AreaItem select, ManageAddressAdapter.AreaItem update, ManageAddressAdapter.AreaItem delete) {
        try {
            addressCallBack.onAddress(select, update, delete);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the field lets go of the caller's callback once this screen is gone.
        addressCallBack = null;
        super.onDestroy();
    }

    public interface AddressCallBack {
        void onAddress(ManageAddressAdapter.AreaItem selectItem, ManageAddressAdapter.AreaItem updateItem, ManageAddressAdapter.AreaItem deleteItem);
    }

    /**
     * Reloads the list after an address was added.
     */
    public class AddressSelectionCallBack implements AppCallBack {
        public void onAddressChange() {
            memberAddressIndexGet.execute(context, false);
        }
    }

    public static class SelectionView extends ManageAddressAdapter.AreaView {

        public SelectionView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(int i, final ManageAddressAdapter.AreaItem item) {
            super.load(i, item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on the row's context being this activity, which holds because
                    // SelectionView is registered only in this screen.
                    AddressSelectionActivity activity = (AddressSelectionActivity) context;
                    // The pick is reported before finish, so the caller receives it while this
                    // screen is still open.
                    activity.onAddress(item, null, null);
                    activity.finish();
                }
            });
        }
    }
}
