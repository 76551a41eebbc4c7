/*
 * Binds the footer of one shop's block in an order-confirmation list: the buyer's note, coupon and
 * packet entries, freight, extra per-item freight and the payable total. load writes note edits
 * back into the OrderBottomItem through a TextWatcher. The coupon and packet pickers write their
 * choice into the item and then call accounting on the AppCarAdapter.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.ShopCouponActivity;
import com.lc.pjnk.activity.UsePacketActivity;
import com.lc.pjnk.recycler.item.CouponItem;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilFormat;

import java.util.List;

public class OrderBottomView extends AppCarAdapter.BottomViewHolder<OrderBottomItem> {

    @BoundView(R.id.order_bottom_coupon)
    private View coupon;

    @BoundView(R.id.order_bottom_freight)
    private TextView freightTv;

    @BoundView(R.id.order_bottom_coupon_text)
    private TextView couponText;

    @BoundView(R.id.order_bottom_message)
    private EditText message;

    @BoundView(R.id.order_bottom_packet)
    private View packet;


    @BoundView(R.id.order_bottom_packet_text)
    private TextView packetText;

    @BoundView(R.id.order_bottom_count)
    private TextView countTv;

    @BoundView(R.id.order_bottom_total)
    private TextView total;

    /**
     * Holds the watcher attached by the latest bind so that the next bind can detach it.
     */
    private TextWatcher textWatcher;

    @BoundView(R.id.order_renew_price_layout)
    private LinearLayout renewFreightLayout;

    @BoundView(R.id.order_bottom_renew_freight_tv)
    private TextView renewFreightTv;


    /**
     * Scratch values of the latest bind; renewPrice is reset to 0 before the freight step of every
     * load.
     */
    private double money;
    private float renewPrice;
    private float freight;

    public OrderBottomView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public int resourceId() {
        return R.layout.item_order_bottom;
    }

    @Override
    public void load(final Context context, final AppCarAdapter appCarAdapter, final OrderBottomItem orderBottomItem, boolean isLast) {
        // The old watcher must be removed first because the holder is reused; otherwise edits
        // would also be written into items bound earlier, and watchers would pile up on the field.
        if (textWatcher != null) {
            message.removeTextChangedListener(textWatcher);
        }
        // Added before message.setText further down, so that setText fires this watcher and writes
        // the item's own note back into it unchanged.
        message.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                orderBottomItem.message = message.getText().toString();
            }
        });

        // Taps on the coupon and packet entries get handlers only when the item allows discounts;
        // otherwise both labels show a fixed placeholder text.
        if (orderBottomItem.isPrivilege) {
            coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopCouponActivity.StartActivity(context, orderBottomItem, new ShopCouponActivity.OnShopCouponCallBack() {
                        @Override
                        public void onShopCoupon(final CouponItem couponItem) {
                            adapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderBottomItem>() {
                                @Override
                                public void onItemList(List<OrderBottomItem> list) {
                                    // Zeroes the coupon discount on every footer item in the
                                    // adapter and only then assigns the picked coupon, so the
                                    // picked coupon is the one coupon whose actual_price is left
                                    // as it was. Every item needs a non-null couponItem for this
                                    // loop.
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).couponItem.actual_price = 0;
                                    }
                                    orderBottomItem.couponItem = couponItem;
                                    appCarAdapter.accounting();
                                }
                            });
                        }
                    });

                }
            });
            packet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UsePacketActivity.StartActivity(context, orderBottomItem, new UsePacketActivity.OnUsePacketCallBack() {
                        @Override
                        public void onUsePacket(final CouponItem packetItem) {
                            adapter.getItem(new AppRecyclerAdapter.GetItemCallBack<OrderBottomItem>() {
                                @Override
                                public void onItemList(List<OrderBottomItem> list) {
                                    // Uses the same reset-then-assign steps as the coupon picker,
                                    // applied to packetItem.
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).packetItem.actual_price = 0;
                                    }
                                    orderBottomItem.packetItem = packetItem;
                                    appCarAdapter.accounting();
                                }
                            });

                        }
                    });

                }
            });
            // A zero actual_price shows the prompt text; any other value shows the discount
            // formatted by UtilFormat between a fixed prefix and suffix.
            couponText.setText(orderBottomItem.couponItem.actual_price == 0 ? "使用优惠券" : "优惠" + UtilFormat.getInstance().formatPrice(orderBottomItem.couponItem.actual_price) + "元");
            packetText.setText(orderBottomItem.packetItem.actual_price == 0 ? "使用红包" : "优惠" + UtilFormat.getInstance().formatPrice(orderBottomItem.packetItem.actual_price) + "元");
        } else {
            couponText.setText("不可用");
            packetText.setText("不可用");
        }

        freightTv.setText("¥" + UtilFormat.getInstance().formatPrice(orderBottomItem.freight));
        int count = orderBottomItem.count;
        renewPrice = 0;
        // Freight type 2 charges renew_price for every item beyond the first. With renew_price 5
        // and count 3, renewPrice is 5 × 2 = 10, and a count of 0 or 1 leaves it at 0. Other types
        // hide the extra row.
        if (orderBottomItem.freight_type == 2) {
            renewFreightLayout.setVisibility(View.VISIBLE);
            if (count > 1) {
                renewPrice = orderBottomItem.renew_price * (count - 1);
            }
            renewFreightTv.setText("¥" + UtilFormat.getInstance().formatPrice(renewPrice));
        } else {
            renewFreightLayout.setVisibility(View.GONE);
        }

        Log.e("快递", "add:" + orderBottomItem.freight);

        message.setText(orderBottomItem.message);
        countTv.setText("共" + orderBottomItem.count + "件商品  合计:");
        // Example: total 100, coupon 20, packet 5, freight 8 and renewPrice 10 give 100 − 20 − 5 +
        // 8 + 10 = 93. A coupon of 120 on a total of 100 with nothing else gives −20, which the
        // clamp below raises.
        money = orderBottomItem.total - orderBottomItem.couponItem.actual_price - orderBottomItem.packetItem.actual_price + orderBottomItem.freight + renewPrice;
        // the payable total never drops below one cent
        if (money <= 0) {
            money = 0.01;
        }
        total.setText("¥" + UtilFormat.getInstance().formatPrice(money));
    }


}
