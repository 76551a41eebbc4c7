/*
 * Binds one shop card: logo, optional type badge, description, a spaced-out title, and a
 * horizontal strip of the shop's goods in a nested RecyclerView. Tapping the logo opens
 * ShopDetailsActivity for the shop's member_id.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.adapter.NewFindShopAdapter;
import com.lc.pjnk.recycler.item.FindShopNewItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class FindShopNewView  extends AppRecyclerAdapter.ViewHolder<FindShopNewItem>{

    @BoundView(isClick = true, value = R.id.item_findShop_iv_shopLogo)
    private ImageView shoplogo;
    @BoundView(R.id.item_findShop_tv_type)
    private ImageView shopType;
    @BoundView(R.id.item_findShop_tv_shopName)
    private TextView name;
    @BoundView(R.id.item_findShop_tv_description)
    private TextView desripition;

    @BoundView(R.id.find_shop_first_line1)
    private TextView line1;

    @BoundView(R.id.find_shop_first_line2)
    private TextView line2;
    @BoundView(R.id.findshop_good_list)
    private RecyclerView recyclerView;


    public FindShopNewView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, final FindShopNewItem rushItem) {
   GlideLoader.getInstance().get(object,rushItem.logo,shoplogo);
        desripition.setText(rushItem.description);
        // Comparing against the literal first keeps a null type safe. Only "2" or "3" show the
        // badge, with "3" picking zy and "2" picking qy; any other value hides it.
        if ("2".equals(rushItem.type) || "3".equals(rushItem.type)) {
            shopType.setVisibility(View.VISIBLE);
            shopType.setImageResource(rushItem.type.equals("3")?R.mipmap.zy:R.mipmap.qy);
        } else {
            shopType.setVisibility(View.GONE);
        }
        name.setText(rushItem.title);
        // Both decorative lines show the title between two x characters, so "AB" becomes "xABx".
        line1.setText("x"+rushItem.title+"x");
        line2.setText("x"+rushItem.title+"x");
        try {
            // The regex matches each character that is not followed by end of input and appends a
            // space, so "ABC" becomes "A B C". A null title throws here, which leaves the plain
            // setText above in place.
            name.setText(rushItem.title.replaceAll(".{1}(?!$)", "$0 "));
        } catch (Exception e) {
        }

        shoplogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailsActivity.StartActivity(context, rushItem.member_id);
            }
        });
        // A new layout manager and NewFindShopAdapter are built on every bind, so a recycled
        // holder never shows the previous shop's goods. This local adapter shadows the holder's
        // own adapter field.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        NewFindShopAdapter adapter = new NewFindShopAdapter(context);
        adapter.setList((List) rushItem.list);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int resourceId() {
        return R.layout.item_findshop;
    }
}
