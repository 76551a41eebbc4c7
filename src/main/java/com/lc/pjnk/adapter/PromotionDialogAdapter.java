/*
 * Lists promotion products for a picker screen, each row with picture, title and a buy button.
 * Tapping buy opens goods details for that product and then finishes the hosting activity. Because
 * of that, the adapter must be built with an Activity as its context.
 */
package com.lc.pjnk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class PromotionDialogAdapter extends AppRecyclerAdapter {
    public PromotionDialogAdapter(Context context) {
        super(context);
        addItemHolder(PromotionDialogItem.class, PromotionView.class);
    }


    public static class PromotionView extends ViewHolder<PromotionDialogItem> {
        @BoundView(R.id.promotion_dialog_image)
        private ImageView image;
        @BoundView(R.id.promotion_dialog_buy)
        private View buy;
        @BoundView(R.id.promotion_dialog_title)
        private TextView title;

        public PromotionView(AppRecyclerAdapter appRecyclerAdapter, Context context, View view) {
            super(appRecyclerAdapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_promotion_dialog;
        }

        @Override
        public void load(int position, PromotionDialogItem item) {
            GlideLoader.getInstance().get(object, item.picUrl, image);
            title.setText(item.title);
            // The context is cast to Activity to call finish, and a non-Activity context would
            // throw ClassCastException on tap. Details are started before finish, so the new
            // screen opens as this one closes.
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context, "", item.id, item.picUrl);
                    ((Activity) context).finish();
                }
            });
        }
    }

    /**
     * One product entry. The id is the goods id passed to details, and picUrl serves both as the
     * row image and as the thumbnail handed on.
     */
    public static class PromotionDialogItem extends AppRecyclerAdapter.Item implements Serializable {
        public String id;
        public String picUrl;
        public String title;
    }
}
