/*
 * Shows a list of hot categories, each with a picture and its title, and opens that category's
 * screen on tap. The items come from HomeAdapter.HotTypeItem.Type, and the holder binds image,
 * name and content views from item_hot_type.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.HotTypeActivity;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class HotTypeAdapter extends AppHolderAdapter<HomeAdapter.HotTypeItem.Type, HotTypeAdapter.ViewHolder> {
    public HotTypeAdapter(Context context, List<HomeAdapter.HotTypeItem.Type> list) {
        super(context, list);
    }

    static public class ViewHolder extends AppHolderAdapter.ViewHolder<HomeAdapter.HotTypeItem.Type> {
        @BoundView(R.id.hot_type_image)
        private ImageView image;
        @BoundView(R.id.hot_type_name)
        private TextView name;
        @BoundView(R.id.hot_type_content)
        private TextView content;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);


        }

        @Override
        protected int resourceId() {
            return R.layout.item_hot_type;
        }

        @Override
        protected void load(final Context context, int i, View view, final HomeAdapter.HotTypeItem.Type type) {
            GlideLoader.getInstance().get(object, type.picUrl, image);
            name.setText(type.title);
            content.setText(type.title);

            // The listener is set again on every load, so a recycled row always opens the category
            // it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the title and id of this row's Type, captured as a final parameter,
                    // to the category screen.
                    HotTypeActivity.StartActivity(context, type.title, type.id);
                }
            });
        }
    }
}
