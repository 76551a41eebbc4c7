/*
 * Lets the user pick a product's attribute combination and quantity in a dialog anchored to the
 * bottom of the screen. The user can then add the item to the cart, go on to order confirmation,
 * or edit an existing cart line or order line. Callers fill the dialog through addData, whose
 * argument types decide which buttons show and which item is being edited, and open it with
 * show(OnEditCallBack). Each selection change rebuilds a comma-joined attribute string, copies it
 * into the cart create and update requests and sends it to ShopGoodsAttrGainGet; the reply, kept
 * in currentInfo, supplies the price, image and inventory that bound the quantity stepper and gate
 * the buttons. Buying fetches the balance first, and only its reply builds the order payload and
 * opens ConfirmOrderActivity.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.ConfirmOrderActivity;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.adapter.CarAdapter;
import com.lc.pjnk.adapter.ConfirmOrderAdapter;
import com.lc.pjnk.adapter.GoodAttributeAdapter;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.lc.pjnk.conn.MemberAddressObtainGet;
import com.lc.pjnk.conn.MemberShoppingCartCartCreateGet;
import com.lc.pjnk.conn.MemberShoppingCartCartUpdateGet;
import com.lc.pjnk.conn.MyBalanceGet;
import com.lc.pjnk.conn.ShopGoodsAttrGainGet;
import com.lc.pjnk.conn.ShopGoodsComboListGet;
import com.lc.pjnk.entity.GoodAttributeEntity;
import com.lc.pjnk.fragment.CarFragment;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.recycler.item.RushItem;
import com.lc.pjnk.utils.Mp3Utils;
import com.lc.pjnk.view.CalculateView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilAsyHandler;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性页面
 */
public class GoodAttributeDialog extends BaseDialog implements View.OnClickListener {

    @BoundView(R.id.good_attribute_close)
    private View close;
    @BoundView(R.id.good_attribute_image)
    private ImageView image;
    @BoundView(R.id.good_attribute_title)
    private TextView title;
    @BoundView(R.id.good_attribute_price)
    private TextView price;
    @BoundView(R.id.good_attribute_attribute)
    private TextView attribute;
    @BoundView(R.id.good_attribute_list_view)
    private ListView listView;
    @BoundView(R.id.good_attribute_calculate)
    private CalculateView calculate;
    /**
     * Container of the quantity stepper; it is hidden for rush items and order-line edits, so the
     * quantity there stays at whatever addData set.
     */
    @BoundView(R.id.good_attribute_calculate_layout)
    private View calculateLayout;
    @BoundView(R.id.good_attribute_add_car)
    private View add;
    @BoundView(R.id.good_attribute_buy)
    private View buy;
    /**
     * Shown only when addData receives a RushItem, replacing the add and buy buttons; its click
     * takes the same path as buy.
     */
    @BoundView(R.id.good_attribute_rush)
    private View rush;
    /**
     * Shown in place of add and buy when a cart line or order line is being edited; handled by the
     * confirm branch of onClick.
     */
    @BoundView(R.id.good_attribute_confirm)
    private View confirm;

    /**
     * Holds the attribute groups; its onSelected override is where each selection change triggers
     * the attribute lookup.
     */
    private GoodAttributeAdapter goodAttributeAdapter;

