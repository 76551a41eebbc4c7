/*
 * A form that creates or edits a delivery address. In create mode, saving validates the fields and
 * sends MemberAddressCreatePost, then asks the address manager, the address picker and the product
 * detail screens to refresh through their app callbacks. In edit mode, StartEditActivity passes an
 * AreaItem and a static OnEditCallBack. The form is prefilled, saving sends
 * MemberAddressUpdatePost, deleting sends MemberAddressDestroyGet, and the result goes back
 * through that callback. The area is chosen on another screen, which calls the registered CallBack
 * to fill in the area text and district id.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ManageAddressAdapter;
import com.lc.pjnk.conn.AreaAreaListGet;
import com.lc.pjnk.conn.AreaCityListGet;
import com.lc.pjnk.conn.AreaProvinceListGet;
import com.lc.pjnk.conn.MemberAddressCreatePost;
import com.lc.pjnk.conn.MemberAddressDestroyGet;
import com.lc.pjnk.conn.MemberAddressUpdatePost;
import com.lc.pjnk.dialog.AffirmDialog;
import com.lc.pjnk.view.CheckView;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

public class AddAddressLocationActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.add_edit_address_name)
    private EditText name;
    @BoundView(R.id.add_edit_address_phone)
    private EditText phone;
    @BoundView(R.id.add_edit_address_area)
    private TextView area;
    @BoundView(R.id.add_edit_address_address)
    private EditText address;
    @BoundView(R.id.add_edit_address_default)
    private CheckView defaults;
    @BoundView(R.id.add_edit_address_default_layout)
    private CheckView defaultsLayout;
    @BoundView(R.id.add_edit_address_delete)
    private View delete;//删除当前

    /**
     * Set once in onAsyLayoutInit from the isEdit extra. It decides which request onRightClick
     * fills and which request CallBack.onArea writes the district id into.
     */
    private boolean isEdit;

    private MemberAddressCreatePost memberAddressCreatePost = new MemberAddressCreatePost(new AsyCallBack<MemberAddressCreatePost.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberAddressCreatePost.Info info) throws Exception {
            if (info.code == 200) {
                // Each of the three refresh notifications below has its own try with an empty
                // catch. An exception from one, such as a callback that is missing or of another
                // type, does not skip the others or stop finish.
                UtilToast.show("收货地址添加成功");
                //管理地址界面回调更新接口
                try {
                    ((ManageAddressActivity.ManagerCallBack) getAppCallBack(ManageAddressActivity.class)).onRefresh();
                } catch (Exception e) {
                }
                try {
                    ((AddressSelectionActivity.AddressSelectionCallBack) getAppCallBack(AddressSelectionActivity.class)).onAddressChange();
                } catch (Exception e) {
                }
                //刷新商品详情页面
                try {
                    ((NormalGoodDetailsActivity.GoodCollCallBack) BaseApplication.INSTANCE.getAppCallBack(NormalGoodDetailsActivity.class)).onRefresh(BaseApplication.BasePreferences.readUid());
                } catch (Exception e) {
                }
                finish();
            } else
                UtilToast.show(toast);
        }
    });

    private MemberAddressUpdatePost memberAddressUpdatePost = new MemberAddressUpdatePost(new AsyCallBack<MemberAddressUpdatePost.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberAddressUpdatePost.Info info) throws Exception {
            if (info.code != 200) {
                UtilToast.show(toast);
                return;
            }
            try {
                // The values passed back are read from the request object, not the form. The
                // area_id is the item's own, or the one set later by onArea.
                OnEditCallBack.onEdit(memberAddressUpdatePost.name, memberAddressUpdatePost.phone, memberAddressUpdatePost.area_id, memberAddressUpdatePost.area_info, memberAddressUpdatePost.address, memberAddressUpdatePost.status);
            } catch (Exception e) {
            }
            finish();
        }
    });
    private MemberAddressDestroyGet memberAddressDestroyGet = new MemberAddressDestroyGet(new AsyCallBack<MemberAddressDestroyGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberAddressDestroyGet.Info info) throws Exception {
            if (info.code == 200) {
                UtilToast.show("删除成功");
                try {
                    OnEditCallBack.onDelete();
                } catch (Exception e) {
                }
                finish();
            } else {
                UtilToast.show(toast);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_add_edit_address);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setEditText(name);
        setTitleName("添加新地址");
        setRightName("保存");
        // A new address: the add-address title and no delete button.
        delete.setVisibility(View.GONE);
        // Opened by StartEditActivity: fill the form from the address and update it on save.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Edit mode copies the item into the form and puts one id on both the update and delete
        // requests, so both act on the same address. A status of "1" checks the default box.
        if (isEdit) {
            ManageAddressAdapter.AreaItem item = (ManageAddressAdapter.AreaItem) getIntent().getSerializableExtra("ManageAddressAdapter.AreaItem");
            setTitleName("编辑收货地址");
            delete.setVisibility(View.VISIBLE);
            memberAddressUpdatePost.id = memberAddressDestroyGet.id = item.id;
            memberAddressUpdatePost.area_id = item.area_id;
            name.setText(item.name);
            phone.setText(item.phone);
            area.setText(item.area_info);
            address.setText(item.address);
            defaults.setCheck("1".equals(item.status));
        }
        // Registers CallBack so that the area selection screens can deliver the chosen area
        // through onArea.
        setAppCallBack(new CallBack());
    }

    @Override
    public void onRightClick(View v) {
        String name1 = name.getText().toString().trim();
        String phone1 = phone.getText().toString().trim();
        String area1 = area.getText().toString().trim();
        String address1 = address.getText().toString().trim();
        // The checks run in order and stop at the first failure, showing one toast: name, phone
        // present, phone format by UtilMatches.checkMobile, area, then street address.
        if (TextUtils.isEmpty(name1)) UtilToast.show("请输入收货人姓名");
        else if (TextUtils.isEmpty(phone1)) UtilToast.show("请输入联系号码");
        else if (!UtilMatches.checkMobile(phone1)) UtilToast.show("手机号验证失败");
        else if (TextUtils.isEmpty(area1)) UtilToast.show("请选择区域");
        else if (TextUtils.isEmpty(address1)) UtilToast.show("请输入详细地址");
        else if (isEdit) {
            // area_id is not set here, because it already came from the item or from
            // CallBack.onArea.
            memberAddressUpdatePost.name = name1;
            memberAddressUpdatePost.phone = phone1;
            memberAddressUpdatePost.area_info = area1;
            memberAddressUpdatePost.address = address1;
            // "1" marks the default address and "2" a normal one, so an unchecked box sends "2".
            memberAddressUpdatePost.status = defaults.isCheck() ? "1" : "2";
            memberAddressUpdatePost.execute(this);
        } else {
            memberAddressCreatePost.name = name1;
            memberAddressCreatePost.phone = phone1;
            memberAddressCreatePost.area_info = area1;
            memberAddressCreatePost.address = address1;
            memberAddressCreatePost.status = defaults.isCheck() ? "1" : "2";
            memberAddressCreatePost.execute(this);
        }
    }

    /**
     * Static so that StartEditActivity can set it before the activity exists. A later
     * StartEditActivity replaces it, and onDestroy clears it.
     */
    private static OnEditCallBack OnEditCallBack;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_edit_address_setting:
                //设置区域
                startVerifyActivity(ProvinceListActivity.class);
                break;
            case R.id.add_edit_address_default_layout:
                //点击默认
                defaults.setCheck(!defaults.isCheck());
                break;
            case R.id.add_edit_address_delete:
                //删除此地址
                new AffirmDialog(this, "确认要删除改地址吗?") {
                    @Override
                    public void onAffirm() {
                        // The delete request is sent only after the user confirms. Its id was set
                        // in onAsyLayoutInit from the edited item.
                        memberAddressDestroyGet.execute(context);
                    }
                }.show();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the caller's callback once this screen is destroyed.
        OnEditCallBack = null;
    }

    /**
     * Entry point for edit mode: it stores the callback first, then starts the activity with
     * isEdit set to true and the item as a Serializable extra.
     */
    public static void StartEditActivity(Context context, ManageAddressAdapter.AreaItem item, OnEditCallBack back) {
        OnEditCallBack = back;
        context.startActivity(new Intent(context, AddAddressLocationActivity.class)
                .putExtra("isEdit", true).putExtra("ManageAddressAdapter.AreaItem", item));
    }

    /**
     * Implemented by the screen that opened the editor. onEdit receives the saved fields with
     * status "1" or "2", and onDelete signals that the address was removed.
     */
    public interface OnEditCallBack {
        void onEdit(String name, String phone, String area_id, String area_info, String address, String status);

        void onDelete();
    }

    public class CallBack implements AppCallBack {
        /**
         * Joins the province, city and district names with single spaces, so P, C and D give "P C
         * D". Only the district id is kept, on whichever request this mode will send.
         */
        void onArea(AreaProvinceListGet.Info province, AreaCityListGet.Info city, AreaAreaListGet.Info district) {
            area.setText(province.area_name + " " + city.area_name + " " + district.area_name);
            if (isEdit) memberAddressUpdatePost.area_id = district.area_id;
            else memberAddressCreatePost.area_id = district.area_id;
        }
    }
}
