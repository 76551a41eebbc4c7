/*
 * Binds one row holding up to two goods side by side, taken from the first two entries of a
 * GoodsItem's list. Each slot is filled in its own try block, and a null list, a short list or a
 * non-GoodItem entry makes that slot INVISIBLE so it keeps its space. When the owning adapter is
 * SalePriceAdapter, the slot shows sale_price with a yen sign and passes sale_price to
 * NormalGoodDetailsActivity. Otherwise it shows price through MoneyUtils and passes an empty
 * string.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.adapter.SalePriceAdapter;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class GoodsView extends AppRecyclerAdapter.ViewHolder<GoodsItem> {

    @BoundView(R.id.shop_gooods_view_image_1)
    private ImageView image1;

    @BoundView(R.id.shop_gooods_view_title_1)
    private TextView title1;

    @BoundView(R.id.shop_gooods_view_price_1)
    private TextView price1;

    @BoundView(R.id.good_view_sales_1)
    private TextView sales1;

    @BoundView(R.id.shop_gooods_view_layout_1)
    private View layout1;

    @BoundView(R.id.shop_gooods_view_image_2)
    private ImageView image2;

    @BoundView(R.id.shop_gooods_view_title_2)
    private TextView title2;

    @BoundView(R.id.shop_gooods_view_price_2)
    private TextView price2;

    @BoundView(R.id.good_view_sales_2)
    private TextView sales2;

    @BoundView(R.id.shop_gooods_view_layout_2)
    private View layout2;

    public GoodsView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, final GoodsItem item) {

        try {
            final GoodItem goodItem = (GoodItem) item.list.get(0);
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image1);
            title1.setText(goodItem.title);
            sales1.setText("销量" + goodItem.sale_number);
            // This is set visible before the listener and price are set, so if a later step
            // throws, the catch still makes the slot INVISIBLE.
            layout1.setVisibility(View.VISIBLE);
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context, (adapter instanceof SalePriceAdapter) ? goodItem.sale_price : "", goodItem.id, goodItem.thumb_img);
                }
            });
            if (adapter instanceof SalePriceAdapter) {
                // Plain concatenation, so a sale_price of "9.9" shows as ¥9.9 with no formatting;
                // the other branch formats price through MoneyUtils.
                price1.setText("¥" + goodItem.sale_price);
            } else {
                price1.setText(MoneyUtils.setMoney(goodItem.price));
            }
        } catch (Exception e) {
            // INVISIBLE rather than GONE, unlike CollageView, so an empty slot still occupies its
            // place in the row.
            layout1.setVisibility(View.INVISIBLE);
        }

        try {
            // A one-item list throws here, leaving only the first slot showing.
            final GoodItem goodItem = (GoodItem) item.list.get(1);
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image2);
            title2.setText(goodItem.title);
            sales2.setText("销量" + goodItem.sale_number);
            layout2.setVisibility(View.VISIBLE);
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context, (adapter instanceof SalePriceAdapter) ? goodItem.sale_price : "", goodItem.id, goodItem.thumb_img);
                }
            });
            if (adapter instanceof SalePriceAdapter) {
                price2.setText("¥" + goodItem.sale_price);
            } else {
                price2.setText(MoneyUtils.setMoney(goodItem.price));
            }

        } catch (Exception e) {
            layout2.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int resourceId() {
        return R.layout.item_goods_view;
    }
}
