/*
 * Binds the delivery-address row of an order screen and lets the user change it. load shows either
 * the saved name, phone and address or an empty-state button. Unless the row sits in an
 * OrderDetailsAdapter, a tap opens the address picker. The picker's result is copied into the
 * OrderConsigneeItem, and inside a ConfirmOrderAdapter the change is then passed on to the order
 * screen: either through a callback registered for ConfirmMoreShopOrderActivity, or through a
 * freight request whose answer goes to the callback registered for ConfirmOrderActivity. The
 * static AddressSelectionActivity.adressIdType decides which path runs.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.AddressSelectionActivity;
import com.lc.pjnk.activity.ConfirmMoreShopOrderActivity;
import com.lc.pjnk.activity.ConfirmOrderActivity;
import com.lc.pjnk.adapter.ConfirmOrderAdapter;
import com.lc.pjnk.adapter.ManageAddressAdapter;
import com.lc.pjnk.adapter.OrderDetailsAdapter;
import com.lc.pjnk.conn.ChangeFrightAsyGet;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class OrderConsigneeView extends AppRecyclerAdapter.ViewHolder<OrderConsigneeItem> {

    @BoundView(R.id.comfirm_order_consignee_content)
    private View content;

    @BoundView(R.id.comfirm_order_consignee_button)
    private View button;

    @BoundView(R.id.confirm_order_consignee_name)
    private TextView name;

    @BoundView(R.id.confirm_order_consignee_address)
    private TextView address;

    @BoundView(R.id.comfirm_order_consignee_arrowc)
    private View arrowc;

    public OrderConsigneeView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public int resourceId() {
        return R.layout.item_confirm_order_consignee;
    }

    @Override
    public void load(int position, final OrderConsigneeItem consigneeItem) {
        // A null or empty name counts as no address chosen, whatever the other fields hold.
        if (consigneeItem.name == null || consigneeItem.name.equals("")) {
            content.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);

            name.setText(consigneeItem.name + " " + consigneeItem.phone);
            address.setText(consigneeItem.area_info + " " + consigneeItem.address);
        }

        // In order details the row is read-only: the arrow is hidden and the click listener is
        // cleared, which also drops any listener left by an earlier bind of this reused holder.
        if (!(adapter instanceof OrderDetailsAdapter)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressSelectionActivity.StartActivity(context, new AddressSelectionActivity.AddressCallBack() {
                        @Override
                        public void onAddress(ManageAddressAdapter.AreaItem add, ManageAddressAdapter.AreaItem add_, ManageAddressAdapter.AreaItem modifyItem) {
                            // Only the first matching case is handled, in this order: a newly
                            // picked address, an edited address, or a removed one. The last two
                            // apply only when their id matches the address this row shows.
                            if (add != null) {
                                // All fields, including id, are replaced, so the row now refers to
                                // the picked address.
                                consigneeItem.id = add.id;
                                consigneeItem.area_info = add.area_info;
                                consigneeItem.address = add.address;
                                consigneeItem.name = add.name;
                                consigneeItem.phone = add.phone;
                                consigneeItem.template_id = add.template_id;
                                if (adapter instanceof ConfirmOrderAdapter) {
                                    // Type 1 hands the new address id to the callback registered
                                    // for ConfirmMoreShopOrderActivity. If that lookup or cast
                                    // fails, the exception is caught and nothing else happens.
                                    if (AddressSelectionActivity.adressIdType == 1) {
                                        Log.e("adressIdType=1 ", add.id + " ==id");
                                        try {
                                            ConfirmMoreShopOrderActivity.ConfirmAddressCallBack confirmAddressCallBack = (ConfirmMoreShopOrderActivity.ConfirmAddressCallBack) BaseApplication.INSTANCE.getAppCallBack(ConfirmMoreShopOrderActivity.class);
                                            confirmAddressCallBack.onRefreshOrderData(add.id);
                                        } catch (Exception e) {
                                        }

                                    } else if (AddressSelectionActivity.adressIdType == 2) {
                                        // Type 2 recalculates freight for the new template. The
                                        // shop id is taken from the row item first, then from
                                        // ConfirmOrderActivity's static shop_id, and then from
                                        // ConfirmMoreShopOrderActivity's.
                                        changeFright.freight_id = consigneeItem.template_id;
                                        Log.e("adressIdType=2 ", add.template_id + " ==template_id");
                                        if (!TextUtils.isEmpty(consigneeItem.shop_id)) {
                                            changeFright.shop_id = consigneeItem.shop_id;
                                        } else if (!TextUtils.isEmpty(ConfirmOrderActivity.shop_id)) {
                                            changeFright.shop_id = ConfirmOrderActivity.shop_id;
                                        } else {
                                            changeFright.shop_id = ConfirmMoreShopOrderActivity.shop_id;
                                        }
                                        changeFright.execute(OrderConsigneeView.this.context, true);

                                    }
                                }
                            } else if (add_ != null && consigneeItem.id.equals(add_.id)) {

                                consigneeItem.area_info = add_.area_info;
                                consigneeItem.address = add_.address;
                                consigneeItem.name = add_.name;
                                consigneeItem.phone = add_.phone;
                                consigneeItem.template_id = add_.template_id;
                                if (adapter instanceof ConfirmOrderAdapter) {
                                    if (AddressSelectionActivity.adressIdType == 1) {

                                        Log.e("adressIdType=1 ", add_.id + " ==id");

                                        try {
                                            ConfirmMoreShopOrderActivity.ConfirmAddressCallBack confirmAddressCallBack = (ConfirmMoreShopOrderActivity.ConfirmAddressCallBack) BaseApplication.INSTANCE.getAppCallBack(ConfirmMoreShopOrderActivity.class);
                                            confirmAddressCallBack.onRefreshOrderData(add_.id);
                                        } catch (Exception e) {
                                        }

                                    } else if (AddressSelectionActivity.adressIdType == 2) {
                                        // Sends the same freight request as the first branch, but
                                        // here the shop id falls back only to
                                        // ConfirmOrderActivity.shop_id.
                                        changeFright.freight_id = consigneeItem.template_id;
                                        Log.e("切换地址 2 ", add_.template_id + " ==template_id");
                                        if (!TextUtils.isEmpty(consigneeItem.shop_id)) {
                                            changeFright.shop_id = consigneeItem.shop_id;
                                        } else {
                                            changeFright.shop_id = ConfirmOrderActivity.shop_id;
                                        }

                                        changeFright.execute(OrderConsigneeView.this.context, true);
                                    }
                                }
                            } else if (modifyItem != null && consigneeItem.id.equals(modifyItem.id)) {
                                // The shown address was removed, so every field is blanked; on the
                                // next bind the empty name makes the row show the button instead.
                                consigneeItem.id = "";
                                consigneeItem.area_info = "";
                                consigneeItem.address = "";
                                consigneeItem.name = "";
                                consigneeItem.phone = "";
                                consigneeItem.template_id = "";
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        } else {
            arrowc.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
        }
    }

    /**
     * One request object per holder, reused for every address change. Both freight_id and shop_id
     * are overwritten just before each execute call.
     */
    private ChangeFrightAsyGet changeFright = new ChangeFrightAsyGet(new AsyCallBack<ChangeFrightAsyGet.Info>() {

        @Override
        public void onSuccess(String toast, int type, Object o, ChangeFrightAsyGet.Info info) throws Exception {
            try {
                // Passes the response's addressChooseItem to the callback registered for
                // ConfirmOrderActivity. If that lookup, cast or call throws, the exception is
                // swallowed.
                ConfirmOrderActivity.ConfirmAddressCallBack confirmAddressCallBack = (ConfirmOrderActivity.ConfirmAddressCallBack) BaseApplication.INSTANCE.getAppCallBack(ConfirmOrderActivity.class);
                confirmAddressCallBack.onRefresh(info.addressChooseItem);

            } catch (Exception e) {
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Every failure shows the same fixed toast and ignores the toast text passed in.
            UtilToast.show("请检查网络连接");
        }
    });


}
