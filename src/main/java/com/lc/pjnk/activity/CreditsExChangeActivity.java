/*
 * Redeems a points item for the address the user confirms. The item and an optional default
 * address come from extras. A non-empty addressBean.id is the only test of whether an address is
 * chosen: showAddress, the picker callback and submit all go by it. On code 200 the points screen
 * is notified and the screen closes; any other code shows the server message and the screen stays
 * open.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ManageAddressAdapter;
import com.lc.pjnk.conn.IntegralConversionGet;
import com.lc.pjnk.conn.IntergalGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 米粒兑换：确认收货地址后兑换积分商品。extras "IntergalBean"（商品）与 "AddressBena"（默认地址，可无）
 */
public class CreditsExChangeActivity extends BaseActivity {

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
    @BoundView(R.id.credits_exchange_image)
    private ImageView image;
    @BoundView(R.id.credits_exchange_title)
    private TextView title;
    @BoundView(R.id.credits_exchange_price)
    private TextView price;
    @BoundView(isClick = true, value = R.id.credits_exchange_submit)
    private TextView submit;

    private IntergalGet.Info.DateBean.IntergalBean good;
    /**
     * Never null after onAsyLayoutInit; an empty bean with no id means no address is chosen.
     */
    private IntergalGet.Info.AddressBean addressBean;

    private IntegralConversionGet integralConversionGet = new IntegralConversionGet(new AsyCallBack<IntegralConversionGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, IntegralConversionGet.Info info) throws Exception {
            if (info.code == 200) {
                UtilToast.show("兑换成功");
                try {
                    ((IntegraActivity.IntergalChangeCallBack) getAppCallBack(IntegraActivity.class)).integralCallBack();
                } catch (Exception e) {
                }
                finish();
            } else {
                UtilToast.show(info.message);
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
        setContentViewAsy(R.layout.activity_credits_exchange);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("确认兑换");
        good = (IntergalGet.Info.DateBean.IntergalBean) getIntent().getSerializableExtra("IntergalBean");
        // The key is spelled "AddressBena" and must match what the caller puts. Without it an
        // empty bean is used, so the field reads below never meet null.
        addressBean = (IntergalGet.Info.AddressBean) getIntent().getSerializableExtra("AddressBena");
        if (addressBean == null) {
            addressBean = new IntergalGet.Info.AddressBean();
        }
        showAddress();
        // 列表里的图片地址是相对的（同 IntergalDetailAdapter），详情里的是完整的
        GlideLoader.getInstance().get(context, good.picUrl.startsWith("http") ? good.picUrl : "http://app-server.example/" + good.picUrl, image);
        title.setText(good.title);
        price.setText("米粒 : " + good.price);
    }

    /**
     * 有地址 id 时显示地址，否则显示"选择地址"
     */
    private void showAddress() {
        // Checks only the id. Name and phone are not checked here.
        if (TextUtils.isEmpty(addressBean.id)) {
            content.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            name.setText(addressBean.name + " " + addressBean.phone);
            address.setText(addressBean.area_info + " " + addressBean.address);
        }
    }

    private void setAddress(ManageAddressAdapter.AreaItem item) {
        // On delete only the id is cleared. The old name and address stay in the bean but are
        // hidden, because showAddress goes by the id.
        addressBean.id = item == null ? null : item.id;
        if (item != null) {
            addressBean.name = item.name;
            addressBean.phone = item.phone;
            addressBean.area_info = item.area_info;
            addressBean.address = item.address;
        }
        showAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comfirm_order_consignee_bg:
                AddressSelectionActivity.StartActivity(context, new AddressSelectionActivity.AddressCallBack() {
                    @Override
                    public void onAddress(ManageAddressAdapter.AreaItem selectItem, ManageAddressAdapter.AreaItem updateItem, ManageAddressAdapter.AreaItem deleteItem) {
                        if (selectItem != null) {
                            setAddress(selectItem);
                        } else if (updateItem != null && TextUtils.equals(updateItem.id, addressBean.id)) {
                            setAddress(updateItem);
                        } else if (deleteItem != null && TextUtils.equals(deleteItem.id, addressBean.id)) {
                            setAddress(null);
                        }
                    }
                });
                break;
            case R.id.credits_exchange_submit:
                // Sends nothing until an address id is set.
                if (TextUtils.isEmpty(addressBean.id)) {
                    UtilToast.show("请选择地址");
                    return;
                }
                // The request carries the stored user id, the item id and only the address id, not
                // the address text.
                integralConversionGet.user_id = BaseApplication.BasePreferences.readUid();
                integralConversionGet.goods_id = good.id;
                integralConversionGet.address_id = addressBean.id;
                integralConversionGet.execute(context);
                break;
        }
    }
}
