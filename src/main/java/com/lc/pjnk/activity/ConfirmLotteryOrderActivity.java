/*
 * Shows a won prize (passed in the intent under "info") for confirmation and submits it for
 * redemption. The prize item's consignee fields start from the intent, can be replaced or cleared
 * through the address-selection screen's callback, and are what the submit request sends. The
 * submit button is refused until both name and phone are non-empty. On a response with code 200,
 * the activity notifies the registered MyLotteryActivity callback with "0" and then closes.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ManageAddressAdapter;
import com.lc.pjnk.adapter.MyLotteryAdapter;
import com.lc.pjnk.conn.ConfirmLotteryContextGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 确认中奖兑换订单
 */
public class ConfirmLotteryOrderActivity extends BaseActivity {

    /**
     * Shown when the prize item has both a name and a phone; otherwise it is hidden and `button`
     * (the prompt to pick an address) is shown instead.
     */
    @BoundView(R.id.comfirm_order_consignee_content)
    private View content;
    @BoundView(R.id.comfirm_order_consignee_button)
    private LinearLayout button;
    @BoundView(R.id.comfirm_order_consignee_arrowc)
    private View arrowc;
    @BoundView(R.id.confirm_order_consignee_name)
    private TextView name;
    @BoundView(R.id.confirm_order_consignee_address)
    private TextView address;
    @BoundView(R.id.confirm_lottery_order_good_image)
    private ImageView image;
    @BoundView(R.id.confirm_lottery_order_good_title)
    private TextView title;
    @BoundView(R.id.confirm_lottery_order_good_price)
    private TextView price;
    @BoundView(R.id.confirm_lottery_order_bottom_bar)
    private View bottom_bar;
    /**
     * Only `submit` and `bg` are bound with isClick, so they are the only two views whose clicks
     * reach onClick.
     */
    @BoundView(isClick = true, value = R.id.confirm_lottery_order_submit)
    private TextView submit;

    @BoundView(isClick = true, value = R.id.comfirm_order_consignee_bg)
    private RelativeLayout bg;

    /**
     * The prize item being redeemed. Its name, phone, area_info and address are overwritten by the
     * address callback and read back at submit, so it is the only place the chosen address is
     * kept.
     */
    private MyLotteryAdapter.MyLotteryItem currentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_confirm_lottery_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("确认订单");

        // The launching intent must carry a serializable "info" extra. Without it, currentInfo is
        // null and the field access on the next line throws.
        currentInfo = (MyLotteryAdapter.MyLotteryItem) getIntent().getSerializableExtra("info");
        // An empty phone or name alone is enough to treat the address as unset. The submit check
        // uses the same condition.
        if (TextUtils.isEmpty(currentInfo.phone) || TextUtils.isEmpty(currentInfo.name)) {
            content.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            name.setText(currentInfo.name + " " + currentInfo.phone);
            address.setText(currentInfo.area_info + " " + currentInfo.address);
        }
        GlideLoader.getInstance().get(context, currentInfo.picUrl, image);
        title.setText(currentInfo.title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comfirm_order_consignee_bg:
                // Only the first non-null argument is handled, in the order select, update,
                // delete. Each assignment inside setText stores into currentInfo and also returns
                // the value for display, so what is shown is exactly what submit will send.
                final AddressSelectionActivity.AddressCallBack callBack = new AddressSelectionActivity.AddressCallBack() {
                    @Override
                    public void onAddress(ManageAddressAdapter.AreaItem selectItem, ManageAddressAdapter.AreaItem updateItem, ManageAddressAdapter.AreaItem deleteItem) {
                        if (selectItem != null) {
                            Log.e("onAddress: ", "selectItem != null");
                            content.setVisibility(View.VISIBLE);
                            button.setVisibility(View.GONE);
                            name.setText((currentInfo.name = selectItem.name) + " " + (currentInfo.phone = selectItem.phone));
                            address.setText((currentInfo.area_info = selectItem.area_info) + " " + (currentInfo.address = selectItem.address));
                        } else if (updateItem != null) {
                            Log.e("onAddress: ", "updateItem != null");
                            content.setVisibility(View.VISIBLE);
                            button.setVisibility(View.GONE);
                            name.setText((currentInfo.name = updateItem.name) + " " + (currentInfo.phone = updateItem.phone));
                            address.setText((currentInfo.area_info = updateItem.area_info) + " " + (currentInfo.address = updateItem.address));
                        } else if (deleteItem != null) {
                            Log.e("onAddress: ", "deleteItem != null");
                            content.setVisibility(View.GONE);
                            button.setVisibility(View.VISIBLE);
                            // Clearing to empty strings makes the submit check reject the order
                            // until another address is picked.
                            currentInfo.name = "";
                            currentInfo.phone = "";
                            currentInfo.area_info = "";
                            currentInfo.address = "";
                        }
                    }
                };
                AddressSelectionActivity.StartActivity(context, callBack);
                break;
            case R.id.confirm_lottery_order_submit:
                if (TextUtils.isEmpty(currentInfo.phone) || TextUtils.isEmpty(currentInfo.name)) {
                    UtilToast.show("请选择地址");
                    return;
                }
                // The request object is a single field reused for every submit. Its address fields
                // are refreshed from currentInfo right before each execute.
                confirmAuctionContextGet.order_id = currentInfo.id;
                confirmAuctionContextGet.address_name = currentInfo.name;
                confirmAuctionContextGet.address_phone = currentInfo.phone;
                confirmAuctionContextGet.address_area = currentInfo.area_info;
                confirmAuctionContextGet.address_site = currentInfo.address;
                confirmAuctionContextGet.execute(context, true);
                break;
        }
    }

    private ConfirmLotteryContextGet confirmAuctionContextGet = new ConfirmLotteryContextGet(new AsyCallBack<ConfirmLotteryContextGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, ConfirmLotteryContextGet.Info info) throws Exception {

            // Any code other than 200 shows the server's message and keeps the screen open, so the
            // user can retry.
            if (info.code == 200) {
                UtilToast.show("兑换成功");
                // If no MyLotteryActivity callback is registered, or it has another type, the cast
                // or call throws. That exception is ignored, so finish still runs.
                try {
                    MyLotteryActivity.CallBakc callBakc = (MyLotteryActivity.CallBakc) getAppCallBack(MyLotteryActivity.class);
                    callBakc.onDateChange("0");
                } catch (Exception e) {
                }
                finish();
            } else {
                UtilToast.show(info.message);
            }
        }

        @Override
        public void onFail(String fail, int type) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });
}
