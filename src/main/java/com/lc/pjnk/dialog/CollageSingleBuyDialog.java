/*
 * Shows a dialog at the bottom of the window where the user picks a goods variant and a quantity,
 * then opens the order confirmation screen with a one-item order. addData fills in the title, the
 * image and the attribute groups. Each attribute choice, and any preselection, sends
 * shopGoodsAttrGainGet. Its reply sets the variant's price, image and stock in inventory and
 * currentInfo. The counter callbacks keep the quantity between 0 and that stock. Confirm checks
 * the quantity, then runs myBalanceGet. On success it builds a ShopGoodsComboListGet.Info from
 * currentCollage, the counter and the shown price, and starts ConfirmOrderActivity.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.ConfirmOrderActivity;
import com.lc.pjnk.adapter.ConfirmOrderAdapter;
import com.lc.pjnk.adapter.GoodAttributeAdapter;
import com.lc.pjnk.conn.MyBalanceGet;
import com.lc.pjnk.conn.ShopGoodsAttrGainGet;
import com.lc.pjnk.conn.ShopGoodsComboListGet;
import com.lc.pjnk.conn.ShopGoodsViewGet2;
import com.lc.pjnk.entity.GoodAttributeEntity;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.utils.Mp3Utils;
import com.lc.pjnk.view.CalculateView;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilAsyHandler;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class CollageSingleBuyDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Set by show(OnEditCallBack) just before the dialog appears.
     */
    public OnEditCallBack onEditCallBack;
    @BindView(R.id.collage_single_close)
    ImageView mGoodAttributeClose;
    @BindView(R.id.collage_single_list_view)
    AppAdaptList mGoodAttributeListView;
    @BindView(R.id.collage_single_calculate)
    CalculateView mGoodAttributeCalculate;
    @BindView(R.id.collage_single_calculate_layout)
    LinearLayout mGoodAttributeCalculateLayout;
    @BindView(R.id.collage_single_confirm)
    TextView mGoodAttributeConfirm;
    @BindView(R.id.collage_single_image)
    ImageView mGoodAttributeImage;
    @BindView(R.id.collage_single_price)
    TextView mGoodAttributePrice;
    @BindView(R.id.collage_single_attribute)
    TextView mGoodAttributeAttribute;
    /**
     * Adapter of attribute groups. Its getCount is the number of groups, which decides when a
     * selection is complete enough to query and whether confirm may go ahead without a variant
     * reply.
     */
    public GoodAttributeAdapter goodAttributeAdapter;
    /**
     * Stock of the currently resolved variant, written only by shopGoodsAttrGainGet's onSuccess.
     * Until a reply arrives it stays 0, so addNum refuses every increment.
     */
    public int inventory;
    @BindView(R.id.collage_single_title)
    TextView title;
    /**
     * Goods details passed in through addData. onSuccess and the order builder dereference it, so
     * addData must receive a ShopGoodsViewGet2.Info before any attribute reply arrives.
     */
    private ShopGoodsViewGet2.Info currentCollage;
    /**
     * List given to the adapter; addData clears and refills it for each List argument before
     * calling setList.
     */
    private List<GoodAttributeEntity> firstList = new ArrayList<>();
    /**
     * Last variant reply. It is null while a request is in flight or before any succeeds, and
     * onClick treats null as no variant resolved.
     */
    private ShopGoodsAttrGainGet.Info currentInfo;
    /**
     * Image URL last shown, taken from addData's String or from the variant reply, and copied into
     * the order row's thumbnail.
     */
    private String currentImage;
    private ShopGoodsAttrGainGet shopGoodsAttrGainGet = new ShopGoodsAttrGainGet(new AsyCallBack<ShopGoodsAttrGainGet.Info>() {

        @Override
        public void onStart(int what) throws Exception {
            // Cleared at the start so confirm cannot check against the previous variant's stock
            // while a new one loads.
            currentInfo = null;
        }

        @Override
        public void onSuccess(String toast, int what, ShopGoodsAttrGainGet.Info info)
                throws Exception {
            currentInfo = info;
            GlideLoader.getInstance().get(getContext(), currentImage = info.images, mGoodAttributeImage);
            // Restores the add listener that addNum removes with setOnAddClickNull once the count
            // reaches stock.
            mGoodAttributeCalculate.setOnAddClickListener();
            mGoodAttributePrice.setText(MoneyUtils.setMoneyAndSymbol2("¥" + info.price, 0.7f));
            inventory = info.inventory;
            // Keeps goods_id matched to currentCollage for the next request; this dereference
            // needs addData to have set currentCollage.
            shopGoodsAttrGainGet.goods_id = currentCollage.titleItem.id;
            // Clamps the counter down to the new stock, e.g. a counter of 5 with inventory 3
            // becomes 3; a larger stock leaves it unchanged.
            if (info.inventory < Integer.parseInt(mGoodAttributeCalculate.getNubmer())) {
                mGoodAttributeCalculate.setNumber(info.inventory + "");
            }
        }

    });
    /**
     * Balance request started by confirm; its success is where the order is built and the
     * confirmation screen opened.
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onStart(int what) throws Exception {
            // Shows Http's progress indicator, which onEnd hides again.
            Http.getInstance().show(getContext());
        }

        @Override
        public void onSuccess(String toast, int what, MyBalanceGet.Info info) throws Exception {
            new ConfirmOrderAdapter.OrderPublicItem().balance = Float.valueOf(info.balance);
            // doHandler builds the order model and doComplete navigates, so the screen opens only
            // after the list is complete.
            new UtilAsyHandler() {
                private ShopGoodsComboListGet.Info currentInfo;

                @Override
                protected Object doHandler() {
                    currentInfo = new ShopGoodsComboListGet.Info();

                    OrderConsigneeItem addressItem = new OrderConsigneeItem();
                    // Without a chosen address the consignee row is still added, with its fields
                    // left at their defaults.
                    if (currentCollage.titleItem.addressChooseItem != null) {
                        addressItem.id = currentCollage.titleItem.addressChooseItem.id;
                        addressItem.name = currentCollage.titleItem.addressChooseItem.name;
                        addressItem.phone = currentCollage.titleItem.addressChooseItem.phone;
                        addressItem.address = currentCollage.titleItem.addressChooseItem.address;
                        addressItem.area_info = currentCollage.titleItem.addressChooseItem.area_info;
                        addressItem.shop_id = currentCollage.titleItem.member_id;
                    }
                    // The list order is consignee row, shop header, goods row, bottom row, and the
                    // goods and bottom rows are tied to the same orderShopItem.
                    currentInfo.list.add(addressItem);

                    currentInfo.list.add(currentInfo.orderShopItem);
                    currentInfo.orderShopItem.isSelect = true;
                    currentInfo.orderShopItem.title = currentCollage.shopItem.title;
                    currentInfo.orderShopItem.shop_id = currentCollage.titleItem.member_id;
                    currentInfo.orderShopItem.group_status = "0";
                    OrderGoodItem goodItem = new OrderGoodItem(currentInfo.orderShopItem);
                    goodItem.isSelect = true;
                    goodItem.title = currentCollage.titleItem.title;
                    goodItem.goods_id = currentCollage.titleItem.id;
                    goodItem.charges = currentCollage.titleItem.charges;
                    // Quantity comes from the counter text and the unit price from the price label
                    // with "¥" removed, so both match what the user last saw. If the label is not
                    // a plain number after removal, Float.valueOf throws.
                    goodItem.number = Integer.parseInt(mGoodAttributeCalculate.getNubmer());
                    goodItem.price = Float.valueOf(mGoodAttributePrice.getText().toString().replace("¥", ""));
                    goodItem.thumb_img = currentImage;
                    goodItem.rebate_percentage = currentCollage.titleItem.rebate_percentage;
                    goodItem.freight = Float.valueOf(currentCollage.titleItem.freight);
                    // Comma-joined attribute string from the last request, e.g. "red,XL".
                    goodItem.attr = shopGoodsAttrGainGet.attr;
                    goodItem.limited_status = 0;
                    currentInfo.list.add(goodItem);
                    OrderBottomItem bottomItem = new OrderBottomItem(currentInfo.orderShopItem);
                    bottomItem.isPrivilege = true;
                    bottomItem.freight = Float.valueOf(currentCollage.titleItem.freight);
                    currentInfo.list.add(bottomItem);
                    return null;
                }

                @Override
                protected void doComplete(Object o) {
                    // A sound failure is only logged, so navigation still happens.
                    try {
                        Mp3Utils.playAddCar(getContext(), "add_shopcart.mp3");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getContext().startActivity(new Intent(getContext(), ConfirmOrderActivity.class)
                            .putExtra("MemberOrderOrderAffirmGet.Info", currentInfo)
                            .putExtra("shop_id", currentCollage.titleItem.member_id));
                }
            };

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Hides the progress indicator shown in onStart.
            Http.getInstance().dismiss();
        }
    });

    public CollageSingleBuyDialog(Context context) {
        super(context);
        // setContentView must run before ButterKnife.bind, which looks the views up in the
        // window's decor view.
        setContentView(R.layout.dialog_collage_single_buy2);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // onSelected rebuilds the "selected" label and the request string from every group each
        // time.
        mGoodAttributeListView.setAdapter(goodAttributeAdapter = new GoodAttributeAdapter<GoodAttributeEntity, GoodAttributeAdapter.ViewHolder>(getContext()) {
            @Override
            public void onSelected() {


                // One-element array so the two anonymous methods can share and change the joined
                // value.
                final String[] attrAsy = {""};
                new UtilAsyHandler<String>() {
                    @Override
                    protected String doHandler() {
                        String attr = "";
                        for (int j = 0; j < goodAttributeAdapter.getCount(); j++) {
                            GoodAttributeEntity goodAttributeEntity = (GoodAttributeEntity) goodAttributeAdapter.getItem(j);
                            for (int k = 0; k < goodAttributeEntity.list.size(); k++) {
                                GoodAttributeEntity.Attribute attribute = goodAttributeEntity.list.get(k);
                                // Only the first selected value in each group counts. The label
                                // wraps it in quotes, while attrAsy joins the values with commas.
                                if (attribute.isSelect) {
                                    attr = attr + "“" + attribute.attribute + "”     ";
                                    attrAsy[0] = attrAsy[0] + attribute.attribute + ",";
                                    break;
                                }
                            }
                        }
                        // Drops the last character: the trailing comma of attrAsy, e.g. "red,XL,"
                        // becomes "red,XL", and the last padding space of the label.
                        if (attr.length() > 1) {
                            attr = attr.substring(0, attr.length() - 1);
                            attrAsy[0] = attrAsy[0].substring(0, attrAsy[0].length() - 1);
                        }
                        return attr;
                    }

                    @Override
                    protected void doComplete(String attr) {
                        mGoodAttributeAttribute.setText("已选:   " + attr);
                        // No comma means zero or one value, and the request is sent. With two or
                        // more values it is sent only when their count equals the number of
                        // groups, e.g. "red,XL" with three groups sends nothing.
                        if (!attrAsy[0].contains(",")) {
                            shopGoodsAttrGainGet.attr = attrAsy[0].trim();
                            shopGoodsAttrGainGet.execute(context);
                        } else {
                            if (attrAsy[0].split(",").length == goodAttributeAdapter.getCount()) {
                                shopGoodsAttrGainGet.attr = attrAsy[0].trim();
                                shopGoodsAttrGainGet.execute(context);
                            }
                        }
                    }
                };


            }
        });
        // Both callbacks receive the current number before changing it.
        mGoodAttributeCalculate.setOnCalculateCallBack(new CalculateView.OnCalculateCallBack() {
            @Override
            public void addNum(int num) {
                mGoodAttributeCalculate.setOnDelClickListener();
                // Increments only below inventory, so the highest count reached is the stock. At
                // the limit the add click is switched off until onSuccess, confirm or dismiss
                // restores it.
                if (num < inventory) {
                    mGoodAttributeCalculate.setNumber(num + 1 + "");
                    mGoodAttributeCalculate.setOnDelClickListener();
                } else {
                    UtilToast.show("商品库存数量不足");
                    mGoodAttributeCalculate.setOnAddClickNull();
                }
            }

            @Override
            public void delNum(int num) {
                mGoodAttributeCalculate.setOnAddClickListener();
                // The count can fall to 0. A further press shows a toast and switches off the
                // remove click until addNum restores it.
                if (num != 0) {
                    mGoodAttributeCalculate.setNumber(num - 1 + "");
                } else {
                    UtilToast.show("我是有底线的");
                    mGoodAttributeCalculate.setOnDelClickNull();
                }
            }
        });
    }

    /**
     * Takes arguments in any mix and handles each by type, in order; anything else is ignored.
     * Pass a ShopGoodsViewGet2.Info before a List, because the List branch sends the attribute
     * request whose reply dereferences currentCollage.
     */
    public void addData(Object... data) {
        for (int i = 0; i < data.length; i++) {
            Object o = data[i];
            if (o instanceof ShopGoodsViewGet2.Info) {
                currentCollage = (ShopGoodsViewGet2.Info) o;
                Log.e("addData: ", "TitleItem");

                title.setText(currentCollage.titleItem.title);
                // Shows the old price until a variant reply replaces it with the variant price.
                mGoodAttributePrice.setText(MoneyUtils.setMoneyAndSymbol2("¥" + currentCollage.titleItem.oldprice, 0.7f));
                shopGoodsAttrGainGet.goods_id = currentCollage.titleItem.id;

                continue;
            }

            if (o instanceof String) {
                try {
                    Log.e("addData: ", "String");
                    // Loads the string as the image and remembers it; if the load throws, the
                    // argument is skipped.
                    GlideLoader.getInstance().get(o, currentImage = (String) o, mGoodAttributeImage);
                } catch (Exception e) {
                    continue;
                }
                continue;
            }

            if (!(o instanceof List)) {
                continue;
            }
            // Unlike onSelected, this loop keeps every preselected value in a group, not just the
            // first, and joins the label with commas.
            firstList.clear();
            Log.e("addData: ", "List----------------------------------------");
            List<GoodAttributeEntity> list = (List<GoodAttributeEntity>) o;
            try {

                String attr = "";
                String[] attrAsy = new String[]{""};
                for (int j = 0; j < list.size(); j++) {
                    GoodAttributeEntity goodAttributeEntity = list.get(j);
                    for (int k = 0; k < goodAttributeEntity.list.size(); k++) {
                        GoodAttributeEntity.Attribute attribute = goodAttributeEntity.list.get(k);
                        if (attribute.isSelect) {
                            attr = attr + attribute.attribute + ",";
                            attrAsy[0] = attrAsy[0] + attribute.attribute + ",";
                        }
                    }
                }
                if (attr.length() > 1) {
                    attr = attr.substring(0, attr.length() - 1);
                    attrAsy[0] = attrAsy[0].substring(0, attrAsy[0].length() - 1);
                }

                firstList.addAll(list);
                goodAttributeAdapter.setList(firstList);
                mGoodAttributeAttribute.setText("已选 " + attr);


                // Same rule as onSelected: send at once for zero or one preselected value,
                // otherwise only when the value count equals the group count.
                if (!attrAsy[0].contains(",")) {
                    shopGoodsAttrGainGet.attr = attrAsy[0].trim();
                    shopGoodsAttrGainGet.execute(getContext());
                } else {
                    if (attrAsy[0].split(",").length == goodAttributeAdapter.getCount()) {
                        shopGoodsAttrGainGet.attr = attrAsy[0].trim();
                        shopGoodsAttrGainGet.execute(getContext());
                    }
                }
            } catch (Exception e) {
                // A failure while reading the list moves on to the next argument without updating
                // the adapter or label.
                continue;
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void show(OnEditCallBack onEditCallBack) {
        this.onEditCallBack = onEditCallBack;
        super.show();
    }


    @Override
    @OnClick({R.id.collage_single_close,R.id.collage_single_calculate,R.id.collage_single_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collage_single_close:
                dismiss();
                break;
            case R.id.collage_single_confirm:
                // With a resolved variant, the quantity is checked against its stock first. For
                // example, wanting 4 with 2 in stock resets the counter to 2 and stops; zero stock
                // always stops.
                if (currentInfo != null) {
                    mGoodAttributeCalculate.setOnAddClickListener();

                    if ((Integer.parseInt(mGoodAttributeCalculate.getNubmer())) > currentInfo.inventory || currentInfo.inventory == 0) {
                        mGoodAttributeCalculate.setNumber(currentInfo.inventory + "");
                        UtilToast.show("该商品数量不足");
                        return;
                    }


                    // A quantity of 0 is refused, so a confirm that goes through always orders at
                    // least one.
                    if (Integer.parseInt(mGoodAttributeCalculate.getNubmer()) == 0) {
                        UtilToast.show("请选择商品数量");
                        return;
                    }
                    myBalanceGet.execute(getContext(), false);

                    // After the balance request starts, MyFragment's registered callback is
                    // notified; any exception there is ignored.
                    try {
                        ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                    } catch (Exception e) {
                    }

                } else {
                    // Without a variant reply, confirm is blocked while attribute groups exist.
                    // With none, only the zero check applies and the price stays the one addData
                    // showed.
                    if (currentInfo == null && goodAttributeAdapter.getCount() > 0) {
                        UtilToast.show("请选择属性");
                        return;
                    } else if (currentInfo == null && goodAttributeAdapter.getCount() == 0) {
                        if (Integer.parseInt(mGoodAttributeCalculate.getNubmer()) == 0) {
                            UtilToast.show("请选择商品数量");
                            return;
                        }
                        myBalanceGet.execute(getContext(), false);

                        try {
                            ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                        } catch (Exception e) {
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores the add click after closing so a reopened dialog can raise the count again.
        mGoodAttributeCalculate.setOnAddClickListener();
    }

    /**
     * Callback type accepted by show(OnEditCallBack).
     */
    public interface OnEditCallBack {

        void onEdit();

    }
}
