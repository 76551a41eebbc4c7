/*
 * Binds one shop result in a search list: title, collect count, logo, and up to three product
 * previews from the shop's goods list. The into view opens the shop's detail screen by member_id,
 * and each preview opens that product's detail screen. Each preview is filled in its own try
 * block, so a list shorter than three hides only the missing slots.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.recycler.item.ShopItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class ShopView extends AppRecyclerAdapter.ViewHolder<ShopItem>
{
    @BoundView(R.id.search_shop_image_1)
    private ImageView image1;

    @BoundView(R.id.search_shop_image_2)
    private ImageView image2;

    @BoundView(R.id.search_shop_image_3)
    private ImageView image3;

    @BoundView(R.id.search_shop_collect)
    private TextView collect;

    @BoundView(R.id.search_shop_title)
    private TextView title;

    @BoundView(R.id.search_shop_into)
    private View into;

    @BoundView(R.id.search_shop_logo)
    private ImageView logo;

    public ShopView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public void load(int position, final ShopItem shopItem)
    {
        title.setText(shopItem.title);
        collect.setText(shopItem.collect_number+"人收藏");

        into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailsActivity.StartActivity(context,shopItem.member_id);
            }
        });

        GlideLoader.getInstance().get(object,shopItem.logo,logo);

        try {
            // An empty or null list makes this throw, and the catch hides the slot; INVISIBLE
            // keeps the slot's space.
            GlideLoader.getInstance().get(object,shopItem.list.get(0).thumb_img,image1);
            // Reset on each bind because a reused holder may carry a slot hidden by an earlier
            // shop.
            image1.setVisibility(View.VISIBLE);

            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read again at tap time, not at bind time, so the click uses
                    // whatever list the item holds at that moment.
                    NormalGoodDetailsActivity.StartActivity(context,"",shopItem.list.get(0).id,shopItem.list.get(0).thumb_img);
                }
            });
        }catch (Exception e){
            image1.setVisibility(View.INVISIBLE);
        }

        try {
            // Slots 2 and 3 repeat the same steps for indices 1 and 2, so a shop with two goods
            // shows two previews and hides the third.
            GlideLoader.getInstance().get(object,shopItem.list.get(1).thumb_img,image2);
            image2.setVisibility(View.VISIBLE);

            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context,"",shopItem.list.get(1).id,shopItem.list.get(1).thumb_img);
                }
            });
        }catch (Exception e){
            image2.setVisibility(View.INVISIBLE);
        }

        try {
            GlideLoader.getInstance().get(object,shopItem.list.get(2).thumb_img,image3);
            image3.setVisibility(View.VISIBLE);

            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context,"",shopItem.list.get(2).id,shopItem.list.get(2).thumb_img);
                }
            });
        }catch (Exception e){
            image3.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int resourceId()
    {
        return R.layout.item_search_shop;
    }
}
