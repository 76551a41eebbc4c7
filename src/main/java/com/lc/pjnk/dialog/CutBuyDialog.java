/*
 * A bottom dialog where the user picks attribute values for one goods item and then starts a
 * cut-down request for it. The caller passes goods info, an image URL and attribute groups through
 * addData. Each change of selection in the adapter rebuilds the "已选" text. Once every group has a
 * value, it asks shopGoodsAttrGainGet for that combination's price and stock, and the answer is
 * kept in currentInfo. The confirm click copies goods_id and attr from shopGoodsAttrGainGet into
 * cutDownCreateGet, and on success CutDetailsActivity opens. myBalanceGet's callback builds a
 * one-goods order list and opens ConfirmOrderActivity with it.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.ConfirmOrderActivity;
import com.lc.pjnk.activity.CutDetailsActivity;
import com.lc.pjnk.adapter.ConfirmOrderAdapter;
import com.lc.pjnk.adapter.GoodAttributeAdapter;
import com.lc.pjnk.conn.CutDownCreateGet;
import com.lc.pjnk.conn.CutGoodAttrGainGet;
import com.lc.pjnk.conn.MyBalanceGet;
import com.lc.pjnk.conn.ShopGoodsComboListGet;
import com.lc.pjnk.conn.ShopGoodsViewGet2;
import com.lc.pjnk.entity.GoodAttributeEntity;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.utils.Mp3Utils;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilAsyHandler;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class CutBuyDialog extends BaseDialog implements View.OnClickListener {
    @BindView(R.id.cut_single_close)
    ImageView mGoodAttributeClose;
    @BindView(R.id.cut_single_image)
    ImageView mGoodAttributeImage;
    @BindView(R.id.cut_single_price)
    TextView mGoodAttributePrice;
    @BindView(R.id.cut_single_attribute)
    TextView mGoodAttributeAttribute;
    @BindView(R.id.cut_single_list_view)
    AppAdaptList mGoodAttributeListView;
    @BindView(R.id.cut_single_confirm)
    TextView mGoodAttributeConfirm;
    @BindView(R.id.cut_single_title)
    TextView title;

    /**
     * Attribute groups shown by the adapter; cleared and refilled whenever addData receives a
     * List, then passed to setList.
     */
    private List<GoodAttributeEntity> firstList = new ArrayList<>();
    /**
     * Goods info from addData; the attribute callback and the balance callback dereference it, so
     * addData must have received a ShopGoodsViewGet2.Info before either callback runs.
     */
    private ShopGoodsViewGet2.Info currentCollage;
    /**
     * Image URL shown in the header; set by a String passed to addData and replaced by the images
     * field of each attribute result.
     */
    private String currentImage;
    /**
     * Latest price/stock result for the chosen attribute combination; null until a request
     * succeeds and again while one is in progress, which onClick reads as "no resolved selection".
     */
    private CutGoodAttrGainGet.Info currentInfo;
    /**
     * On code 200 it opens CutDetailsActivity with the returned cid as "id" and type true, and the
     * dialog stays open; any other code shows the server message and dismisses.
     */
    private CutDownCreateGet cutDownCreateGet = new CutDownCreateGet(new AsyCallBack<CutDownCreateGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, CutDownCreateGet.Info info) throws Exception {
            if (info.code == 200) {
                getContext().startActivity(new Intent(getContext(), CutDetailsActivity.class).putExtra("id", info.cid).putExtra("type", true));
            } else {
                UtilToast.show(info.message);
                dismiss();
            }

        }
    });
    /**
     * Holds goods_id and attr between calls, and onClick copies both into cutDownCreateGet, so
     * these fields are the source of truth for the order.
     */
    private CutGoodAttrGainGet shopGoodsAttrGainGet = new CutGoodAttrGainGet(new AsyCallBack<CutGoodAttrGainGet.Info>() {
        @Override
        public void onStart(int what) throws Exception {
            // Clearing here means a confirm tap made while a request is pending falls into the
            // "请选择属性" or no-attribute branch, not the stock check.
            currentInfo = null;
        }

        @Override
        public void onSuccess(String toast, int type, CutGoodAttrGainGet.Info info) throws Exception {
            currentInfo = info;
            currentImage = info.images;
            GlideLoader.getInstance().get(getContext(), currentImage, mGoodAttributeImage);
            // Replaces the initial oldprice with the combination's group_price, prefixed with "¥".
            mGoodAttributePrice.setText(MoneyUtils.setMoneyAndSymbol2("¥" + info.group_price, 0.7f));
            inventory = info.inventory;
            // Sets goods_id again from currentCollage, so a null currentCollage makes this
            // callback throw.
            shopGoodsAttrGainGet.goods_id = currentCollage.titleItem.id;
            // Zero stock only shows a toast here; the confirm handler does the blocking.
            if (info.inventory == 0) {
                UtilToast.show("库存不足");
            }

        }
    });
    public GoodAttributeAdapter goodAttributeAdapter;
    public int inventory;

    /**
     * Shows the loading indicator when the request starts, and onEnd hides it again.
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onStart(int what) throws Exception {
            Http.getInstance().show(getContext());
        }

        @Override
        public void onSuccess(String toast, int type, MyBalanceGet.Info info) throws Exception {
            new ConfirmOrderAdapter.OrderPublicItem().balance = Float.valueOf(info.balance);
            // doHandler assembles the order rows, and doComplete then launches
            // ConfirmOrderActivity with them.
            new UtilAsyHandler() {
                // Shadows the dialog's currentInfo: this is a ShopGoodsComboListGet.Info used only
                // to carry the order rows.
                private ShopGoodsComboListGet.Info currentInfo;

                @Override
                protected Object doHandler() {
                    currentInfo = new ShopGoodsComboListGet.Info();
                    OrderConsigneeItem orderConsigneeItem = new OrderConsigneeItem();
                    // With no chosen address, the consignee row is still added, just with its
                    // fields left unset.
                    if (currentCollage.titleItem.addressChooseItem != null) {
                        orderConsigneeItem.id = currentCollage.titleItem.addressChooseItem.id;
                        orderConsigneeItem.name = currentCollage.titleItem.addressChooseItem.name;
                        orderConsigneeItem.phone = currentCollage.titleItem.addressChooseItem.phone;
                        orderConsigneeItem.address = currentCollage.titleItem.addressChooseItem.address;
                        orderConsigneeItem.area_info = currentCollage.titleItem.addressChooseItem.area_info;
                        orderConsigneeItem.shop_id = currentCollage.titleItem.member_id;
                    }

                    // Rows go in order: consignee, shop header, goods, bottom summary; the goods
                    // and bottom rows are built against the same orderShopItem.
                    currentInfo.list.add(orderConsigneeItem);
                    currentInfo.list.add(currentInfo.orderShopItem);

                    currentInfo.orderShopItem.isSelect = true;
                    currentInfo.orderShopItem.title = currentCollage.shopItem.title;
                    currentInfo.orderShopItem.shop_id = currentCollage.titleItem.member_id;
                    currentInfo.orderShopItem.group_status = "";
                    OrderGoodItem orderGoodItem = new OrderGoodItem(currentInfo.orderShopItem);
                    orderGoodItem.isSelect = true;
                    orderGoodItem.title = currentCollage.titleItem.title;
                    orderGoodItem.goods_id = currentCollage.titleItem.id;
                    orderGoodItem.charges = currentCollage.titleItem.charges;
                    orderGoodItem.number = 1;
                    // Parses the price back out of the displayed text by removing "¥", e.g.
                    // "¥12.5" becomes 12.5f; any other non-numeric character left in the text
                    // makes Float.valueOf throw NumberFormatException.
                    orderGoodItem.price = Float.valueOf(mGoodAttributePrice.getText().toString().replace("¥", ""));
                    orderGoodItem.thumb_img = currentImage;
                    orderGoodItem.rebate_percentage = currentCollage.titleItem.rebate_percentage;
                    // freight is a string parsed here and again for the bottom row; a non-numeric
                    // value throws.
                    orderGoodItem.freight = Float.valueOf(currentCollage.titleItem.freight);
                    orderGoodItem.attr = shopGoodsAttrGainGet.attr;
                    orderGoodItem.limited_status = 0;

                    currentInfo.list.add(orderGoodItem);

                    OrderBottomItem orderBottomItem = new OrderBottomItem(currentInfo.orderShopItem);
                    orderBottomItem.isPrivilege = true;
                    orderBottomItem.freight = Float.valueOf(currentCollage.titleItem.freight);
                    currentInfo.list.add(orderBottomItem);
                    return null;
                }

                @Override
                protected void doComplete(Object object) {
                    Mp3Utils.playAddCar(getContext(), "add_shopcart.mp3");
                    getContext().startActivity(new Intent(getContext(), ConfirmOrderActivity.class).putExtra("MemberOrderOrderAffirmGet.Info", currentInfo).putExtra("shop_id", currentCollage.titleItem.member_id));
                }
            };
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            Http.getInstance().dismiss();
        }
    });

    /**
     * Binds views after setContentView so the binding finds them, lets an outside touch cancel,
     * and installs the adapter whose onSelected drives the attribute request.
     */
    public CutBuyDialog(Context dialogContext) {
        super(dialogContext);
        setContentView(R.layout.dialog_cut_single_buy);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        mGoodAttributeListView.setAdapter(goodAttributeAdapter = new GoodAttributeAdapter<GoodAttributeEntity, GoodAttributeAdapter.ViewHolder>(getContext()) {
            @Override
            public void onSelected() {
                // A one-element array so the anonymous handler can append to it; it collects the
                // raw selected values joined by commas.
                final String[] attrAsy = {""};
                new UtilAsyHandler<String>() {
                    @Override
                    protected String doHandler() {
                        String text = "";
                        // Takes only the first selected value in each group (break); a group with
                        // nothing selected adds nothing to either string.
                        for (int i = 0; i < goodAttributeAdapter.getCount(); i++) {
                            GoodAttributeEntity goodAttributeEntity = (GoodAttributeEntity) goodAttributeAdapter.getItem(i);
                            for (int j = 0; j < goodAttributeEntity.list.size(); j++) {
                                GoodAttributeEntity.Attribute attribute = goodAttributeEntity.list.get(j);
                                if (attribute.isSelect) {
                                    text += "“" + attribute.attribute + "”     ";
                                    attrAsy[0] = attrAsy[0] + attribute.attribute + ",";
                                    break;
                                }
                            }
                        }
                        // Drops the trailing separator: with "Red" and "L" selected, attrAsy goes
                        // from "Red,L," to "Red,L", while text loses only its last space.
                        if (text.length() > 1) {
                            text = text.substring(0, text.length() - 1);
                            attrAsy[0] = attrAsy[0].substring(0, attrAsy[0].length() - 1);
                        }
                        return text;
                    }

                    @Override
                    protected void doComplete(String bean) {
                        mGoodAttributeAttribute.setText("已选:   " + bean);
                        // No comma means zero or one value was selected, so the request is sent
                        // right away, with an empty attr if nothing is selected.
                        if (!attrAsy[0].contains(",")) {
                            shopGoodsAttrGainGet.attr = attrAsy[0].trim();
                            shopGoodsAttrGainGet.execute(context);
                            return;
                        }
                        String[] split = attrAsy[0].split(",");
                        // With several values, it requests only when their count equals the group
                        // count. For example, 2 of 3 groups chosen sends nothing and leaves
                        // currentInfo as it was.
                        if (split.length == goodAttributeAdapter.getCount()) {
                            shopGoodsAttrGainGet.attr = attrAsy[0].trim();
                            shopGoodsAttrGainGet.execute(context);
                        }
                    }

                };
            }
        });
    }

    /**
     * Dispatches each argument by runtime type: goods info sets title, price and goods_id; a
     * String loads the image; a List replaces the attribute groups; anything else is ignored.
     */
    public void addData(Object... data) {
        for (int i = 0; i < data.length; i++) {
            Object datum = data[i];
            if (datum instanceof ShopGoodsViewGet2.Info) {
                currentCollage = (ShopGoodsViewGet2.Info) datum;
                ShopGoodsViewGet2.Info info = (ShopGoodsViewGet2.Info) datum;
                Log.e("addData: ", "TitleItem");
                title.setText(currentCollage.titleItem.title);
                // The initial price is oldprice, until an attribute result shows group_price.
                mGoodAttributePrice.setText(MoneyUtils.setMoneyAndSymbol2("¥" + info.titleItem.oldprice, 0.7f));
                shopGoodsAttrGainGet.goods_id = currentCollage.titleItem.id;
            } else if (datum instanceof String) {
                try {
                    Log.e("addData: ", "String");
                    // A failure while loading the image is swallowed, but currentImage is assigned
                    // before the load call.
                    GlideLoader.getInstance().get(getContext(), currentImage = (String) datum, mGoodAttributeImage);
                } catch (Exception e) {

                }
            } else if (datum instanceof List) {
                firstList.clear();
                Log.e("addData: ", "List----------------------------------------");
                List<GoodAttributeEntity> list = (List<GoodAttributeEntity>) datum;
                try {
                    String[] strings = new String[0];
                    for (int k = 0; k < list.size(); k++) {
                        GoodAttributeEntity entity = list.get(k);
                        for (int j = 0; j < entity.list.size(); j++) {
                            GoodAttributeEntity.Attribute attribute = entity.list.get(j);
                            for (int m = 0; m < strings.length; m++) {
                                attribute.isSelect = strings[m].equals(attribute.attribute);
                                if (attribute.isSelect) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // Entities are added unchanged, so any isSelect flags set by the caller carry into
                // the adapter.
                firstList.addAll(list);
                goodAttributeAdapter.setList(firstList);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public CutBuyDialog.OnEditCallBack onEditCallBack;

    /**
     * Stores the callback before showing, so it is set for the whole time the dialog is visible.
     */
    public void show(CutBuyDialog.OnEditCallBack onEditCallBack){
        this.onEditCallBack = onEditCallBack;
        super.show();
    }

    @OnClick({R.id.cut_single_close, R.id.cut_single_confirm})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cut_single_close:
                dismiss();
                break;
            case R.id.cut_single_confirm:
                // Three outcomes: a resolved combination is stock-checked and ordered; no result
                // with attribute groups present asks for a selection; no groups at all orders with
                // an empty attr.
                if (currentInfo != null) {
                    // Rejects any stock of zero or below before the create request is sent.
                    if (1 > currentInfo.inventory || currentInfo.inventory == 0) {
                        UtilToast.show("该商品数量不足");
                        return;
                    } else {
                        cutDownCreateGet.goods_id = shopGoodsAttrGainGet.goods_id;
                        cutDownCreateGet.attr = shopGoodsAttrGainGet.attr;
                        cutDownCreateGet.execute(getContext(), true);

                        // Notifies the MyFragment callback registered in BaseApplication; a
                        // missing registration or failed cast is swallowed, so the order request
                        // still stands.
                        try {
                            ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                        } catch (Exception e) {

                        }
                    }
                } else if (currentInfo == null && goodAttributeAdapter.getCount() > 0) {
                    UtilToast.show("请选择属性");
                    return;
                }

                /**
                 * 商品无属性
                 */
                if (currentInfo == null && goodAttributeAdapter.getCount() == 0) {
                    cutDownCreateGet.goods_id = shopGoodsAttrGainGet.goods_id;
                    cutDownCreateGet.attr = "";
                    cutDownCreateGet.execute(getContext(), true);

                    try {
                        ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                    } catch (Exception e) {

                    }
                }


                break;

        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Single-method callback handed to show and kept in onEditCallBack.
     */
    public interface OnEditCallBack{
        void onEdit();
    }
}
