/*
 * Lists the goods of one combo offer and turns them into an order for ConfirmOrderActivity. The
 * combo and shop come from serialized TitleItem and ComboItem extras. The list request fills the
 * adapter and the price labels and keeps the whole response in currentInfo. A click first blocks
 * buying from the user's own shop. After login it runs a balance request; that request's success
 * starts an address request, whose success rebuilds currentInfo.list into order rows and opens the
 * confirmation screen.
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ComboAdapter;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.lc.pjnk.conn.MemberAddressObtainGet;
import com.lc.pjnk.conn.MyBalanceGet;
import com.lc.pjnk.conn.ShopGoodsComboListGet;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
import com.lc.pjnk.view.AsyActivityView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilAsyHandler;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class ComboActivity extends BaseActivity {

    @BoundView(R.id.combo_recycler_view)
    private RecyclerView recyclerView;
    @BoundView(R.id.combo_total)
    private TextView total;
    @BoundView(R.id.combo_price)
    private TextView price;

    private ComboAdapter adapter;
    /**
     * Holds the combo shop's member id after layout init. onClick compares it with the logged-in
     * uid to stop users buying from their own shop.
     */
    private String shop_id = "0";
    /**
     * Last combo list response. The buy flow reuses its orderShopItem and price and rewrites its
     * list into order rows.
     */
    private ShopGoodsComboListGet.Info currentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_combo);
    }

    @Override
    public void onAsyLayoutInit(Bundle saveInstanceState) {
        setTitleName("优惠套餐");

        recyclerView.setAdapter(adapter = new ComboAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));

        GoodDetailsAdapter.TitleItem titleItem = (GoodDetailsAdapter.TitleItem) getIntent().getSerializableExtra("TitleItem");
        GoodDetailsAdapter.ComboItem comboItem = (GoodDetailsAdapter.ComboItem) getIntent().getSerializableExtra("ComboItem");


        shopGoodsComboListGet.combo_id = comboItem.combo_id;
        // shop_id is also kept on the activity for the own-shop check in onClick.
        shopGoodsComboListGet.shop_id = shop_id = titleItem.member_id;
        shopGoodsComboListGet.shop_title = titleItem.shop_title;
        shopGoodsComboListGet.execute(context);
    }

    private ShopGoodsComboListGet shopGoodsComboListGet = new ShopGoodsComboListGet(new AsyCallBack<ShopGoodsComboListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ShopGoodsComboListGet.Info info) throws Exception {
            currentInfo = info;

            // The adapter gets its own copy: the buy step clears currentInfo.list and rebuilds it
            // from the adapter's goods.
            adapter.setList(new ArrayList<>(info.list));
            // Prices arrive as strings and are parsed with Float.valueOf before formatting, so a
            // non-numeric value throws inside this callback.
            total.setText("¥" + UtilFormat.getInstance().formatPrice(((Float.valueOf(info.price.total)))));
            price.setText("优惠：" + "¥" + UtilFormat.getInstance().formatPrice(((Float.valueOf(info.price.combo_price)))));

            // An empty combo shows the shared empty view for this request type. The labels above
            // are still set first.
            if (info.list.size() == 0) {
                AsyActivityView.nothing(context, ShopGoodsComboListGet.class);
            }
        }
    });

    /**
     * Checks the own-shop case first, then starts the purchase chain only once the login check
     * hands back a user id.
     */
    public void onClick(View v) {
        if (shop_id != null && shop_id.equals(BaseApplication.BasePreferences.readUid())) {
            UtilToast.show("您不能购买自己商铺的商品");
            return;
        }

        LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack() {
            @Override
            public void login(String user_id) {
                // Both requests get the same user id, because the address request runs from the
                // balance callback.
                myBalanceGet.user_id = memberAddressObtainGet.user_id = user_id;
                myBalanceGet.execute(context, false);
            }
        });
    }

    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onStart(int what) throws Exception {
            // The progress dialog shown here stays up across the address request. It is dismissed
            // either on balance failure or in the address request's onEnd.
            Http.getInstance().show(context);
        }

        @Override
        public void onSuccess(String toast, int type, MyBalanceGet.Info info) throws Exception {
            // The balance data itself is not read; its success only gates the address request.
            memberAddressObtainGet.execute(context, false);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            Http.getInstance().dismiss();
        }
    });

    public MemberAddressObtainGet memberAddressObtainGet = new MemberAddressObtainGet(new AsyCallBack<OrderConsigneeItem>() {
        @Override
        public void onSuccess(String toast, int type, Object object, final OrderConsigneeItem orderConsigneeItem) throws Exception {
            // doHandler rebuilds the list, and doComplete opens the confirmation screen after that
            // rebuild returns.
            new UtilAsyHandler() {
                @Override
                protected Object doHandler() {
                    // Resulting rows in order: consignee, shop header, each combo good from the
                    // adapter, then a bottom row.
                    currentInfo.list.clear();
                    currentInfo.list.add(orderConsigneeItem);
                    currentInfo.list.add(currentInfo.orderShopItem);
                    currentInfo.list.addAll(adapter.getList());

                    OrderBottomItem orderBottomItem = new OrderBottomItem(currentInfo.orderShopItem);
                    // The bottom row shows the combo price rather than price.total, with privilege
                    // and total display switched off.
                    orderBottomItem.total = currentInfo.price.combo_price;
                    orderBottomItem.isPrivilege = false;
                    orderBottomItem.isTotal = false;
                    currentInfo.list.add(orderBottomItem);
                    return null;
                }

                @Override
                protected void doComplete(Object object) {
                    startActivity(new Intent(context, ConfirmOrderActivity.class).putExtra("MemberOrderOrderAffirmGet.Info", currentInfo));
                }
            };
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            Http.getInstance().dismiss();
        }
    });
}
