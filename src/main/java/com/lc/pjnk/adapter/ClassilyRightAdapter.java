/*
 * Builds the right-hand pane of a category screen as one recycler list that mixes three row kinds:
 * an ad banner, a section title and a category tile. The constructor pairs each item class with
 * its holder class, so the kind of row drawn follows from which item object is put in the list. A
 * banner tap branches on skip_type to open a web page, a shop or a goods detail screen, each fed
 * linkUrl. A tile tap opens a goods list for the tile's id and classfi_id. Title rows only show
 * their text.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.GoodListActivity;
import com.lc.pjnk.activity.HelpCenterWebActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class ClassilyRightAdapter extends AppRecyclerAdapter {

    public ClassilyRightAdapter(Context context) {
        super(context);
        // Each addItemHolder call links an item class to the holder class that renders it; the
        // three pairs here cover every item type declared in this adapter.
        addItemHolder(AdverItem.class, AdverView.class);
        addItemHolder(TitleItem.class, TitleView.class);
        addItemHolder(ClassilyItem.class, ClassilyView.class);
    }

    public static class AdverItem extends AppRecyclerAdapter.Item{
        public String ad_img;
        /**
         * Read only by the banner's click switch; "url", "shop" and "goods" are the only values
         * that lead anywhere.
         */
        public String skip_type;//": "shop",
        /**
         * Its meaning depends on skip_type: it becomes the "id" extra for the web screen, the shop
         * argument for the shop screen, or the goods argument for the goods screen.
         */
        public String linkUrl;
    }

    public static class AdverView extends AppRecyclerAdapter.ViewHolder<AdverItem> {

        @BoundView(R.id.item_classily_right_adver)
        private ImageView adver;

        public AdverView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_classily_right_adver;
        }

        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public void load(int position, final AdverItem adverItem) {
            // The image is loaded on every bind, and the click listener below is replaced each
            // time, so a reused holder always acts on its current item.
            GlideLoader.getInstance().get(context, adverItem.ad_img, adver);

            adver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A switch on a String throws NullPointerException when skip_type is null; any
                    // value other than the three cases matches nothing, so the tap does nothing.
                    switch (adverItem.skip_type){
                        case "url":
                            // The web screen receives linkUrl under "id" along with a fixed title
                            // string.
                            context.startActivity(new Intent(context, HelpCenterWebActivity.class).putExtra("id", adverItem.linkUrl).putExtra("title", "详情介绍"));
                            break;
                        case "shop":
                            ShopDetailsActivity.StartActivity(context, adverItem.linkUrl);
                            break;
                        case "goods":
                            // The first argument is passed empty, and the banner image doubles as
                            // the goods image handed to the detail screen.
                            NormalGoodDetailsActivity.StartActivity(context, "", adverItem.linkUrl, adverItem.ad_img);
                            break;
                    }

                }
            });

        }
    }

    public static class TitleItem extends AppRecyclerAdapter.Item{
        public String title;
        public String id;
        public String picUrl;
        public String parenTid;
    }

    public static class TitleView extends AppRecyclerAdapter.ViewHolder<TitleItem> {

        @BoundView(R.id.item_classily_right_title)
        private TextView title;

        public TitleView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_classily_right_title;
        }

        @Override
        public void load(int position, TitleItem titleItem) {
            title.setText(titleItem.title);
        }
    }

    /**
     * Implementing Serializable lets an instance be placed in an Intent or Bundle as an extra.
     */
    public static class ClassilyItem extends AppRecyclerAdapter.Item implements Serializable {
        public String title;
        public String id;
        public String picUrl;
        public String classfi_id;
        public String parenTid;
    }

    public static class ClassilyView extends AppRecyclerAdapter.ViewHolder<ClassilyItem> {

        @BoundView(R.id.item_classily_right_classily_name)
        private TextView name;

        @BoundView(R.id.item_classily_right_classily_image)
        private ImageView image;

        public ClassilyView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_classily_right_classily;
        }

        @Override
        public void load(int position, final ClassilyItem classilyItem) {
            name.setText(classilyItem.title);

            GlideLoader.getInstance().get(object, classilyItem.picUrl, image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tile's id and classfi_id are passed, with the middle argument left
                    // empty.
                    GoodListActivity.StartActivity(context, classilyItem.id, "", classilyItem.classfi_id);
                }
            });

        }
    }

}
