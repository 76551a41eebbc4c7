/*
 * Binds one recycler row that shows up to two product cards side by side, fed from the first two
 * entries of the row item's list. load fills each card in its own try block, so a short list or
 * any failure while filling one card hides only that card. Each card's tag strip is rebuilt by
 * setDate. Tapping a card opens the product detail screen, while the findlike label opens the
 * goods list for that product's goods_id.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.GoodListActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class LikesView extends AppRecyclerAdapter.ViewHolder<GoodsItem>
{
    /**
     * Views come in numbered pairs: each field ending in 1 belongs to the card fed from list index
     * 0, and each field ending in 2 belongs to the card fed from index 1.
     */
    @BoundView(R.id.likes_price_findlike1)
    private TextView findlike1;

    @BoundView(R.id.likes_price_findlike2)
    private TextView findlike2;

    @BoundView(R.id.likes_image_1)
    private ImageView image1;

    @BoundView(R.id.likes_image_2)
    private ImageView image2;

    @BoundView(R.id.likes_layout_1)
    private View layout1;

    @BoundView(R.id.likes_layout_2)
    private View layout2;

    @BoundView(R.id.likes_price_1)
    private TextView price1;

    @BoundView(R.id.likes_price_2)
    private TextView price2;

    @BoundView(R.id.likes_image_recommend1)
    private ImageView recommend1;

    @BoundView(R.id.likes_image_recommend2)
    private ImageView recommend2;

    @BoundView(R.id.likes_price_salenumber1)
    private TextView salenumber1;

    @BoundView(R.id.likes_price_salenumber2)
    private TextView salenumber2;

    @BoundView(R.id.likes_tab1)
    private LinearLayout tab1;

    @BoundView(R.id.likes_tab2)
    private LinearLayout tab2;

    @BoundView(R.id.likes_title_1)
    private TextView title1;

    @BoundView(R.id.likes_title_2)
    private TextView title2;

    public LikesView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public void load(int position, GoodsItem item) {
        try {
            // Throws when the list has no entry here or the entry isn't a GoodItem, and both cases
            // land in the catch below, which hides the card.
            GoodItem goodItem = (GoodItem) item.list.get(0);
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image1);
            title1.setText(goodItem.title);
            price1.setText(MoneyUtils.setMoney(goodItem.price));

            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context, "", goodItem.id, goodItem.thumb_img);
                }
            });

            // Set explicitly because this holder is reused, and an earlier bind may have left the
            // card invisible.
            layout1.setVisibility(View.VISIBLE);

            salenumber1.setText("销量 : "+ goodItem.sale_number);
            // Runs after the card is made visible, so a null impletionList that throws here still
            // ends with the card hidden by the catch.
            setDate(goodItem.impletionList,tab1);


            findlike1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodListActivity.StartActivity(context,goodItem.goods_id,"","");
                }
            });


        }catch (Exception e){
            // INVISIBLE rather than GONE keeps the card's space in the row.
            layout1.setVisibility(View.INVISIBLE);
        }

        try {
            // With only one product in the list, get(1) throws IndexOutOfBoundsException, so the
            // second card is hidden while the first stays shown.
            GoodItem goodItem = (GoodItem) item.list.get(1);
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image2);
            title2.setText(goodItem.title);
            price2.setText(MoneyUtils.setMoney(goodItem.price));


            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context,"",goodItem.id, goodItem.thumb_img);

                }
            });

            layout2.setVisibility(View.VISIBLE);

            salenumber2.setText("销量 : "+ goodItem.sale_number);
            setDate(goodItem.impletionList,tab2);

            findlike2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodListActivity.StartActivity(context,goodItem.goods_id,"","");
                }
            });


        }catch (Exception e){
            layout2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int resourceId() {
        return R.layout.item_likes_view;
    }

    /**
     * Clears the container first, since a reused holder would otherwise keep the previous item's
     * tags, then adds one wrap-content TextView per string in list order. Sizes, margins and
     * padding are given in the scaling helper's units, and its text size result is applied as raw
     * pixels to match COMPLEX_UNIT_PX. An empty list leaves the strip empty, and a null list
     * throws.
     */
    public void setDate(List<String> lists, LinearLayout tab) {
        tab.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            TextView view = new TextView(context);
            view.setText(lists.get(i));
            view.setTextColor(context.getResources().getColor(R.color.fec));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleScreenHelperFactory.getInstance().getSize(20));
            view.setBackgroundResource(R.drawable.shape_fec);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            // Right margin only, so tags are spaced apart without an extra gap before the first
            // one.
            ScaleScreenHelperFactory.getInstance().loadViewMargin(view,0,0,9,0);
            ScaleScreenHelperFactory.getInstance().loadViewPadding(view,3,1,3,1);
            tab.addView(view);
        }
    }
}
