/*
 * Binds one row per shop in a find-shop list, showing the logo image, name, description and a type
 * tag. The constructor pairs FindShopItemItem with FindShopItemView. Load fills the row from the
 * item's fields and wires the logo to open ShopDetailsActivity for the item's member_id.
 * FindShopItemItem also carries a list of HomeFindShopBean thumbnails, each with an id, an image
 * address and a member_id. setDate is a helper that shows one such image and makes a tap on it
 * open a goods detail screen.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeFindShopItemAdapter extends AppRecyclerAdapter {
    public HomeFindShopItemAdapter(Context context) {
        super(context);
        addItemHolder(FindShopItemItem.class,FindShopItemView.class);
    }

    public static class FindShopItemItem extends Item{
        /**
         * Starts as an empty list, so reading its size gives zero rather than failing when no
         * thumbnails were supplied.
         */
        public List<HomeFindShopBean> list=new ArrayList<>();
        public String title;
        public String logo;
        public String description;
        public String type;
        public String member_id;

        public static class HomeFindShopBean{
            public String id;
            public String thumb_img;
            public String member_id;
        }
    }

    public static class FindShopItemView extends ViewHolder<FindShopItemItem>{
        @BoundView(value = R.id.item_findShop_iv_shopLogo ,isClick = true)
        private ImageView shoplogo;
        @BoundView(R.id.item_findShop_tv_shopName)
        private TextView name;
        @BoundView(R.id.item_findShop_tv_type)
        private TextView shopType;
        @BoundView(R.id.item_findShop_tv_description)
        private TextView desripition;


        public FindShopItemView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_findshop;
        }
        @Override
        public void load(int position, final FindShopItemItem rushItem) {

            Log.e( "load: ",rushItem.title+rushItem.list.size());
            GlideLoader.getInstance().get(object,rushItem.logo,shoplogo);
            // The listener is replaced on every bind, so a recycled row opens the shop of the item
            // it shows now.
            shoplogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailsActivity.StartActivity(context,rushItem.member_id);
                }
            });
            desripition.setText(rushItem.description);
            // The tag is shown only when type is exactly the string "1" and hidden for any other
            // value; it is set on every bind, so recycled rows don't keep a stale tag.
            shopType.setVisibility(rushItem.type.equals("1")?View.VISIBLE:View.GONE);
            name.setText(rushItem.title);
        }

        /**
         * Hides the target image when img is null or empty. Otherwise it loads img into the image
         * and makes a tap open NormalGoodDetailsActivity with an empty first argument, shopId and
         * the image address.
         */
        public void setDate(String img, final String shopId, ImageView simpleDraweeView) {
            try {
                if (TextUtils.isEmpty(img)) {
                    simpleDraweeView.setVisibility(View.GONE);
                }else {
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    GlideLoader.getInstance().get(object,img,simpleDraweeView);
                    final String imgUrl = img;
                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NormalGoodDetailsActivity.StartActivity(context,"",shopId,imgUrl);
                        }
                    });
                }
            }catch (Exception e){

            }
        }
    }
}
