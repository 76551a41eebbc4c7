/*
 * Binds one row of a two-column group-buy goods list, where the first two entries of the
 * GoodsItem's list fill the left and right cards. load fills each card in its own try block, so a
 * missing, null or non-GoodItem entry hides only that card and the other still shows. Tapping a
 * visible card opens NormalGoodDetailsActivity with an empty first argument plus the good's id and
 * thumbnail.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

/**
 * 处理拼团
 */
public class CollageView extends AppRecyclerAdapter.ViewHolder<GoodsItem> {

    /**
     * Fields ending in 1 belong to the left card (list index 0), and the fields ending in 2 below
     * belong to the right card (index 1).
     */
    @BoundView(R.id.collage_shop_goodlist_item_pic)
    ImageView pic1;

    @BoundView(R.id.collage_shop_goodlist_item_money)
    TextView price1;

    @BoundView(R.id.collage_shop_goodlist_item_bigmoney)
    TextView mItemBigmoney;

    @BoundView(R.id.collage_shop_goodlist_item_p)
    ImageView mItemP;

    @BoundView(R.id.collage_shop_goodlist2_title)
    TextView title1;

    @BoundView(R.id.collage_shop_goodlist2_number)
    TextView number1;

    @BoundView(R.id.collage_shop_goodlist2_item)
    LinearLayout bg1;

    @BoundView(R.id.collage_shop_goodlist_item_pic2)
    ImageView pic2;

    @BoundView(R.id.collage_shop_goodlist_item_money2)
    TextView price2;

    @BoundView(R.id.collage_shop_goodlist_item_bigmoney2)
    TextView mItemBigmoney2;

    @BoundView(R.id.collage_shop_goodlist_item_p2)
    ImageView mItemP2;

    @BoundView(R.id.collage_shop_goodlist2_title2)
    TextView title2;

    @BoundView(R.id.collage_shop_goodlist2_number2)
    TextView number2;

    @BoundView(R.id.collage_shop_goodlist2_item2)
    LinearLayout bg2;

    public CollageView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, GoodsItem item) {
        // These run on every bind, outside the try blocks, so they apply even when a card is
        // hidden later in this method.
        MoneyUtils.setLine(mItemBigmoney);
        MoneyUtils.setLine(mItemBigmoney2);
        try {
            // Throws when list is null or empty, or when the entry is not a GoodItem; each of
            // these lands in the catch and hides the left card.
            GoodItem goodItem = (GoodItem) item.list.get(0);
                GlideLoader.getInstance().get(context, goodItem.thumb_img, pic1);
                title1.setText(goodItem.title);
                // group_number is joined with a fixed suffix, so a value of 3 shows as 3人团.
                number1.setText(goodItem.group_number+"人团");
                // The group price goes through MoneyUtils with its symbol, while the original
                // price on the next line is set as the raw string.
                price1.setText(MoneyUtils.setMoneyAndSymbol(goodItem.group_price));
                mItemBigmoney.setText(goodItem.price);
                bg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context,"",goodItem.id,goodItem.thumb_img);
                    }
                });
            // Visibility is set back to VISIBLE on success because a recycled holder may have
            // hidden this card for an earlier row.
            bg1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            bg1.setVisibility(View.GONE);
        }
        try {
            // A list with only one entry throws here, so a single-item row shows just the left
            // card.
            GoodItem goodItem = (GoodItem) item.list.get(1);
                GlideLoader.getInstance().get(context, goodItem.thumb_img, pic2);
                title2.setText(goodItem.title);
                number2.setText(goodItem.group_number+"人团");
                price2.setText(MoneyUtils.setMoneyAndSymbol(goodItem.group_price));
                mItemBigmoney2.setText(goodItem.price);
                bg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context,"",goodItem.id,goodItem.thumb_img);
                    }
                });
            bg2.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            bg2.setVisibility(View.GONE);
        }
    }

    @Override
    public int resourceId() {
        return R.layout.good_list_collage;
    }
}
