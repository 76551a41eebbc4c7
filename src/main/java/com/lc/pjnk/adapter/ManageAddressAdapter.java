/*
 * Manages the user's saved addresses in a list: each row can be set as default, deleted after
 * confirmation or edited. Two request objects, owned by the adapter and shared by all rows, do the
 * server calls for set-default and delete. Each row passes its AreaItem through execute, and the
 * callbacks receive it back as o. On success the adapter changes its own list and then reports the
 * change through the abstract onListChange, which the owning screen must implement.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.AddAddressLocationActivity;
import com.lc.pjnk.activity.ManageAddressActivity;
import com.lc.pjnk.conn.MemberAddressDestroyGet;
import com.lc.pjnk.conn.MemberAddressSetDefaultGet;
import com.lc.pjnk.dialog.AffirmDialog;
import com.lc.pjnk.view.CheckView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.Serializable;

/**
 * Abstract because the owner must supply onListChange to learn of edits, deletions and default
 * changes.
 */
public abstract class ManageAddressAdapter extends AppRecyclerAdapter {
    public ManageAddressAdapter(Context context) {
        super(context);

        addItemHolder(AreaItem.class, AreaView.class);
    }

    /**
     * The item passed to execute comes back here as o, which is how the callback knows which row
     * to remove.
     */
    public MemberAddressDestroyGet memberAddressDestroyGet = new MemberAddressDestroyGet(new AsyCallBack<MemberAddressDestroyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, MemberAddressDestroyGet.Info info) throws Exception {
            if (info.code == 200) {
                UtilToast.show("删除成功");
                AreaItem item = (AreaItem) o;
                // Removes the item locally only after the server returns code 200; any other code
                // leaves the list unchanged and shows the server's toast.
                remove(item);
                // Tells the registered ManageAddressActivity callback to refresh; if no callback
                // is registered or the cast fails, the exception is swallowed and the deletion
                // still stands.
                try {
                    ((ManageAddressActivity.ManagerCallBack) BaseApplication.INSTANCE.getAppCallBack(ManageAddressActivity.class)).onRefresh();
                } catch (Exception e) {

                }
                // Reports the removal with the deleted item as the second argument and no updated
                // item.
                onListChange(null, item);
            } else {
                UtilToast.show(toast);
            }
        }
    });

    /**
     * Marks exactly one address as default on success: every item is reset to "0" first, then the
     * returned item is set to "1".
     */
    public MemberAddressSetDefaultGet memberAddressSetDefaultGet = new MemberAddressSetDefaultGet(new AsyCallBack<MemberAddressSetDefaultGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, MemberAddressSetDefaultGet.Info info) throws Exception {
            if (info.code == 200) {
                UtilToast.show("设置默认地址成功");
                // With three addresses and the third tapped, all three become "0" and then the
                // third becomes "1", so the earlier default loses its check.
                for (int i = 0; i < getList().size(); i++) {
                    ((AreaItem) getList().get(i)).status = "0";
                }
                ((AreaItem) o).status = "1";
                notifyDataSetChanged();
                // Both arguments null signal a default change rather than an edit or a deletion.
                onListChange(null,null);
            } else {
                UtilToast.show(toast);
            }
        }
    });

    /**
     * updatedItem is the item changed by an edit and deleteItem the item removed; this code never
     * passes both as non-null.
     */
    public abstract void onListChange(AreaItem updatedItem,AreaItem deleteItem);

    /**
     * status "1" marks the default address and is what the row's check view shows.
     */
    static public class AreaItem extends Item implements Serializable {

        public String id;
        public String name;
        public String phone;
        public String area_id;
        public String area_info;
        public String address;
        public String template_id;
        public String status;
    }

    static public class AreaView extends ViewHolder<AreaItem> {

        @BoundView(R.id.manage_address_check_view)
        private CheckView check;
        @BoundView(R.id.manage_address_name_phone)
        private TextView namePhone;
        @BoundView(R.id.manage_address_address)
        private TextView address;
        @BoundView(R.id.manage_address_default)
        private View defaults;
        @BoundView(R.id.manage_address_delete)
        private View delete;
        @BoundView(R.id.manage_address_edit)
        private View edit;

        /**
         * Reference to the owning adapter, used to reach its shared request objects and
         * onListChange.
         */
        public ManageAddressAdapter manageAddressAdapter;

        public AreaView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);

            // The cast requires that this holder is only ever created by a ManageAddressAdapter.
            manageAddressAdapter = (ManageAddressAdapter) adapter;

        }

        @Override
        public int resourceId() {
            return R.layout.item_manage_address;
        }

        @Override
        public void load(int i, final AreaItem item) {
            namePhone.setText(item.name + " " + item.phone);
            address.setText(item.area_info + " " + item.address);
            // Compares status with equals, so a null status throws during binding.
            check.setCheck(item.status.equals("1"));
            defaults.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the id on the shared request just before execute; another tap changes
                    // that shared id for the next call.
                    manageAddressAdapter.memberAddressSetDefaultGet.id = item.id;
                    manageAddressAdapter.memberAddressSetDefaultGet.execute(context, item);
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request is sent only after the user confirms in AffirmDialog.
                    new AffirmDialog(context, "确认要删除该地址吗?") {
                        @Override
                        public void onAffirm() {
                            manageAddressAdapter.memberAddressDestroyGet.id = item.id;
                            manageAddressAdapter.memberAddressDestroyGet.execute(AreaView.this.context, item);

                        }
                    }.show();
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit screen reports back through this callback, and the new values are
                    // written straight into the same item object in the list.
                    AddAddressLocationActivity.StartEditActivity(context, item, new AddAddressLocationActivity.OnEditCallBack() {
                        @Override
                        public void onEdit(String name, String phone, String area_id, String area_info, String address, String status) {
                            item.name = name;
                            item.phone = phone;
                            item.area_id = area_id;
                            item.area_info = area_info;
                            item.address = address;
                            item.status = status;
                            // Reports the edit before refreshing the list, passing the changed
                            // item as updatedItem.
                            manageAddressAdapter.onListChange(item,null);
                            manageAddressAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onDelete() {
                            manageAddressAdapter.remove(item);
                            manageAddressAdapter.onListChange(null,item);
                            manageAddressAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }


}
