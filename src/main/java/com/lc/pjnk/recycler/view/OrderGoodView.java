/*
 * Binds one product line inside a shop block of an order list: title, attributes, quantity, price
 * and thumbnail, all read straight from the OrderGoodItem, with no click handling.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilFormat;

public class OrderGoodView extends AppCarAdapter.GoodViewHolder<OrderGoodItem> {

    @BoundView(R.id.order_good_image)
    private ImageView image;

    @BoundView(R.id.order_good_name)
    private TextView name;

    @BoundView(R.id.order_good_content)
    private TextView content;

    @BoundView(R.id.order_good_number)
    private TextView number;

    @BoundView(R.id.order_good_price)
    private TextView price;

    public OrderGoodView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public int resourceId() {
        return R.layout.item_order_good;
    }

    @Override
    public void load(Context context, AppCarAdapter appCarAdapter, final OrderGoodItem orderGoodItem, boolean isLast) {
        name.setText(orderGoodItem.title);
        // Attributes that are null, empty or the literal text "null" show as blank, so a missing
        // value never appears as that word.
        content.setText(orderGoodItem.attr == null || orderGoodItem.attr.equals("null") || orderGoodItem.attr.equals("") ? "" : orderGoodItem.attr);
        number.setText("x" + orderGoodItem.number);
        // The price is formatted by UtilFormat with the currency sign in front, and that string is
        // what MoneyUtils receives.
        price.setText(MoneyUtils.setMoneyAndSymbol("¥" + UtilFormat.getInstance().formatPrice(orderGoodItem.price)));
        GlideLoader.getInstance().get(object, orderGoodItem.thumb_img, image);
    }

}
