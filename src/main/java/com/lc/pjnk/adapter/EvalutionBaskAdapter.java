/*
 * Renders the photo grid inside a review row. Tapping a photo opens a full-screen gallery with all
 * photos of that review and the tapped index.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.GalleryActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;

public class EvalutionBaskAdapter extends AppRecyclerAdapter {
    public EvalutionBaskAdapter(Context context) {
        super(context);

        addItemHolder(BaskAdapter.BaskItem.class, BaskView.class);

    }


    public static class BaskView extends ViewHolder<BaskAdapter.BaskItem> {
        @BoundView(R.id.evalution_bask_image)
        private ImageView image;

        public BaskView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_evalution_bask;
        }

        @Override
        public void load(int position, BaskAdapter.BaskItem item) {
            GlideLoader.getInstance().get(object, item.image, image);
            // The listener is replaced on every bind and captures this position. It sends a clone
            // of the adapter's list as the "images" extra, so the gallery gets its own list
            // object, plus "position". For example, tapping the second of three photos sends
            // position 1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, GalleryActivity.class)
                            .putExtra("images", (ArrayList) adapter.getList().clone())
                            .putExtra("position", position));
                }
            });
        }
    }
}
