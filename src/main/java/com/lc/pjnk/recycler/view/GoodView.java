/*
 * Binds a single good row showing image, title, formatted price and sales count; a tap opens
 * NormalGoodDetailsActivity by id and thumbnail. Under HotSaleClassilyAdapter the row also shows a
 * rank number.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.adapter.HotSaleClassilyAdapter;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class GoodView extends AppRecyclerAdapter.ViewHolder<com.lc.pjnk.recycler.item.GoodItem> {

    @BoundView(R.id.good_view_image)
    private ImageView image;

    @BoundView(R.id.good_view_title)
    private TextView title;

    @BoundView(R.id.good_view_price)
    private TextView price;

    @BoundView(R.id.good_view_sales)
    private TextView sales;

    @BoundView(R.id.hot_sale_good_number)
    private TextView number;

    public GoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, final com.lc.pjnk.recycler.item.GoodItem goodItem) {
        GlideLoader.getInstance().get(object, goodItem.thumb_img, image);
        GlideLoader.getInstance().get(object, goodItem.thumb_img, image);
        title.setText(goodItem.title);
        // price goes through MoneyUtils.setMoney, while sales is a fixed label followed by
        // sale_number as given.
        price.setText(MoneyUtils.setMoney(goodItem.price));
        sales.setText("销量" + goodItem.sale_number);

        // The rank is position plus one, so the first row reads 1. Other adapters hide the view,
        // which also resets a recycled holder.
        if (adapter instanceof HotSaleClassilyAdapter) {
            number.setText("" + (position + 1));
            number.setVisibility(View.VISIBLE);
        } else {
            number.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty first argument matches what GoodsView passes outside SalePriceAdapter,
                // where that argument carries the sale price instead.
                NormalGoodDetailsActivity.StartActivity(context, "", goodItem.id, goodItem.thumb_img);
            }
        });

    }

    @Override
    public int resourceId() {
        return R.layout.item_good_view;
    }
}
