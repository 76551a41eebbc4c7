/*
 * Binds one coupon or red-packet row and styles it according to which adapter owns the holder. The
 * adapter's class picks the colors, the background, the state label and what a tap does; for
 * CouponAdapter and RedPacketAdapter, their type field also picks one of three styling helpers.
 * After that branch, every row gets the same title, amount, validity text and condition line, plus
 * a collapsible rule panel whose open state lives in the CouponItem's isShow flag. In the
 * selection adapters a tap passes the coupon back through an activity's static callback and closes
 * that activity, while in CardCouponAdapter a tap claims the coupon after a login check.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.activity.ShopCouponActivity;
import com.lc.pjnk.activity.UsePacketActivity;
import com.lc.pjnk.adapter.CardCouponAdapter;
import com.lc.pjnk.adapter.CouponAdapter;
import com.lc.pjnk.adapter.RedPacketAdapter;
import com.lc.pjnk.adapter.ShopCouponAdapter;
import com.lc.pjnk.adapter.UsePacketAdapter;
import com.lc.pjnk.conn.CouponGetCouponGet;
import com.lc.pjnk.recycler.item.CouponItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilFormat;

public class CouponView extends AppRecyclerAdapter.ViewHolder<CouponItem> {


    @BoundView(R.id.item_couponhistory_content)
    private TextView content;

    @BoundView(R.id.item_couponhistory_title)
    private TextView title;

    @BoundView(R.id.item_couponhistory_time)
    private TextView time;

    @BoundView(R.id.item_couponhistory_bg)
    private View bg;

    @BoundView(R.id.item_couponhistory_rule_layout)
    private View layout;

    @BoundView(R.id.item_couponhistory_money)
    private TextView money;

    @BoundView(R.id.item_couponhistory_unit)
    private TextView unit;

    @BoundView(R.id.item_couponhistory_rule)
    private TextView rule;

    @BoundView(R.id.item_couponhistory_arrow)
    private ImageView arrow;

    @BoundView(R.id.item_couponhistory_state)
    private TextView state;

    public CouponView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, CouponItem couponItem) {
        // Selection mode. The callback and finishActivity share one try block, so if the callback
        // throws, the activity is not finished and the exception is swallowed.
        if (adapter instanceof ShopCouponAdapter) {

            bg.setBackgroundResource(R.mipmap.coupon_history_bg_on);
            unit.setTextColor(context.getResources().getColor(R.color.fec));
            state.setVisibility(View.GONE);
            title.setTextColor(context.getResources().getColor(R.color.fec));
            money.setTextColor(context.getResources().getColor(R.color.fec));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ShopCouponActivity.OnShopCouponCallBack.onShopCoupon(couponItem);
                        BaseApplication.INSTANCE.finishActivity(ShopCouponActivity.class);
                    } catch (Exception e) {
                    }
                }
            });

        } else if (adapter instanceof CardCouponAdapter) {

            // receive_status must be non-null. "1" shows the received background and clears the
            // click action a reused row may still hold.
            if (couponItem.receive_status.equals("1")) {

                setNoUnusedCoupon(R.mipmap.coupon_history_received);
                itemView.setOnClickListener(null);

            } else {
                // Passing true keeps the state label invisible for this row, because here the
                // claim tap is on the whole row instead.
                setUnusedCoupon(true, context.getResources().getColor(R.color.fec), R.mipmap.coupon_history_bg_on);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The claim runs only once CheckLoginStartActivity reports a user_id. It
                        // reuses the single CouponGetCouponGet held by the adapter, filling
                        // user_id and coupon_id before calling execute with the coupon.
                        LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                            @Override
                            public void login(String user_id) {
                                CouponGetCouponGet couponGetCouponGet = ((CardCouponAdapter) adapter).couponGetCouponGet;
                                couponGetCouponGet.user_id = user_id;
                                couponGetCouponGet.coupon_id = couponItem.id;
                                couponGetCouponGet.execute(context, couponItem);
                            }
                        });
                    }
                });


            }

        } else if (adapter instanceof CouponAdapter) {

            // type 0 calls setUnusedCoupon with a tappable state label, 1 calls setNoUnusedCoupon
            // with the plain background, and 2 calls setHistoryCoupon. Any other value changes no
            // styling, so a recycled holder keeps its earlier look.
            switch (((CouponAdapter) adapter).type) {
                case 0:
                    setUnusedCoupon(false, context.getResources().getColor(R.color.fec), R.mipmap.coupon_history_bg_on);
                    break;
                case 1:
                    setNoUnusedCoupon(R.mipmap.coupon_history_bg);
                    break;
                case 2:
                    setHistoryCoupon();
                    break;
            }

        } else if (adapter instanceof UsePacketAdapter) {

            // Same selection pattern as ShopCouponAdapter, but with the red-packet background and
            // color, returning the item through UsePacketActivity's callback.
            bg.setBackgroundResource(R.mipmap.redpocket_history_on);
            unit.setTextColor(context.getResources().getColor(R.color.e7));
            state.setVisibility(View.GONE);
            title.setTextColor(context.getResources().getColor(R.color.e7));
            money.setTextColor(context.getResources().getColor(R.color.e7));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        UsePacketActivity.OnUsePacketCallBack.onUsePacket(couponItem);
                        BaseApplication.INSTANCE.finishActivity(UsePacketActivity.class);
                    } catch (Exception e) {
                    }
                }
            });

        } else if (adapter instanceof RedPacketAdapter) {

            // Mirrors the CouponAdapter switch, except that type 0 uses the red-packet color and
            // background.
            switch (((RedPacketAdapter) adapter).type) {
                case 0:
                    setUnusedCoupon(false, context.getResources().getColor(R.color.e7), R.mipmap.redpocket_history_on);
                    break;
                case 1:
                    setNoUnusedCoupon(R.mipmap.coupon_history_bg);
                    break;
                case 2:
                    setHistoryCoupon();
                    break;
            }

        }
        title.setText(couponItem.title);
        // actual_price must parse as a float, or load throws here. For example, "10" is parsed to
        // 10.0 and then formatted by UtilFormat.
        money.setText(UtilFormat.getInstance().formatPrice(Float.valueOf(couponItem.actual_price)));
        // Both times must be non-null. When both are "0" there is no validity window and the fixed
        // no-limit text is shown; otherwise the two strings are joined around a separator as
        // given, with no date formatting.
        if (couponItem.start_time.equals("0") && couponItem.end_time.equals("0")) {
            time.setText("无限制");
        } else {
            time.setText(couponItem.start_time + "至" + couponItem.end_time);
        }
        // The condition line formats virtual_price the same way as the amount, while the rule text
        // at the end of load inserts virtual_price unformatted.
        content.setText("消费满" + UtilFormat.getInstance().formatPrice(Float.valueOf(couponItem.virtual_price)) + "元使用");
        // The content text and the arrow both toggle isShow on the item rather than on the holder,
        // so the panel state survives recycling. notifyDataSetChanged rebinds every row, and the
        // visibility and arrow settings at the end of load then apply the new state.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponItem.isShow = !couponItem.isShow;
                adapter.notifyDataSetChanged();
            }
        });
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponItem.isShow = !couponItem.isShow;
                adapter.notifyDataSetChanged();
            }
        });
        layout.setVisibility(couponItem.isShow ? View.VISIBLE : View.GONE);
        arrow.setImageResource(couponItem.isShow ? R.mipmap.arrow_up : R.mipmap.arrow_down);
        rule.setText("1,订单消费满" + couponItem.virtual_price + "元使用(有特价商品的订单除外)\n2,不可叠加使用");
    }

    /**
     * Shared styling for claimable or usable coupons, using one color for the unit, title, amount
     * and state label. When is is true, the label is INVISIBLE and keeps its space. When it is
     * false, the label is shown and a tap tries the home callback registered for
     * NavigationActivity, then calls retainActivity for NavigationActivity even if the lookup or
     * cast threw.
     */
    public void setUnusedCoupon(boolean is, int color, int background) {
        bg.setBackgroundResource(background);
        unit.setTextColor(color);
        title.setTextColor(color);
        money.setTextColor(color);
        state.setTextColor(color);
        if (is) {
            state.setVisibility(View.INVISIBLE);
        } else {
            state.setVisibility(View.VISIBLE);
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((NavigationActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(NavigationActivity.class)).onHome();
                    } catch (Exception e) {
                    }
                    BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                }
            });
        }
    }

    /**
     * Styles the row with the s99 color over the given background and hides the state label. Any
     * listener on the label is left in place, but an invisible view receives no taps.
     */
    public void setNoUnusedCoupon(int background) {
        bg.setBackgroundResource(background);
        unit.setTextColor(context.getResources().getColor(R.color.s99));
        title.setTextColor(context.getResources().getColor(R.color.s99));
        money.setTextColor(context.getResources().getColor(R.color.s99));
        state.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as setNoUnusedCoupon, but always uses the stale background.
     */
    public void setHistoryCoupon() {
        bg.setBackgroundResource(R.mipmap.coupon_history_stale);
        unit.setTextColor(context.getResources().getColor(R.color.s99));
        title.setTextColor(context.getResources().getColor(R.color.s99));
        money.setTextColor(context.getResources().getColor(R.color.s99));
        state.setVisibility(View.INVISIBLE);
    }

    @Override
    public int resourceId() {
        return R.layout.item_coupon_history;
    }
}
