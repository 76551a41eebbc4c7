/*
 * Binds a GoodsItem pair as two group-buy product cards side by side. Each half reads one entry of
 * item.list and fills the image, title, team size, group price, struck-through original price and
 * sold count. Tapping a card opens NormalGoodDetailsActivity. A half whose entry is missing or
 * unreadable is hidden by its catch block, so a pair with one good shows only the left card.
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

public class CollageGoodListView extends AppRecyclerAdapter.ViewHolder<GoodsItem> {
    @BoundView(R.id.collage_detail_goodlist_pic1)
    ImageView pic1;
    @BoundView(R.id.collage_detail_goodlist_title1)
    TextView title1;
    @BoundView(R.id.collage_detail_goodlist_ren1)
    TextView ren1;
    @BoundView(R.id.collage_detail_goodlist_money)
    TextView money1;
    @BoundView(R.id.collage_detail_goodlist_bigmoney1)
    TextView old_money1;
    @BoundView(R.id.collage_detail_goodlist_pic2)
    ImageView pic2;
    @BoundView(R.id.collage_detail_goodlist_title2)
    TextView title2;
    @BoundView(R.id.collage_detail_goodlist_ren2)
    TextView ren2;
    @BoundView(R.id.collage_detail_goodlist_money2)
    TextView money2;
    @BoundView(R.id.collage_detail_goodlist_bigmoney2)
    TextView old_money2;
    @BoundView(R.id.collage_detail_goodlist_yy1)
    TextView yy1;
    @BoundView(R.id.collage_detail_goodlist_yy2)
    TextView yy2;
    @BoundView(R.id.collage_detail_goodlist1)
    LinearLayout bg1;
    @BoundView(R.id.collage_detail_goodlist2)
    LinearLayout bg2;

    public CollageGoodListView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public void load(int position, GoodsItem item) {
        // Any exception here, such as a missing index or an entry that is not a GoodItem, hides
        // the left card. Views set before the failure keep their new values.
        try {
            GoodItem goodItem = (GoodItem) item.list.get(0);
            GlideLoader.getInstance().get(context, goodItem.thumb_img, pic1);

            title1.setText(goodItem.title);
            // Example: a group_number of "3" gives "3人团"; a null value would show as "null人团".
            ren1.setText(goodItem.group_number + "人团");
            money1.setText(MoneyUtils.setMoneyAndSymbol2("¥" + goodItem.group_price, 0.8f));
            old_money1.setText(goodItem.price);
            MoneyUtils.setLine(old_money1);
            // Example: the default sale_number "0" gives "已有0人拼".
            yy1.setText("已有" + goodItem.sale_number + "人拼");

            // Set back to VISIBLE because an earlier bind of this holder may have hidden the card.
            bg1.setVisibility(View.VISIBLE);
            bg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured goodItem is the one bound in this call, so each card opens its
                    // own product by good_id.
                    NormalGoodDetailsActivity.StartActivity(context, "", goodItem.good_id, goodItem.thumb_img);
                }
            });

        } catch (Exception e) {
            bg1.setVisibility(View.GONE);
        }

        // Second slot, read as item.list.get(1). A one-good pair from BaseArrayList makes this
        // throw, which hides the right card.
        try {
            GoodItem goodItem = (GoodItem) item.list.get(1);
            GlideLoader.getInstance().get(context, goodItem.thumb_img, pic2);
            title2.setText(goodItem.title);
            ren2.setText(goodItem.group_number + "人团");
            money2.setText(MoneyUtils.setMoneyAndSymbol2("¥" + goodItem.group_price, 0.8f));
            old_money2.setText(goodItem.price);
            MoneyUtils.setLine(old_money2);
            yy2.setText("已有" + goodItem.sale_number + "人拼");
            // Set back to VISIBLE because an earlier bind may have hidden this card.
            bg2.setVisibility(View.VISIBLE);
            bg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context, "", goodItem.good_id, goodItem.thumb_img);
                }
            });
        } catch (Exception e) {
            bg2.setVisibility(View.GONE);
        }
    }

    @Override
    public int resourceId() {
        return R.layout.good_list_collage_details;
    }

    @Override
    public boolean reuse() {
        return false;
    }
}
