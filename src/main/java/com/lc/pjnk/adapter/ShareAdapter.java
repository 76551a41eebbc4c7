/*
 * Shows share targets as one icon and one name per row. The list is built once by
 * ShareItem.GetList when the adapter is made.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.entity.ShareItem;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

public class ShareAdapter extends AppHolderAdapter<ShareItem, ShareAdapter.ViewHolder> {

    public ShareAdapter(Context context, boolean already) {
        // already is used only as the argument to ShareItem.GetList, which builds the list, and
        // the adapter does not keep it.
        super(context, ShareItem.GetList(already));
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<ShareItem> {

        @BoundView(R.id.share_image)
        private ImageView image;
        @BoundView(R.id.share_name)
        private TextView name;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_share;
        }

        @Override
        protected void load(Context context, int position, View view, ShareItem item) {
            // imageId is a drawable resource id, so the icon is set directly with nothing to
            // download.
            image.setImageResource(item.imageId);
            name.setText(item.name);
        }
    }
}
