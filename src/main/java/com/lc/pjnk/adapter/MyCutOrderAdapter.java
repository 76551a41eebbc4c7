/*
 * Lists the user's cut orders and drives the pay flow that turns one of them into a confirm-order
 * screen. Each row shows the goods image, title, original price and current price, and maps status
 * "1", "2" and "3" to a bottom-bar type and a state icon. Paying runs a chain inside the row's
 * holder: onPay stores the item and requests the goods view, the goods success requests the
 * balance, and the balance success builds an order list and opens ConfirmOrderActivity. The
 * request objects and the cutInfo and payItem fields belong to each holder, so each step reads
 * what the previous step of the same holder saved.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.CollageOrderDetailsActivity;
import com.lc.pjnk.activity.ConfirmOrderActivity;
import com.lc.pjnk.activity.CutDetailsActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.conn.MyBalanceGet;
import com.lc.pjnk.conn.ShopGoodsComboListGet;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.utils.Mp3Utils;
import com.lc.pjnk.view.CutBottomBar;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilAsyHandler;

/**
 * Registers a single row type, MyCutOrderItem, rendered by MyCutOrderView.
 */
public class MyCutOrderAdapter extends AppCarAdapter {

    public MyCutOrderAdapter(Context context) {
        super(context);
        addItemHolder(MyCutOrderItem.class, MyCutOrderView.class);
    }

    public static class MyCutOrderView extends AppRecyclerAdapter.ViewHolder<MyCutOrderItem> {

        @BoundView(R.id.cut_good_bg)
        LinearLayout mCutGoodBg;//背景
        @BoundView(R.id.cut_good_state)
        ImageView state;//状态 ：正在砍价 砍价成功 砍价失败
        @BoundView(R.id.cut_good_iv)
        ImageView mGoodIv;//商品图片
        @BoundView(R.id.cut_good_title)
        TextView mGoodTitle;//商品标题
        @BoundView(R.id.cut_good_yj)
        TextView mGoodYj;//原价
        @BoundView(R.id.cut_good_xj)
        TextView mGoodXj;//现价
        @BoundView(R.id.cut_bottom_bar)
        CutBottomBar mCutBottomBar;
        public MyCutOrderItem myCutOrderItem;
        /**
         * The item whose pay button was pressed, kept so the later order-building step still uses
         * it after the goods request returns.
         */
        private MyCutOrderItem payItem;
        /**
         * Goods details from the latest goods-view response; the order-building step reads the
         * address, shop, charges, rebate and freight from it.
         */
        public CollageShopGoodsViewGet.Info cutInfo;
        public MyCutOrderView(AppRecyclerAdapter adapter, final Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.my_cut;
        }

        @Override
        public void load(int position, final MyCutOrderItem item) {
            // Replaced on every bind, so it always names the item this holder currently shows.
            myCutOrderItem = item;
            GlideLoader.getInstance().get(context, item.thumb_img, mGoodIv);
            mGoodTitle.setText(item.title);
            // Status "1" maps to bar type 1 with the in-progress icon, "2" to type 0 with the
            // success icon, and "3" to type 2 with the fail icon. Any other value leaves the bar
            // type and icon as the holder last had them.
            if ("1".equals(item.status)) {//正在砍价
                mCutBottomBar.setType(1);
                state.setImageResource(R.mipmap.my_collage_ing);
            } else if ("2".equals(item.status)) {//成功
                mCutBottomBar.setType(0);
                state.setImageResource(R.mipmap.my_collage_success);
            } else if ("3".equals(item.status)) {//失败
                mCutBottomBar.setType(2);
                state.setImageResource(R.mipmap.my_collage_fail);
            }
            // Original price with a ¥ prefix, so price "59" shows "¥59", then passed to
            // MoneyUtils.setLine. The current price goes through setMoneyAndSymbol2 with a 0.8f
            // argument.
            mGoodYj.setText("¥" + item.price);
            MoneyUtils.setLine(mGoodYj);
            mGoodXj.setText(MoneyUtils.setMoneyAndSymbol2("¥" + item.now_money, 0.8f));

            // The callback is set again on every bind so its actions capture this row's item.
            // onCutDes and onContinue both open CutDetailsActivity with the item id and type
            // false.
            mCutBottomBar.setOnOrderFunctionCallBack(new CutBottomBar.OnOrderFunctionCallBack() {
                @Override
                public void onPay() {
                    // Sets the goods id on this holder's request object before executing it; the
                    // request's success continues the chain.
                    payItem = item;
                    collageShopGoodsViewGet.id = item.goods_id;
                    collageShopGoodsViewGet.execute(context, true);
                }

                @Override
                public void onCutDes() {
                    context.startActivity(new Intent(context, CutDetailsActivity.class)
                            .putExtra("id", item.id)
                            .putExtra("type", false));
                }

                @Override
                public void onOrderDes() {
                    context.startActivity(new Intent(context, CollageOrderDetailsActivity.class)
                            .putExtra("order_number", item.order_number)
                            .putExtra("type", item.status));
                }

                @Override
                public void onContinue() {
                    context.startActivity(new Intent(context, CutDetailsActivity.class)
                            .putExtra("id", item.id)
                            .putExtra("type", false));
                }

                @Override
                public void onCutAgain() {
                    NormalGoodDetailsActivity.StartActivity(context,"",item.goods_id,"");
                }
            });
        }

