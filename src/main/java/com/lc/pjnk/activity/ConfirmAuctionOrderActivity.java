/*
 * Shows a won auction item with its delivery address and submits the order with that address. The
 * item comes from the "info" extra and is the single store of the address: the picker callback
 * writes into its fields, and showAddress and submit read them back. If the server replies with
 * code 200, the auction order list is told to reload and the screen closes.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ManageAddressAdapter;
import com.lc.pjnk.adapter.MyAuctionOrderAdapter;
import com.lc.pjnk.conn.ConfirmAuctionContextGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 确认拍卖订单：为拍得的商品填写收货地址并提交。extra "info" 为 MyAuctionOrderAdapter.AcutionOrderObligationItem
 */
public class ConfirmAuctionOrderActivity extends BaseActivity {

    @BoundView(R.id.comfirm_order_consignee_content)
    private View content;
    @BoundView(R.id.comfirm_order_consignee_button)
    private View button;
    @BoundView(R.id.confirm_order_consignee_name)
    private TextView name;
    @BoundView(R.id.confirm_order_consignee_address)
    private TextView address;
    @BoundView(isClick = true, value = R.id.comfirm_order_consignee_bg)
    private View bg;
    @BoundView(R.id.confirm_auction_order_good_image)
    private ImageView image;
    @BoundView(R.id.confirm_auction_order_good_title)
    private TextView title;
    @BoundView(R.id.confirm_auction_order_good_price)
    private TextView price;
    @BoundView(isClick = true, value = R.id.confirm_auction_order_submit)
    private TextView submit;

    /**
     * Deserialized from the "info" extra. Its four address fields are edited in place and are the
     * exact values that submit sends.
     */
    private MyAuctionOrderAdapter.AcutionOrderObligationItem currentInfo;

    private ConfirmAuctionContextGet confirmAuctionContextGet = new ConfirmAuctionContextGet(new AsyCallBack<ConfirmAuctionContextGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ConfirmAuctionContextGet.Info info) throws Exception {
            UtilToast.show(info.message);
            if (info.code == 200) {
                // An exception from the callback lookup or the cast is dropped, so finish() still
                // runs when the order list has no callback registered.
                try {
                    ((MyAuctionOrderActivity.CallBakc) getAppCallBack(MyAuctionOrderActivity.class)).onDateChange("0");
                } catch (Exception e) {
                }
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Ignores the helper's toast and always shows the same network hint.
            UtilToast.show("请检查网络连接");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_confirm_auction_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("确认订单");
        // The extra must be present. Without it, showAddress and the lines below fail on a null
        // item.
        currentInfo = (MyAuctionOrderAdapter.AcutionOrderObligationItem) getIntent().getSerializableExtra("info");
        showAddress();
        GlideLoader.getInstance().get(context, currentInfo.picUrl, image);
        title.setText(currentInfo.title);
        price.setText("¥" + currentInfo.price);
    }

    /**
     * 收货人姓名和电话都有才算已选地址
     */
    private boolean hasAddress() {
        // Checks name and phone only. The area and street fields may be empty and still count as a
        // chosen address.
        return !TextUtils.isEmpty(currentInfo.address_name) && !TextUtils.isEmpty(currentInfo.address_phone);
    }

    private void showAddress() {
        if (hasAddress()) {
            content.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            name.setText(currentInfo.address_name + " " + currentInfo.address_phone);
            address.setText(currentInfo.address_area + " " + currentInfo.address_site);
        } else {
            content.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
    }

    private void setAddress(ManageAddressAdapter.AreaItem item) {
        // A null item blanks all four fields, so hasAddress turns false and the select-address
        // button comes back.
        currentInfo.address_name = item == null ? "" : item.name;
        currentInfo.address_phone = item == null ? "" : item.phone;
        currentInfo.address_area = item == null ? "" : item.area_info;
        currentInfo.address_site = item == null ? "" : item.address;
        showAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comfirm_order_consignee_bg:
                AddressSelectionActivity.StartActivity(context, new AddressSelectionActivity.AddressCallBack() {
                    @Override
                    public void onAddress(ManageAddressAdapter.AreaItem selectItem, ManageAddressAdapter.AreaItem updateItem, ManageAddressAdapter.AreaItem deleteItem) {
                        // Selecting takes priority over an update, and an update over a delete.
                        // Update and delete are applied without comparing them with the current
                        // address, so any edited address replaces it and any deletion clears it.
                        if (selectItem != null) {
                            setAddress(selectItem);
                        } else if (updateItem != null) {
                            setAddress(updateItem);
                        } else if (deleteItem != null) {
                            setAddress(null);
                        }
                    }
                });
                break;
            case R.id.confirm_auction_order_submit:
                // Without a name and phone, nothing is sent.
                if (!hasAddress()) {
                    UtilToast.show("请选择地址");
                    return;
                }
                // Copies the order id and the address currently held on the item into the request.
                confirmAuctionContextGet.order_id = currentInfo.id;
                confirmAuctionContextGet.address_name = currentInfo.address_name;
                confirmAuctionContextGet.address_phone = currentInfo.address_phone;
                confirmAuctionContextGet.address_area = currentInfo.address_area;
                confirmAuctionContextGet.address_site = currentInfo.address_site;
                confirmAuctionContextGet.execute(context, true);
                break;
        }
    }
}
