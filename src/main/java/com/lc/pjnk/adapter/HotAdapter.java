/*
 * Backs a list that mixes two kinds of row: promotional images that jump to a web page, a goods
 * page or a shop, and category tiles that open a category listing. The constructor registers
 * SkipItem with SkipView and HotTypeItem with HotTypeView. SkipView chooses the destination from
 * skip_type when tapped and passes linkUrl as the identifier for the screen it picks. HotTypeView
 * always opens HotTypeActivity with the tile's title and id.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.HelpCenterWebActivity;
import com.lc.pjnk.activity.HotTypeActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class HotAdapter extends AppRecyclerAdapter {
    public HotAdapter(Context context) {
        super(context);
        addItemHolder(SkipItem.class,SkipView.class);
        addItemHolder(HotTypeItem.class,HotTypeView.class);
    }

    public static class SkipItem extends Item{
        public int span;
        public String picUrl;
        public String skip_type;    // "url", "goods" or "shop"
        /**
         * Used as a help-page id, a goods id or a shop id, depending on skip_type.
         */
        public String linkUrl;
    }
    public static class HotTypeItem extends Item implements Serializable{
        public String picUrl;
        public String id;
        public String title;
    }

    public static class SkipView extends ViewHolder<SkipItem>{

        @BoundView(R.id.hot_skip_image)
        private ImageView image;

        public SkipView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_skip;
        }

        @Override
        public void load(int position, final SkipItem item) {
            GlideLoader.getInstance().get(object,item.picUrl,image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any skip_type other than the three listed makes the tap do nothing.
                    switch (item.skip_type) {
                        case "url":
                            // For "url", the link is sent under the "id" extra, together with a
                            // fixed page title.
                            context.startActivity(new Intent(context, HelpCenterWebActivity.class)
                                    .putExtra("id", item.linkUrl)
                                    .putExtra("title","详情介绍"));
                            break;
                        case "goods":
                            // Passes picUrl as the last argument next to the linkUrl id, so the
                            // goods screen also gets this banner's image address.
                            NormalGoodDetailsActivity.StartActivity(context,"",item.linkUrl,item.picUrl);
                            break;
                        case "shop":
                            ShopDetailsActivity.StartActivity(context,item.linkUrl);
                            break;
                    }
                }
            });
        }
    }
    public static class HotTypeView extends ViewHolder<HotTypeItem>{

        @BoundView(R.id.hot_hot_type_image)
        private ImageView image;
        @BoundView(R.id.hot_hot_type_name)
        private TextView name;

        public HotTypeView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_hot_type;
        }

        @Override
        public void load(int position, final HotTypeItem item) {
            // The label and the click target come from the same item, so the opened listing
            // matches the tile the user sees.
            GlideLoader.getInstance().get(object,item.picUrl,image);
            name.setText(item.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotTypeActivity.StartActivity(context,item.title,item.id);
                }
            });
        }
    }
}