        /**
         * Second step of the pay chain: saves the goods details, calls Http show, then requests
         * the balance. The dismiss call in the balance request's onEnd pairs with this show.
         */
        private CollageShopGoodsViewGet collageShopGoodsViewGet = new CollageShopGoodsViewGet(new AsyCallBack<CollageShopGoodsViewGet.Info>() {
            @Override
            public void onSuccess(String toast, int type, CollageShopGoodsViewGet.Info info) throws Exception {
                cutInfo = info;

                Http.getInstance().show(context);
                myBalanceGet.execute(context);

            }
        });

        private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>(){
            @Override
            public void onSuccess(String toast, int type, MyBalanceGet.Info info) throws Exception {
                ConfirmOrderAdapter.OrderPublicItem balanceItem = new ConfirmOrderAdapter.OrderPublicItem();
                // The balance string is parsed as a float; a non-numeric value throws
                // NumberFormatException.
                balanceItem.balance = Float.valueOf(info.balance);

                //跳转确认订单页面了
                new UtilAsyHandler(){
                    private ShopGoodsComboListGet.Info currentInfo;
                    @Override
                    protected Object doHandler() {
                        // Builds the order list in the order the confirm page receives it:
                        // consignee, shop, one goods row, then the freight row.
                        currentInfo = new ShopGoodsComboListGet.Info();
                        //收货地址
                        OrderConsigneeItem consigneeItem = new OrderConsigneeItem();
                        // Without a chosen address the consignee item is still added, with its
                        // fields left unset.
                        if (cutInfo.titleItem.addressChooseItem != null){
                            consigneeItem.id = cutInfo.titleItem.addressChooseItem.id;
                            consigneeItem.name = cutInfo.titleItem.addressChooseItem.name;
                            consigneeItem.phone = cutInfo.titleItem.addressChooseItem.phone;
                            consigneeItem.address = cutInfo.titleItem.addressChooseItem.address;
                            consigneeItem.area_info = cutInfo.titleItem.addressChooseItem.area_info;
                            consigneeItem.shop_id  = cutInfo.titleItem.member_id;
                        }

                        //店铺信息
                        currentInfo.list.add(consigneeItem);
                        // The shop item is added before its fields are filled; this works because
                        // the list holds the same object that is filled next.
                        currentInfo.list.add(currentInfo.orderShopItem);
                        currentInfo.orderShopItem.isSelect = true;
                        currentInfo.orderShopItem.title = cutInfo.shopItem.title;
                        currentInfo.orderShopItem.shop_id = cutInfo.titleItem.member_id;
                        currentInfo.orderShopItem.group_status = "2";

                        //商品信息
                        final OrderGoodItem orderGoodItem = new OrderGoodItem(currentInfo.orderShopItem);
                        orderGoodItem.isSelect = true;
                        orderGoodItem.title = currentInfo.orderShopItem.title;
                        orderGoodItem.goods_id = payItem.goods_id;
                        orderGoodItem.charges = cutInfo.titleItem.charges;
                        orderGoodItem.number = 1;
                        orderGoodItem.price = Float.valueOf(payItem.now_money);
                        orderGoodItem.thumb_img = payItem.thumb_img;
                        orderGoodItem.rebate_percentage = cutInfo.titleItem.rebate_percentage;
                        orderGoodItem.freight = Float.valueOf(cutInfo.titleItem.freight);
                        orderGoodItem.attr = payItem.attr;
                        orderGoodItem.limited_status = 0;
                        currentInfo.list.add(orderGoodItem);

                        //运费满减信息
                        final OrderBottomItem orderBottomItem = new OrderBottomItem(currentInfo.orderShopItem);
                        orderBottomItem.isPrivilege = true;
                        orderBottomItem.freight = Float.valueOf(cutInfo.titleItem.freight);
                        currentInfo.list.add(orderBottomItem);
                        return null;
                    }

                    // Runs after doHandler and reads the currentInfo that doHandler filled. It
                    // plays the add-to-cart sound and opens ConfirmOrderActivity with the order
                    // list, the shop id, collagetype 2, type 1, and the paid item's id as
                    // group_id.
                    @Override
                    protected void doComplete(Object info1) {

                        Mp3Utils.playAddCar(context, "add_shopcart.mp3");
                        context.startActivity(new Intent(context, ConfirmOrderActivity.class).putExtra("MemberOrderOrderAffirmGet.Info",
                                currentInfo).putExtra("shop_id", cutInfo.titleItem.member_id)
                                .putExtra("collagetype", 2).putExtra("type", 1)
                                .putExtra("group_id", payItem.id));
                    }
                };
            }

            // Calls dismiss when the balance request ends, matching the show called in the goods
            // step.
            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                Http.getInstance().dismiss();
            }
        });

    }

    /**
     * Row data for one cut order. load reads status as "1", "2" or "3", and the price strings are
     * parsed only where the pay flow needs numbers.
     */
    public static class MyCutOrderItem extends AppRecyclerAdapter.Item {
           public String id;
           public String order_number;
           public String goods_id;
           public String title;
           public String thumb_img;
           public String status;
           public String price;
           public String now_money;
           public String member_id;
           public String final_money;
           public int end_time;
           public String attr;
    }
}
