/*
 * Bottom sheet for buying a product in a group purchase. addData fills it with the product info,
 * image, attribute groups and a type flag. Picking attributes triggers collageGoodAttrGainGet,
 * whose reply sets the group price, the stock and currentInfo, and the quantity stepper is capped
 * by that stock. The confirm click checks the quantity, then, through myBalanceGet, builds order
 * rows from the dialog's state and opens ConfirmOrderActivity. currentCollage must be set through
 * addData before an attribute reply or a confirm is handled, since both read its titleItem.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lc.pjnk.conn.CollageGoodAttrGainGet;
import com.lc.pjnk.conn.MyBalanceGet;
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

/**
 * 拼团信息对话框
 */
public class CollageCollageBuyDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Passed in through addData as an Integer and forwarded unchanged as the "collagetype" extra
     * to ConfirmOrderActivity.
     */
    private int collagetype;
    @BindView(R.id.collage_collage_close)
    ImageView mGoodAttributeClose;
    @BindView(R.id.collage_collage_image)
    ImageView mGoodAttributeImage;
    @BindView(R.id.collage_collage_price)
    TextView mGoodAttributePrice;
    @BindView(R.id.collage_collage_attribute)
    TextView mGoodAttributeAttribute;
    @BindView(R.id.collage_collage_title)
    TextView title;
    @BindView(R.id.collage_collage_list_view)
    AppAdaptList mGoodAttributeListView;
    @BindView(R.id.collage_collage_calculate)
    CalculateView mGoodAttributeCalculate;
    @BindView(R.id.collage_collage_calculate_layout)
    LinearLayout mGoodAttributeCalculateLayout;
    @BindView(R.id.collage_collage_confirm)
    TextView mGoodAttributeConfirm;

    /**
     * Holds the attribute groups from the last List given to addData; the adapter is handed this
     * same list object.
     */
    private List<GoodAttributeEntity> firstList = new ArrayList<>();
    public OnEditCallBack onEditCallBack;
    /**
     * Stock of the chosen attribute combination, set by each attribute reply. It stays 0 until a
     * reply arrives, so addNum refuses every increase before that (0 < 0 is false).
     */
    public int inventory;
    /**
     * Created in the constructor; onSelected reads its items back to find the picked values.
     */
    public GoodAttributeAdapter goodAttributeAdapter;


    /**
     * 拼团Get
     */
    private CollageGoodAttrGainGet collageGoodAttrGainGet = new CollageGoodAttrGainGet(new AsyCallBack<CollageGoodAttrGainGet.Info>() {

        @Override
        public void onSuccess(String toast, int type, CollageGoodAttrGainGet.Info info) throws Exception {
            // currentInfo becomes non-null here, and onClick checks that to decide whether the
            // attributes have been resolved.
            currentInfo = info;
            // Replaces the image with the one for the chosen attributes and records it in
            // currentImage for the order row.
            GlideLoader.getInstance().get(getContext(), currentImage = info.images, mGoodAttributeImage);
            // Re-enables the plus button in case addNum disabled it at the previous stock limit.
            mGoodAttributeCalculate.setOnAddClickListener();
            mGoodAttributePrice.setText(MoneyUtils.setMoneyAndSymbol2("¥" + info.group_price, 0.7f));
            inventory = info.inventory;
            // Reads currentCollage, so addData must have received the product info before any
            // reply is handled.
            collageGoodAttrGainGet.goods_id = CollageCollageBuyDialog.this.currentCollage.titleItem.id;
            // Clamps the chosen quantity to the new stock. For example, quantity 5 with inventory
            // 3 becomes 3; a lower quantity is left as is.
            if (info.inventory < Integer.parseInt(mGoodAttributeCalculate.getNubmer())) {
                mGoodAttributeCalculate.setNumber(info.inventory + "");
            }
        }
    });

    /**
     * 余额Get
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {

        @Override
        public void onStart(int what) throws Exception {
            // Shows a loading indicator that onEnd hides again.
            Http.getInstance().show(getContext());
        }


        @Override
        public void onSuccess(String toast, int type, MyBalanceGet.Info info) throws Exception {
            new ConfirmOrderAdapter.OrderPublicItem().balance = Float.valueOf(info.balance);

            // Builds the order rows through UtilAsyHandler: doHandler assembles them and
            // doComplete uses the result.
            new UtilAsyHandler() {
                // Shadows the dialog's currentInfo field of the same name; here it is the order
                // list handed to ConfirmOrderActivity.
                private ShopGoodsComboListGet.Info currentInfo;

                @Override
                protected Object doHandler() {
                    currentInfo = new ShopGoodsComboListGet.Info();
                    OrderConsigneeItem orderConsigneeItem = new OrderConsigneeItem();

                    // Without a chosen address the consignee item is still added, with its fields
                    // left unset.
                    if (currentCollage.titleItem.addressChooseItem != null) {
                        orderConsigneeItem.id = currentCollage.titleItem.addressChooseItem.id;
                        orderConsigneeItem.name = currentCollage.titleItem.addressChooseItem.name;
                        orderConsigneeItem.phone = currentCollage.titleItem.addressChooseItem.phone;
                        orderConsigneeItem.address = currentCollage.titleItem.addressChooseItem.address;
                        orderConsigneeItem.area_info = currentCollage.titleItem.addressChooseItem.area_info;
                        orderConsigneeItem.shop_id = currentCollage.titleItem.member_id;
                    }


                    currentInfo.list.add(orderConsigneeItem);
                    // The shop item is added before its fields are filled; the list holds the
                    // reference, so the values set below still show up.
                    currentInfo.list.add(currentInfo.orderShopItem);// 商家item

                    currentInfo.orderShopItem.isSelect = true;
                    currentInfo.orderShopItem.title = currentCollage.shopItem.title;
                    currentInfo.orderShopItem.shop_id = currentCollage.titleItem.member_id;
                    currentInfo.orderShopItem.group_status = "1";
                    OrderGoodItem orderGoodItem = new OrderGoodItem(currentInfo.orderShopItem);
                    orderGoodItem.isSelect = true;
                    orderGoodItem.title = currentCollage.titleItem.title;
                    orderGoodItem.goods_id = currentCollage.titleItem.id;
                    orderGoodItem.charges = currentCollage.titleItem.charges;
                    // The quantity is taken from the stepper at the time the balance reply is
                    // handled.
                    orderGoodItem.number = Integer.parseInt(mGoodAttributeCalculate.getNubmer());
                    // The unit price is read back from the displayed price text with the ¥ sign
                    // removed, so it reflects the price last shown.
                    orderGoodItem.price = Float.valueOf(mGoodAttributePrice.getText().toString().replace("¥", ""));
                    orderGoodItem.thumb_img = currentImage;
                    orderGoodItem.rebate_percentage = currentCollage.titleItem.rebate_percentage;
                    orderGoodItem.freight = Float.valueOf(currentCollage.titleItem.freight);
                    // Uses the attribute string last sent to the attribute fetch, comma-joined as
                    // built in onSelected or addData.
                    orderGoodItem.attr = collageGoodAttrGainGet.attr;
                    orderGoodItem.limited_status=0;
                    currentInfo.list.add(orderGoodItem);

                    // bottomItem is built on the same orderShopItem as orderGoodItem, tying both
                    // rows to one shop entry.
                    OrderBottomItem bottomItem = new OrderBottomItem(currentInfo.orderShopItem);
                    bottomItem.isPrivilege = false;
                    bottomItem.freight = Float.valueOf(currentCollage.titleItem.freight);
                    currentInfo.list.add(bottomItem);

                    return null;
                }

                @Override
                protected void doComplete(Object data) {

                    Mp3Utils.playAddCar(getContext(), "add_shopcart.mp3");
                    // Dismisses before starting ConfirmOrderActivity with the built list, shop id,
                    // group id and collagetype.
                    dismiss();
                    getContext().startActivity(new Intent(getContext(), ConfirmOrderActivity.class)
                            .putExtra("MemberOrderOrderAffirmGet.Info", currentInfo)
                            .putExtra("shop_id", currentCollage.titleItem.member_id)
                            .putExtra("type", 0)
                            .putExtra("group_id", currentCollage.titleItem.group_id)
                            .putExtra("collagetype", collagetype)

                    );
                }
            };



        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Hides the loading indicator shown in onStart.
            Http.getInstance().dismiss();
        }
    });

    public CollageCollageBuyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_collage_collage_buy2);
        setCanceledOnTouchOutside(true);
        // Binding must follow setContentView, because the binding looks up views in the window's
        // decor view.
        ButterKnife.bind(this);
        mGoodAttributeListView.setAdapter(goodAttributeAdapter = new GoodAttributeAdapter<GoodAttributeEntity, GoodAttributeAdapter.ViewHolder>(getContext()) {

            @Override
            public void onSelected() {
                // Recomputes the selection text and the comma-joined attribute string whenever a
                // value is picked.
                new UtilAsyHandler<String>() {
                    // A one-element array, so the string built in doHandler can still be read in
                    // doComplete.
                    private String[] attrAsy = new String[]{""};

                    @Override
                    protected String doHandler() {
                        String attr = "";
                        for (int i = 0; i < goodAttributeAdapter.getCount(); i++) {
                            GoodAttributeEntity item = (GoodAttributeEntity) goodAttributeAdapter.getItem(i);
                            for (int j = 0; j < item.list.size(); j++) {
                                GoodAttributeEntity.Attribute listItem = item.list.get(j);
                                // The break keeps only the first selected value of each group.
                                if (listItem.isSelect) {
                                    attr += "“" + listItem.attribute + "”     ";
                                    attrAsy[0] += listItem.attribute + ",";
                                    break;
                                }
                            }
                        }
                        // Drops the last character of each string: one trailing space of the
                        // display text and the trailing comma of the attribute string. For
                        // example, picking Red and XL in two groups gives attrAsy[0] "Red,XL".
                        if (attr.length() > 1) {
                            attr = attr.substring(0, attr.length() - 1);
                            attrAsy[0] = attrAsy[0].substring(0, attrAsy[0].length() - 1);
                        }
                        return attr;
                    }

                    @Override
                    protected void doComplete(String data) {
                        mGoodAttributeAttribute.setText("已选:   " + data);
                        // No comma means at most one value was picked, and the fetch then runs
                        // with it whatever the group count. Otherwise the fetch runs only when
                        // every group has a pick: "Red,XL" splits into 2 parts, which matches two
                        // groups.
                        if (!attrAsy[0].contains(",")) {
                            collageGoodAttrGainGet.attr = attrAsy[0].trim();
                            collageGoodAttrGainGet.execute(context);
                        } else {
                            if (attrAsy[0].split(",").length == goodAttributeAdapter.getCount()) {
                                collageGoodAttrGainGet.attr = attrAsy[0].trim();
                                collageGoodAttrGainGet.execute(context);
                            }
                        }
                    }
                };
            }
        });

        mGoodAttributeCalculate.setOnCalculateCallBack(new CalculateView.OnCalculateCallBack() {
            @Override
            public void addNum(int number) {
                // Re-enables the minus button, since any attempt to increase leaves room to
                // decrease.
                mGoodAttributeCalculate.setOnDelClickListener();
                // Example with inventory 3: number 2 becomes 3, while number 3 shows the stock
                // toast and disables the plus button.
                if (number < inventory) {
                    mGoodAttributeCalculate.setNumber((number + 1) + "");
                    mGoodAttributeCalculate.setOnDelClickListener();
                } else {
                    UtilToast.show("商品库存数量不足");
                    mGoodAttributeCalculate.setOnAddClickNull();
                }
            }

            @Override
            public void delNum(int number) {
                // Re-enables the plus button, which addNum may have disabled at the stock limit.
                mGoodAttributeCalculate.setOnAddClickListener();
                // At 0 the minus button is disabled instead; any other value drops by one, for
                // example 1 becomes 0.
                if (number != 0) {
                    mGoodAttributeCalculate.setNumber((number - 1) + "");
                } else {
                    UtilToast.show("我是有底线的");
                    mGoodAttributeCalculate.setOnDelClickNull();
                }
            }
        });
    }

    /**
     * Image URL used for the order row; set by addData's String branch and by each attribute
     * reply.
     */
    private String currentImage;
    /**
     * Product info from addData, read when an attribute reply arrives and when the order rows are
     * built.
     */
    private ShopGoodsViewGet2.Info currentCollage;
    private CollageGoodAttrGainGet.Info currentInfo;

    /**
     * Sorts each argument by its runtime type. Order matters where branches depend on each other:
     * the product info must come before the attribute list, so that goods_id is set when the list
     * triggers a fetch.
     */
    public void addData(Object... list) {
        for (int i = 0; i < list.length; i++) {
            Object item = list[i];
            if (item instanceof Integer) {
                int collagetype = (int) item;
                this.collagetype = collagetype;
                Log.e("collagetype: ","collagetype111:"+collagetype);
            } else if (item instanceof ShopGoodsViewGet2.Info) {
                currentCollage = (ShopGoodsViewGet2.Info) item;

                Log.e("addData: ","TitleItem");

                title.setText(currentCollage.titleItem.title);
                mGoodAttributePrice.setText(MoneyUtils.setMoneyAndSymbol2("¥" + ((ShopGoodsViewGet2.Info) item).titleItem.group_price, 0.7f));
                // Sets the product id that every attribute fetch sends.
                collageGoodAttrGainGet.goods_id = currentCollage.titleItem.id;
            } else if (item instanceof String) {
                try {
                    Log.e("addData: ","String");
                    // Also records the image URL, which a later attribute reply overwrites;
                    // exceptions from loading are ignored.
                    GlideLoader.getInstance().get(item, currentImage = (String) item, mGoodAttributeImage);
                } catch (Exception e) {

                }
            } else if (item instanceof List) {
                // Each List replaces the previous attribute groups rather than adding to them.
                firstList.clear();
                Log.e("addData: ","List" +
                        "----------------------------------------");
                List tList = (List) item;
                try {
                    String attr = "";
                    String[] attrAsy = new String[]{""};
                    for (int j = 0; j < tList.size(); j++) {
                        GoodAttributeEntity goodAttribute = (GoodAttributeEntity) tList.get(j);
                        for (int i1 = 0; i1 < goodAttribute.list.size(); i1++) {
                            GoodAttributeEntity.Attribute listItem = goodAttribute.list.get(i1);
                            // Unlike onSelected, every selected value counts here, not only the
                            // first in each group.
                            if (listItem.isSelect) {
                                attr += listItem.attribute + ",";
                                attrAsy[0] += listItem.attribute + ",";
                            }
                        }
                    }
                    if (attr.length() > 1) {
                        attr = attr.substring(0, attr.length() - 1);
                        attrAsy[0] = attrAsy[0].substring(0, attrAsy[0].length() - 1);
                    }
                    firstList.addAll(tList);
                    goodAttributeAdapter.setList(firstList);
                    // A fetch is attempted only when something was preselected, using the same
                    // comma rule as onSelected. A cast failure or any other exception in this
                    // branch is ignored.
                    if (!TextUtils.isEmpty(attr) && !TextUtils.isEmpty(attrAsy[0])) {
                        mGoodAttributeAttribute.setText("已选 " + attr);
                        if (!attrAsy[0].contains(",")) {
                            collageGoodAttrGainGet.attr = attrAsy[0].trim();
                            collageGoodAttrGainGet.execute(getContext());
                        } else {
                            if (attrAsy[0].split(",").length == goodAttributeAdapter.getCount()) {
                                collageGoodAttrGainGet.attr = attrAsy[0].trim();
                                collageGoodAttrGainGet.execute(getContext());
                            }
                        }
                    }

                } catch (Exception e) {

                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }


    /**
     * Stores the edit callback before showing the dialog.
     */
    public void show(OnEditCallBack onEditCallBack) {
        this.onEditCallBack = onEditCallBack;
        super.show();
    }

    @Override
    @OnClick({R.id.collage_collage_close, R.id.collage_collage_confirm, R.id.collage_collage_calculate})
    public void onClick(View v) {
        // The calculate view's clicks are routed here too, but its id matches no case.
        switch (v.getId()) {
            case R.id.collage_collage_close:
                dismiss();
                break;
            case R.id.collage_collage_confirm:
                // A non-null currentInfo means an attribute reply has arrived and inventory is
                // known.
                if (currentInfo != null) {
                    mGoodAttributeCalculate.setOnAddClickListener();
                    // Example: quantity 4 with inventory 2 resets the stepper to 2 and stops. With
                    // inventory 0 the stepper is set to 0 and the click also stops.
                    if (Integer.parseInt(mGoodAttributeCalculate.getNubmer()) > currentInfo.inventory || currentInfo.inventory==0) {
                        mGoodAttributeCalculate.setNumber(currentInfo.inventory + "");
                        UtilToast.show("该商品数量不足");
                        return;
                    }
                    if (Integer.parseInt(mGoodAttributeCalculate.getNubmer()) == 0) {
                        UtilToast.show("请选择商品数量");
                        return;
                    }
                    // The order screen opens from the balance reply; the MyFragment callback is
                    // then notified, and a missing callback or an exception from it is ignored.
                    myBalanceGet.execute(getContext(), false);
                    try {
                        MyFragment.CallBakc
                                callBakc = BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);
                        callBakc.onMyCollectionGoods();
                    } catch (Exception e) {
                    }
                } else {
                    // Without an attribute reply, a product with attribute groups must have them
                    // chosen first. A product with none goes on to the balance fetch after the
                    // quantity check.
                    if (currentInfo == null && goodAttributeAdapter.getCount() > 0) {
                        UtilToast.show("请选择属性");
                        return;
                    }
                    if (currentInfo == null && goodAttributeAdapter.getCount() == 0) {
                        if (Integer.parseInt(mGoodAttributeCalculate.getNubmer()) == 0) {
                            UtilToast.show("请选择商品数量");
                            return;
                        }
                        myBalanceGet.execute(getContext(), false);
                        try {
                            MyFragment.CallBakc
                                    callBakc = BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);
                            callBakc.onMyCollectionGoods();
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
    }

    public interface OnEditCallBack {
        void onEdit();
    }
}
