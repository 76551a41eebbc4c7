/*
 * Lists goods for the user to pick one to recommend in a conversation. Each row shows the image,
 * title, formatted price and sales count, and hides the rank-number view. A tap saves the chosen
 * good through the static SubConversationListActivtiy.setMessage and then closes the picking
 * screen. That cast means the adapter's context has to be a GoodChooseActivity.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.GoodChooseActivity;
import com.lc.pjnk.activity.SubConversationListActivtiy;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

/**
 * 互动推荐商品查询选择
 */

public class GoodChooseListAdapter extends AppRecyclerAdapter {


    public GoodChooseListAdapter(Context context) {
        super(context);
        addItemHolder(GoodItem.class, GoodChooseView.class);
    }

    public static class GoodChooseView extends AppRecyclerAdapter.ViewHolder<GoodItem> {


        @BoundView(R.id.good_view_image)
        private ImageView image;//商品图片

        @BoundView(R.id.good_view_title)
        private TextView title;//标题

        @BoundView(R.id.good_view_price)
        private TextView price;//商品价格

        @BoundView(R.id.good_view_sales)
        private TextView sales;  //销量.
        /**
         * A rank badge that this layout shares with other lists; it is always hidden here.
         */
        @BoundView(R.id.hot_sale_good_number)
        private TextView number;


        protected GoodChooseView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @Override
        public void load(int position, GoodItem goodItem) {
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image);
            title.setText(goodItem.title);
            // The price is formatted by MoneyUtils instead of being shown as the raw string.
            price.setText(MoneyUtils.setMoney(goodItem.price));
            // The sales count is shown with a "销量" prefix, e.g. sale_number "12" gives "销量12".
            sales.setText("销量" + goodItem.sale_number);//销量.
            number.setVisibility(View.GONE);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The good is stored before finish(), so the conversation screen can read it
                    // when it comes back into view.
                    SubConversationListActivtiy.setMessage(goodItem); //商品已被选中,保存商品
                    ((GoodChooseActivity) context).finish();
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_view;
        }


    }



}