    public GoodAttributeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_good_attribute);
        listView.setAdapter(goodAttributeAdapter = new GoodAttributeAdapter(getContext()) {

            @Override
            public void onSelected() {
                // doHandler takes the first selected attribute of every group and joins them, and
                // doComplete decides from that string whether to query the server.
                new UtilAsyHandler<String>() {

                    @Override
                    protected String doHandler() {
                        String value = "";
                        // Groups with no selection add nothing, so the string can have fewer parts
                        // than there are groups; the break keeps at most one value per group.
                        for (int i = 0; i < goodAttributeAdapter.getCount(); i++) {
                            GoodAttributeEntity goodAttributeEntity = (GoodAttributeEntity) goodAttributeAdapter.getItem(i);
                            for (int k = 0; k < goodAttributeEntity.list.size(); k++) {
                                GoodAttributeEntity.Attribute attribute = goodAttributeEntity.list.get(k);
                                if (attribute.isSelect) {
                                    value += attribute.attribute + ",";
                                    break;
                                }
                            }
                        }
                        // Strips the trailing comma, e.g. "red,L," becomes "red,L"; an empty
                        // string is left as it is.
                        if(value.length() > 1) {
                            value = value.substring(0, value.length() - 1);
                        }
                        return value;
                    }

                    @Override
                    protected void doComplete(String value) {
                        Log.e("onSelected: ","已选 "+value+value.split(",").length+goodAttributeAdapter.getCount());
                        attribute.setText("已选 "+value);
                        // For an order-line edit the selection is only kept in currentAttr, and it
                        // is written back to the order item when confirm is pressed.
                        if(currentOrdeGoodItem !=null){
                            currentAttr = value;
                        }
                        // A string without a comma, meaning one selected value or none, is sent at
                        // once; with commas it is sent only when every group has a selection.
                        // Example: with three groups, "red,L" splits into 2 parts and no request
                        // goes out, while "red,L,cotton" splits into 3 and triggers the lookup.
                        if (!value.contains(",")){
                            // The same attr goes into the create and update requests, so adding or
                            // editing the cart uses the combination that was just queried.
                            shopGoodsAttrGainGet.attr = value;
                            memberShoppingCartCartUpdateGet.attr=memberShoppingCartCartCreateGet.attr=value;
                            shopGoodsAttrGainGet.execute(context);
                        } else {
                            if (value.split(",").length== goodAttributeAdapter.getCount()){
                                shopGoodsAttrGainGet.attr = value;
                                memberShoppingCartCartUpdateGet.attr=memberShoppingCartCartCreateGet.attr=value;
                                shopGoodsAttrGainGet.execute(context);
                            }
                        }
                    }
                };

            }
        });
        // The stepper callbacks receive the current number and set the new one; they also toggle
        // the add and delete buttons, and dismiss re-enables add.
        calculate.setOnCalculateCallBack(new CalculateView.OnCalculateCallBack() {
            @Override
            public void addNum(int data) {
                calculate.setOnDelClickListener();
                // Inventory limits apply only when the product has attribute groups and
                // currentInfo has arrived; with no groups the number always goes up by one.
                if (goodAttributeAdapter.getCount() > 0) {
                    // Example with inventory 5: data 4 becomes 5; data 5 shows the maximum toast
                    // and disables add; data 7 is clamped to 5 and add is disabled.
                    if (currentInfo != null && data < currentInfo.inventory) {
                        calculate.setNumber(data+1+"");
                    }else if (currentInfo != null && data == currentInfo.inventory) {
                        UtilToast.show("已达到该商品最大数量");
                        calculate.setOnAddClickNull();
                    }else if (currentInfo != null && data > currentInfo.inventory) {
                        UtilToast.show("已超过该商品最大数量");
                        calculate.setNumber(currentInfo.inventory+"");
                        calculate.setOnAddClickNull();
                    }else if (currentInfo == null ){
                        // There is no attribute info yet, so there is no stock limit to check.
                        calculate.setNumber(data+1+"");
                    }
                } else {
                    calculate.setNumber(data+1+"");
                }
            }

            @Override
            public void delNum(int data) {
                calculate.setOnAddClickListener();
                // The quantity does not go below 1 here: data 2 becomes 1, while data 1 or 0 shows
                // the cannot-decrease toast and disables the delete button.
                if (currentInfo != null && currentInfo.inventory != 0 && data <=currentInfo.inventory && data != 0 && data != 1){
                    calculate.setNumber((data-1)+"");
                }else if (data <= 1){
                    UtilToast.show("数量不能再减少了");
                    calculate.setOnDelClickNull();
                }else {
                    // Covers values above 1 when there is no info, when inventory is 0 or when
                    // data exceeds inventory, so the number still decrements.
                    calculate.setNumber((data-1)+"");
                }
            }
        });
        this.add.setOnClickListener(this);
        this.buy.setOnClickListener(this);
        this.close.setOnClickListener(this);
        this.confirm.setOnClickListener(this);
        this.rush.setOnClickListener(this);
    }

    /**
     * Attribute info for the current selection. It is null before any reply and while a request is
     * pending, because onStart clears it, and the buttons treat null as an incomplete selection
     * when groups exist.
     */
    private ShopGoodsAttrGainGet.Info currentInfo;
    /**
     * Set from a TitleItem; the add-to-cart and buy paths read its fields, so those flows depend
     * on a TitleItem having been passed to addData.
     */
    private GoodDetailsAdapter.TitleItem currentTitleItem;
    /**
     * Non-null when an order line is being edited; changes then stay local and reach the caller
     * through onEditCallBack.
     */
    private OrderGoodItem currentOrdeGoodItem;
    /**
     * Non-null when a cart line is being edited; that line is saved through the cart update
     * request.
     */
    private CarAdapter.GoodItem currentGoodItem;
    /**
     * currentImage tracks the latest image URL for the order payload and the cart-line update;
     * currentAttr holds the pending attribute string for an order-line edit.
     */
    private String currentImage, currentAttr;
    /**
     * Marks a rush purchase; in the order built after the balance reply it sets limited_status to
     * 1 and clears the privilege flag.
     */
    private RushItem currentRushItem;

    /**
     * Configures the dialog from a mix of objects, dispatched by runtime type in argument order.
     * Order matters: a List preselects attributes from the order or cart item already set, so that
     * item must come before the List, in this call or an earlier one.
     */
    public void addData(Object... data) {
        for (int i = 0; i < data.length; i++) {
            Object obj = data[i];
            Log.e("addData: ",obj+"ooo");
            if (obj instanceof GoodDetailsAdapter.TitleItem) {
                Log.e("addData: ","TitleItem");
                // One product id feeds both the attribute lookup and the cart create request; the
                // shown price is also stored as the create request's price, and a later lookup
                // reply can overwrite it.
                shopGoodsAttrGainGet.goods_id = memberShoppingCartCartCreateGet.id = (currentTitleItem = (GoodDetailsAdapter.TitleItem) obj).id;
                title.setText(currentTitleItem.title);
                price.setText("¥" + (memberShoppingCartCartCreateGet.price = currentTitleItem.price));

            } else if (obj instanceof String) {
                try {
                    Log.e("addData: ","String");
                    // A bare String is taken as the image URL; load errors are ignored, and
                    // currentImage keeps the URL for the order payload.
                    GlideLoader.getInstance().get(obj, currentImage = (String) obj, image);
                } catch (Exception e) {
                }

            } else if (obj instanceof RushItem) {
                try {
                    Log.e("addData: ","RushItem");
                    // Rush mode swaps add and buy for the rush button and hides the stepper, so
                    // the quantity stays at its current value.
                    currentRushItem = (RushItem)obj;
                    add.setVisibility(View.GONE);
                    buy.setVisibility(View.GONE);
                    rush.setVisibility(View.VISIBLE);
                    calculateLayout.setVisibility(View.GONE);
                    price.setText("¥"+currentRushItem.price);
                } catch (Exception e) {
                }

            }else if (obj instanceof CarAdapter.GoodItem) {
                Log.e("addData: ","GoodItem");
                currentGoodItem = (CarAdapter.GoodItem)obj;
                // Editing a cart line: the same goods id goes into the lookup, create and update
                // requests, and cart_id plus the current attr identify the line for the update.
                shopGoodsAttrGainGet.goods_id = memberShoppingCartCartCreateGet.id=memberShoppingCartCartUpdateGet.id=(currentGoodItem = (CarAdapter.GoodItem)obj).id;
                memberShoppingCartCartUpdateGet.cart_id=currentGoodItem.cart_id;
                memberShoppingCartCartUpdateGet.attr = currentGoodItem.attr;
                GlideLoader.getInstance().get(obj, currentGoodItem.thumb_img, image);
                title.setText(currentGoodItem.title);
                price.setText("¥"+currentGoodItem.price);
                attribute.setText("已选 "+ currentGoodItem.attr);
                // The stepper starts at the line's current number.
                calculate.setNumber(""+currentGoodItem.number);
                add.setVisibility(View.GONE);
                buy.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);
                // Looks up info for the line's existing attributes at once, so confirm can check
                // stock and send the update even if nothing is reselected.
                shopGoodsAttrGainGet.attr=currentGoodItem.attr;
                shopGoodsAttrGainGet.execute(getContext());

            }else if (obj instanceof OrderGoodItem) {
                Log.e("addData: ","这呢");
                // Editing an order line fills the dialog from the item; no lookup runs here, and
                // the stepper is hidden, so only the attributes can change.
                GlideLoader.getInstance().get(obj, (currentOrdeGoodItem = (OrderGoodItem)obj).thumb_img, image);
                title.setText(currentOrdeGoodItem.title);
                price.setText("¥"+ UtilFormat.getInstance().formatPrice(currentOrdeGoodItem.price));
                attribute.setText("已选 "+ currentOrdeGoodItem.attr);
                // Seeds currentAttr so that confirm writes back the unchanged value if nothing is
                // reselected.
                currentAttr = currentOrdeGoodItem.attr;
                calculate.setNumber(""+currentOrdeGoodItem.number);
                add.setVisibility(View.GONE);
                buy.setVisibility(View.GONE);
                calculateLayout.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);

            } else if (obj instanceof List) {
                // firstList is the adapter's backing list, so it is cleared before refilling;
                // otherwise groups would be duplicated.
                firstList.clear();
                Log.e("addData: ","List----------------------------------------");
                List<GoodAttributeEntity> list = (List) obj;
                Log.e("list--",list.size()+"--size");
                try {
                    // Attributes to preselect come from the order item first, else from the cart
                    // item; with neither, temps stays empty and the existing isSelect flags are
                    // left untouched.
                    String[] temps = new String[0];
                    if (currentOrdeGoodItem != null)
                        temps = currentOrdeGoodItem.attr.split(",");
                    else if (currentGoodItem != null)
                        temps = currentGoodItem.attr.split(",");
                    for (int j = 0; j < list.size(); j++) {
                        GoodAttributeEntity goodAttributeEntity = list.get(j);
                        for (int k = 0; k < goodAttributeEntity.list.size(); k++) {
                            GoodAttributeEntity.Attribute attribute = goodAttributeEntity.list.get(k);
                            for (int l = 0; l < temps.length; l++) {
                                // Each attribute ends selected if it equals any entry in temps and
                                // deselected otherwise, since the loop stops at the first match.
                                // Example: temps ["red","L"] marks red and L and clears every
                                // other value. A failure here, such as a null attr, is swallowed
                                // and the list is still shown.
                                attribute.isSelect = temps[l].equals(attribute.attribute);
                                if (attribute.isSelect) {
                                    Log.e("addData: ",attribute.attribute);
                                    break;
                                }
                            }
                        }
                    }
                }catch (Exception e){

                }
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

    @Override
    public void onClick(View v) {
        // Routes clicks from the close, add-to-cart, buy, rush and confirm buttons.
        switch (v.getId()) {
            case R.id.good_attribute_close:
                dismiss();
                break;
            case R.id.good_attribute_add_car:
                // Re-enables the add button, which the stepper may have disabled at the stock
                // limit.
                calculate.setOnAddClickListener();
                // The work runs only once the login check supplies a user id, which is copied into
                // all four requests that need it.
                LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String user_id) {
                        memberAddressObtainGet.user_id=memberShoppingCartCartUpdateGet.user_id=memberShoppingCartCartCreateGet.user_id=myBalanceGet.user_id=user_id;
                        new UtilAsyHandler<String>() {

                            @Override
                            protected String doHandler() {
                                // Validation returns a message to show, or null to proceed, and
                                // runs only when the product has attribute groups. The checks go
                                // in order: info must exist, the number must not exceed inventory,
                                // the number must be nonzero, and every group needs a selection.
                                if (goodAttributeAdapter.getCount() > 0) {
                                    if (currentInfo == null){
                                        return "请选择属性";
                                    }
                                    if (Integer.parseInt(calculate.getNubmer()) > currentInfo.inventory){
                                        return "该商品数量不足";
                                    }
                                    if (Integer.parseInt(calculate.getNubmer()) == 0){
                                        return "请选择商品数量";
                                    }
                                    for (int i = 0; i < goodAttributeAdapter.getCount(); i++) {
                                        GoodAttributeEntity goodAttributeEntity = (GoodAttributeEntity) goodAttributeAdapter.getItem(i);
                                        boolean select = false;
                                        for (int k = 0; k < goodAttributeEntity.list.size(); k++) {
                                            GoodAttributeEntity.Attribute attribute = goodAttributeEntity.list.get(k);
                                            if (attribute.isSelect) {
                                                select = attribute.isSelect;
                                            }
                                        }
                                        // The message names the first group that has nothing
                                        // selected.
                                        if (!select) {
                                            return "请选择" + goodAttributeEntity.title;
                                        }
                                    }
                                }

                                return null;
                            }

                            @Override
                            protected void doComplete(String sucess) {
                                // The zero check repeats here because products without groups skip
                                // validation entirely.
                                if (sucess ==null){
                                    if (Integer.parseInt(calculate.getNubmer()) == 0)
                                        UtilToast.show("请选择商品数量");
                                    else {
                                        // The stored uid is used here, replacing the id that the
                                        // login callback just assigned.
                                        memberShoppingCartCartCreateGet.user_id = BaseApplication.BasePreferences.readUid();
                                        // Fixed-price products send limited_status 1; this reads
                                        // currentTitleItem, so a TitleItem must have been
                                        // supplied.
                                        memberShoppingCartCartCreateGet.limited_status = currentTitleItem.isFixation ? "1" : "0";
                                        memberShoppingCartCartCreateGet.number = calculate.getNubmer();
                                        memberShoppingCartCartCreateGet.execute(getContext());

                                    }
                                }else {
                                    // On a stock shortfall the stepper is also set to the
                                    // inventory before the toast.
                                    if (sucess.equals("该商品数量不足")){
                                        calculate.setNumber(currentInfo.inventory+"");
                                        UtilToast.show(sucess);
                                    }else {
                                        UtilToast.show(sucess);
                                    }
                                }
                            }
                        };
                        // Notifies the profile fragment's callback; a missing or mismatched
                        // callback ends in an exception that is ignored. The same notification
                        // follows buy, rush and confirm.
                        try {
                            ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                        }catch (Exception e){

                        }

                    }
                });
                break;
            // Rush shares the buy path; both end by fetching the balance, whose reply builds the
            // order and opens confirmation.
            case R.id.good_attribute_buy:
            case R.id.good_attribute_rush:
                if (currentInfo !=null) {
                    calculate.setOnAddClickListener();
                    // Inventory 0 always fails this check, so an out-of-stock selection shows the
                    // shortfall toast and sets the stepper to 0.
                    if (Integer.parseInt(calculate.getNubmer()) <= currentInfo.inventory && currentInfo.inventory != 0) {
                        if (Integer.parseInt(calculate.getNubmer()) == 0)
                            UtilToast.show("请选择商品数量");
                        else {
                            LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                                @Override
                                public void login(String user_id) {
                                    memberAddressObtainGet.user_id=memberShoppingCartCartUpdateGet.user_id=memberShoppingCartCartCreateGet.user_id=myBalanceGet.user_id=user_id;
                                    // The balance request shows the shared loading indicator when
                                    // it starts, and its reply continues the purchase.
                                    myBalanceGet.execute(getContext(),false);
                                    try {
                                        ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                                    }catch (Exception e){

                                    }
                                }
                            });
                        }
                    } else {
                        calculate.setNumber(currentInfo.inventory+"");
                        UtilToast.show("该商品数量不足");
                    }
                }else if (currentInfo == null && goodAttributeAdapter.getCount() > 0){
                    // Groups exist but there is no info, meaning the selection is incomplete or
                    // its lookup is still pending.
                    UtilToast.show("请选择属性");
                }else if (currentInfo == null && goodAttributeAdapter.getCount() == 0){
                    // Products without attribute groups buy at the shown price, with only the
                    // zero-quantity check.
                    if (Integer.parseInt(calculate.getNubmer()) == 0)
                        UtilToast.show("请选择商品数量");
                    else {
                        LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                            @Override
                            public void login(String user_id) {
                                memberAddressObtainGet.user_id=memberShoppingCartCartUpdateGet.user_id=memberShoppingCartCartCreateGet.user_id=myBalanceGet.user_id=user_id;
                                myBalanceGet.execute(getContext(),false);
                                try {
                                    ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                                }catch (Exception e){

                                }
                            }
                        });
                    }
                }
                break;

            case R.id.good_attribute_confirm:
                // The cart item takes the stepper value right away, before the zero and stock
                // checks below.
                if(currentGoodItem !=null){
                currentGoodItem.number=Integer.parseInt(calculate.getNubmer());
                }
                if (Integer.parseInt(calculate.getNubmer()) == 0) {
                    UtilToast.show("请选择商品数量");
                }else {
                    Log.e("onClick: ","calculate.getNubmer()"+calculate.getNubmer());
                    // Order-line edits skip the server: the attr is written back and the caller's
                    // onEdit is notified. Any exception, such as a null callback, is swallowed and
                    // the dialog then stays open.
                    if (currentOrdeGoodItem!=null){
                        try {
                            Log.e("onClick: ","1111111");
                            currentOrdeGoodItem.attr=currentAttr;
                            onEditCallBack.onEdit();
                            dismiss();
                        }catch (Exception e){
                        }
                    }else {
                        // Without attribute info the cart line is left unchanged and the dialog
                        // just closes.
                        if (currentInfo == null){
                            Log.e("onClick: ","33333");
                            dismiss();
                        }else {
                        // Stock is rechecked against the info for the chosen attributes; the
                        // update request already carries the cart_id, goods id and attr from
                        // addData and the latest selection.
                        if (Integer.parseInt(calculate.getNubmer()) > currentInfo.inventory){
                            UtilToast.show("改属性商品数量不足");
                        }else{
                            Log.e("onClick: ","222222");
                        // Writing back to the cart item and closing happen in the update request's
                        // success callback.
                        memberShoppingCartCartUpdateGet.number = calculate.getNubmer();
                        memberShoppingCartCartUpdateGet.execute(getContext());
                            Log.e("onClick: ","444444");
                        }
                        }
                    }
                    try {
                        ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                    }catch (Exception e){

                    }
                }
                break;
        }
    }

    /**
     * Backing list given to the adapter; addData refills it in place.
     */
    private List<GoodAttributeEntity> firstList = new ArrayList<>();

    /**
     * 获取商品属性
     */
    private ShopGoodsAttrGainGet shopGoodsAttrGainGet = new ShopGoodsAttrGainGet(new AsyCallBack<ShopGoodsAttrGainGet.Info>() {
        // Clearing the info at the start makes the buttons treat a pending lookup as an incomplete
        // selection, so stock and price from the previous combination are not used meanwhile.
        @Override
        public void onStart(int what) throws Exception {
            currentInfo = null;
        }

        // Stores the reply and refreshes the image. When a TitleItem is present, fixed-price
        // products keep their price and reset the number to 1, while the others show the new price
        // and clamp the number. Example: inventory 3 with the stepper at 5 sets it to 3.
        @Override
        public void onSuccess(String toast, int what, ShopGoodsAttrGainGet.Info info) throws Exception {
            currentInfo = info;
            GlideLoader.getInstance().get(getContext(), currentImage=info.images, image);
            if (currentTitleItem!=null && memberShoppingCartCartUpdateGet != null){
                // Keeps the update request's attr in step with the attr just queried.
                memberShoppingCartCartUpdateGet.attr=shopGoodsAttrGainGet.attr;
                if (!currentTitleItem.isFixation) {
                    price.setText("¥" + (memberShoppingCartCartCreateGet.price = info.price));
                    calculate.setOnAddClickListener();
                    if (info.inventory < Integer.parseInt(calculate.getNubmer())) {
                        calculate.setNumber(info.inventory + "");
                    }
                }else {
                    calculate.setNumber("1");
                }
            }else {
                // Without a TitleItem, the price and the stock limit always follow the reply.
                price.setText("¥" + (memberShoppingCartCartCreateGet.price = info.price));
                if (info.inventory < Integer.parseInt(calculate.getNubmer())) {
                    calculate.setNumber(info.inventory + "");
                }
            }
        }
    });

    /**
     * Saves an edited cart line. On code 200 the caller's cart item takes the new attr, the price
     * parsed from the info, and the image before onEdit runs.
     */
    private MemberShoppingCartCartUpdateGet memberShoppingCartCartUpdateGet = new MemberShoppingCartCartUpdateGet(new AsyCallBack<MemberShoppingCartCartUpdateGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberShoppingCartCartUpdateGet.Info info) throws Exception {
            if (info.code ==200){
                try {
                    // Any exception here, such as a null currentGoodItem, currentInfo or callback,
                    // is ignored, so the dialog still closes and shows the success toast.
                    currentGoodItem.attr=memberShoppingCartCartUpdateGet.attr;
                    currentGoodItem.price= Float.valueOf(currentInfo.price);
                    currentGoodItem.thumb_img=currentImage;
                        onEditCallBack.onEdit();
                    }catch (Exception e){

                }
                dismiss();
                UtilToast.show("修改成功");
            }else {
                UtilToast.show(toast);
            }
        }
    });

    /**
     * Adds the item to the cart. On code 200 it plays the add sound, closes the dialog, asks the
     * cart fragment to refresh for the stored uid and shows a toast; otherwise it shows the
     * server's message.
     */
    private MemberShoppingCartCartCreateGet memberShoppingCartCartCreateGet = new MemberShoppingCartCartCreateGet(new AsyCallBack<MemberShoppingCartCartCreateGet.Info>() {

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int what, MemberShoppingCartCartCreateGet.Info info) throws Exception {
            if (info.code == 200) {
                //播放音频
                Mp3Utils.playAddCar(getContext(), "add_shopcart.mp3");
                dismiss();

                try {
                    ((CarFragment.CarCallBack) BaseApplication.INSTANCE.getAppCallBack(CarFragment.class)).onRefresh(BaseApplication.BasePreferences.readUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UtilToast.show("加入购物车成功");
            } else {
                UtilToast.show(toast);
            }
        }
    });

    /**
     * 默认地址
     */
    public MemberAddressObtainGet memberAddressObtainGet = new MemberAddressObtainGet(new AsyCallBack<OrderConsigneeItem>() {

        @Override
        public void onSuccess(String toast, int what, Object info, OrderConsigneeItem item) throws Exception {

        }

        // Success does nothing for this request; this handler hides the shared Http loading
        // indicator.
        @Override
        public void onEnd(String toast, int what) throws Exception {

            Http.getInstance().dismiss();
        }
    });

    /**
     * 获取账户余额
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {

        @Override
        public void onStart(int what) throws Exception {

            // Shows the shared loading indicator, which onEnd hides again.
            Http.getInstance().show(getContext());
        }

        // Builds a one-shop, one-item order from the dialog's current state and opens order
        // confirmation with it. dismiss is called right after the handler is created, without
        // waiting for its result.
        @Override
        public void onSuccess(String toast, int what, MyBalanceGet.Info info) throws Exception {
            ConfirmOrderAdapter.OrderPublicItem orderPublicItem = new ConfirmOrderAdapter.OrderPublicItem();
            orderPublicItem.balance = Float.valueOf(info.balance);
            new UtilAsyHandler() {

                // Shadows the outer currentInfo field; it holds the order payload, not the
                // attribute info.
                private ShopGoodsComboListGet.Info currentInfo;

                @Override
                protected Object doHandler() {
                    currentInfo = new ShopGoodsComboListGet.Info();
                    OrderConsigneeItem consigneeItem = new OrderConsigneeItem();
                    // Without a chosen address the consignee item stays empty but is still added
                    // as the first entry.
                    if (currentTitleItem.addressChooseItem !=null) {
                            consigneeItem.id = currentTitleItem.addressChooseItem.id;
                            consigneeItem.name = currentTitleItem.addressChooseItem.name;
                            consigneeItem.phone = currentTitleItem.addressChooseItem.phone;
                            consigneeItem.address = currentTitleItem.addressChooseItem.address;
                            consigneeItem.area_info = currentTitleItem.addressChooseItem.area_info;
                            consigneeItem.shop_id = currentTitleItem.member_id;
                    }
                    // Entries go in display order: consignee, shop header, goods item, then bottom
                    // summary; the goods and bottom items are built with the shop item.
                    currentInfo.list.add(consigneeItem);
                    currentInfo.list.add(currentInfo.orderShopItem);
                    currentInfo.orderShopItem.isSelect = true;
                    currentInfo.orderShopItem.title = currentTitleItem.shop_title;
                    currentInfo.orderShopItem.shop_id = currentTitleItem.member_id;
                    currentInfo.orderShopItem.group_status="";
                    OrderGoodItem goodItem = new OrderGoodItem(currentInfo.orderShopItem);
                    goodItem.isSelect = true;
                    goodItem.title = currentTitleItem.title;
                    goodItem.goods_id=currentTitleItem.id;
                    goodItem.charges= currentTitleItem.charges;
                    goodItem.number = Integer.parseInt(calculate.getNubmer());
                    // The price is read back from the price label by stripping the yuan sign, e.g.
                    // "¥12.5" gives 12.5, so the label must hold only the sign and a number.
                    goodItem.price = Float.valueOf(price.getText().toString().replace("¥",""));
                    goodItem.thumb_img=currentImage;
                    goodItem.rebate_percentage = currentTitleItem.rebate_percentage;
                    // The attr is the one last set on the cart create request, i.e. the latest
                    // queried selection.
                    goodItem.attr=memberShoppingCartCartCreateGet.attr;
                    Log.e("商品attr", "attr==" + goodItem.attr);

                    // A RushItem marks the goods as limited (1) and turns off the privilege flag
                    // on the bottom item.
                    goodItem.limited_status = currentRushItem != null ? 1 : 0;
                    currentInfo.list.add(goodItem);
                    OrderBottomItem bottomItem = new OrderBottomItem(currentInfo.orderShopItem);
                    bottomItem.isPrivilege = currentRushItem != null ? false : true;
                    bottomItem.freight = Float.valueOf(currentTitleItem.freight);
                    bottomItem.renew_price = Float.valueOf(currentTitleItem.renew_price);
                    bottomItem.freight_type = currentTitleItem.freight_type;
                    bottomItem.goods_id =goodItem.goods_id;
                    currentInfo.list.add(bottomItem);

                    return null;
                }

                @Override
                protected void doComplete(Object result) {
                    //播放音频
                    Mp3Utils.playAddCar(getContext(), "add_shopcart.mp3");
                    // The payload and the shop id go to ConfirmOrderActivity as extras, so the
                    // payload must be Serializable or Parcelable to fit putExtra.
                    getContext().startActivity(new Intent(getContext(), ConfirmOrderActivity.class).putExtra("MemberOrderOrderAffirmGet.Info", currentInfo).putExtra("shop_id", currentTitleItem.member_id));
                }
            };

            dismiss();
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);

            // Hides the loading indicator shown in onStart.
            Http.getInstance().dismiss();
        }
    });

    @Override
    public void dismiss() {
        super.dismiss();
        // Re-enables the stepper's add button, so the next showing does not start with it disabled
        // from an earlier stock limit.
        calculate.setOnAddClickListener();
    }

    /**
     * Set by show(OnEditCallBack); notified after an order-line confirm and after a successful
     * cart-line update.
     */
    private OnEditCallBack onEditCallBack;

    /**
     * Stores the callback before showing, so the edit paths can reach it.
     */
    public void show(OnEditCallBack onEditCallBack) {
        this.onEditCallBack = onEditCallBack;
        super.show();
    }

    /**
     * Implemented by callers that need to know when the dialog has edited a cart line or an order
     * line.
     */
    public interface OnEditCallBack {

        /**
         * Takes no arguments; the edited values are already written into the item that was passed
         * to addData.
         */
        void onEdit();
    }
}
