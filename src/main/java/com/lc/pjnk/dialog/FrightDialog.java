/*
 * Bottom sheet that chooses a delivery destination and fetches the freight for it. Two paths lead
 * to charge: a tap on a saved address, or a province, city, district walk through three area
 * requests that share one callback and one list. charge stores the address text and freight id,
 * and the freight callback uses that text to publish the result and close the dialog.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.adapter.ExpressAddressAdapter;
import com.lc.pjnk.adapter.FrightAddressAdapter;
import com.lc.pjnk.conn.AreaAreaExpressListGet;
import com.lc.pjnk.conn.AreaCityExpressListGet;
import com.lc.pjnk.conn.AreaProvinceExpressListGet;
import com.lc.pjnk.conn.ChangeFrightAsyGet;
import com.lc.pjnk.eventbus.AddressPrice;
import com.lc.pjnk.fragment.GoodsInfoFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;

/**
 * 商品页"配送至"：选自己的收货地址，或逐级选省、市、区，按该店铺的运费模板查运费。
 * 普通商品页直接改 GoodsInfoFragment 的地址和运费，拼团、砍价商品页收 AddressPrice 事件
 */
public class FrightDialog extends BaseDialog implements View.OnClickListener {

    @BoundView(R.id.fright_close)
    private View close;
    @BoundView(R.id.fright_address_layout)
    private View addressLayout;
    @BoundView(R.id.fright_address_list)
    private RecyclerView addressList;
    @BoundView(R.id.fright_other)
    private View other;
    @BoundView(R.id.fright_area_layout)
    private View areaLayout;
    @BoundView(R.id.fright_area_path)
    private TextView areaPath;
    @BoundView(R.id.fright_area_list)
    private RecyclerView areaList;

    private final Context context;
    private final List<FrightAddressAdapter.AddressChooseItem> addresses = new ArrayList<>();
    private final ExpressAddressAdapter areaAdapter;
    /**
     * Filled in as the walk goes down each level; showArea resets both to null so every walk
     * starts at province.
     */
    private ExpressAddressAdapter.ExpressAddressItem province, city;
    /**
     * Address text from the last charge call; the freight callback reads it, so it must be set
     * before the request is sent.
     */
    private String address;

    /**
     * All three levels use this callback, so each reply replaces the whole list and scrolls to the
     * top; the list always shows the level fetched last.
     */
    private final AsyCallBack<List<ExpressAddressAdapter.ExpressAddressItem>> areaCallBack = new AsyCallBack<List<ExpressAddressAdapter.ExpressAddressItem>>() {
        @Override
        public void onSuccess(String toast, int type, List<ExpressAddressAdapter.ExpressAddressItem> list) throws Exception {
            areaAdapter.setList(list);
            areaList.scrollToPosition(0);
        }
    };
    private final AreaProvinceExpressListGet areaProvinceExpressListGet = new AreaProvinceExpressListGet(areaCallBack);
    private final AreaCityExpressListGet areaCityExpressListGet = new AreaCityExpressListGet(areaCallBack);
    private final AreaAreaExpressListGet areaAreaExpressListGet = new AreaAreaExpressListGet(areaCallBack);

    private final ChangeFrightAsyGet changeFrightAsyGet = new ChangeFrightAsyGet(new AsyCallBack<ChangeFrightAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ChangeFrightAsyGet.Info info) throws Exception {
            // A code other than 200 only shows the server's toast and leaves the dialog open for
            // another choice.
            if (info.code != 200) {
                UtilToast.show(toast);
                return;
            }
            // The normal goods page gets price and renew price through a static setter; any other
            // page gets address and price as an event.
            if (context instanceof NormalGoodDetailsActivity) {
                try {
                    GoodsInfoFragment.setAddress(address, info.price, info.renew_price);
                } catch (Exception e) {
                }
            } else {
                EventBus.getDefault().post(new AddressPrice(address, info.price));
            }
            dismiss();
        }
    });

    /**
     * member_id：商品所属店铺，按它的运费模板计算
     */
    public FrightDialog(Context context, String member_id) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_views_fright);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Set once for the dialog; only freight_id changes between requests.
        changeFrightAsyGet.shop_id = member_id;
        close.setOnClickListener(this);
        other.setOnClickListener(this);

        // Saved addresses are listed only on the normal goods page and only after its goods info
        // has loaded; otherwise the list stays empty.
        if (context instanceof NormalGoodDetailsActivity && GoodsInfoFragment.currentInfo != null) {
            addresses.addAll(GoodsInfoFragment.currentInfo.address);
        }
        FrightAddressAdapter addressAdapter = new FrightAddressAdapter(context, new FrightAddressAdapter.AddressItemClick() {
            @Override
            public void onItemClick(String id) {
                // Finds the tapped id in the local copy and charges with that address's template
                // id and its area text joined to the street text.
                for (FrightAddressAdapter.AddressChooseItem item : addresses) {
                    if (item.id.equals(id)) {
                        charge(item.template_id, item.area_info + item.address);
                    }
                }
            }
        });
        addressList.setLayoutManager(addressAdapter.verticalLayoutManager(context));
        addressList.setAdapter(addressAdapter);
        addressAdapter.setList(addresses);

        areaAdapter = new ExpressAddressAdapter(context, new ExpressAddressAdapter.AddressItemClick() {
            @Override
            public void onItemClick(ExpressAddressAdapter.ExpressAddressItem item) {
                onArea(item);
            }
        });
        areaList.setLayoutManager(areaAdapter.verticalLayoutManager(context));
        areaList.setAdapter(areaAdapter);

        // With no saved addresses, the dialog opens straight on the area picker.
        if (addresses.isEmpty()) {
            showArea();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == close) {
            dismiss();
        } else if (v == other) {
            showArea();
        }
    }

    private void showArea() {
        addressLayout.setVisibility(View.GONE);
        areaLayout.setVisibility(View.VISIBLE);
        // Clears any earlier walk before provinces are loaded again.
        province = city = null;
        areaPath.setText("请选择省份");
        areaProvinceExpressListGet.execute(context);
    }

    private void onArea(ExpressAddressAdapter.ExpressAddressItem item) {
        // Type "1" is a province and "2" a city; any other type counts as a district and ends the
        // walk.
        switch (item.type) {
            case "1":
                province = item;
                areaPath.setText(province.name + " 请选择城市");
                areaCityExpressListGet.area_id = item.id;
                areaCityExpressListGet.execute(context);
                break;
            case "2":
                city = item;
                areaPath.setText(province.name + " " + city.name + " 请选择区县");
                areaAreaExpressListGet.area_id = item.id;
                areaAreaExpressListGet.execute(context);
                break;
            default:
                // Uses province and city, which the two earlier levels set.
                areaPath.setText(province.name + " " + city.name + " " + item.name);
                // 运费模板按省份区分
                charge(province.id, province.name + " " + city.name + " " + item.name);
                break;
        }
    }

    /**
     * Shared end point for both paths: the address must be stored before execute, because the
     * callback reads it.
     */
    private void charge(String freight_id, String address) {
        this.address = address;
        changeFrightAsyGet.freight_id = freight_id;
        changeFrightAsyGet.execute(context);
    }
}
