/*
 * Builds a goods list from two row kinds. A CutImageItem row shows the cut_good_imageview layout
 * as it is, and there is one CutGood row per product. Each CutGood row loads its thumbnail through
 * GlideLoader and shows the title and two price lines formatted through MoneyUtils. Its button
 * area opens NormalGoodDetailsActivity for that row's goods_id.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class CutAdapter extends AppRecyclerAdapter {

    public CutAdapter(Context context) {
        super(context);
        addItemHolder(CutImageItem.class, CutImageView.class);
        addItemHolder(CutGood.class, CutShopView.class);
    }

    public static class CutImageItem extends Item implements Serializable{
       public String mesage;
    }

    /**
     * load binds nothing, so this row shows only what its layout already holds.
     */
    public static class CutImageView extends  ViewHolder<CutImageItem>{


        public CutImageView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.cut_good_imageview;
        }

        @Override
        public void load(int i, CutImageItem cutImageItem) {

        }
    }


    /**
     * Serializable product row. Every field is a string, prices included, so values are shown as
     * text and never parsed.
     */
    public static class CutGood extends Item implements Serializable {
        public String id;
        public String title;
        public String thumb_img;
        public String continue_time;
        public String kj_num;
        public String final_money;
        public String create_time;
        public String goods_id;
        public String price;
    }

    public static class CutShopView extends ViewHolder<CutGood> {

        public CutShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.cut_good_list;
        }

        @BoundView(R.id.cut_goodlist_goodiv)
        ImageView mCutGoodlistGoodiv;
        @BoundView(R.id.cut_goodlist_gooddes)
        TextView mCutGooddes;
        @BoundView(R.id.cut_goodlist_djprice)
        TextView mCutGoodlistDjprice;
        @BoundView(R.id.cut_goodlist_yjprice)
        TextView mCutGoodlistYjprice;
        @BoundView(R.id.cut_goodlist_time)
        TextView mCutGoodTime;
        @BoundView(R.id.cut_goodlist_ljkj)
        LinearLayout mCutGoodlistLjkj;

        @Override
        public void load(int i, CutGood cutGood) {

            GlideLoader.getInstance().get(context, cutGood.thumb_img, mCutGoodlistGoodiv);
            mCutGooddes.setText(cutGood.title);
            // final_money is appended to a fixed label and a ¥ sign, so "9.90" yields that label
            // followed by ¥9.90. setMoneyAndSymbol3 then turns that into the text that is shown.
            mCutGoodlistDjprice.setText(MoneyUtils.setMoneyAndSymbol3("底价¥"+ cutGood.final_money,3,0.6f));

            mCutGoodlistYjprice.setText("原价¥"  + cutGood.price);
            // setLine receives the view only after its text has been set.
            MoneyUtils.setLine(mCutGoodlistYjprice);

            // The listener is replaced on every load, so a recycled holder opens the goods of the
            // item it now shows, not those of an earlier item.
            mCutGoodlistLjkj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes an empty string as the first argument and the row's goods_id and
                    // thumbnail URL as the rest.
                    NormalGoodDetailsActivity.StartActivity(context,"",cutGood.goods_id, cutGood.thumb_img);

                }
            });
        }
    }

}
