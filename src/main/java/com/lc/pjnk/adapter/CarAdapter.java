/*
 * Binds the cart list for AppCarAdapter: each item class is paired with its holder, and shop and
 * good rows carry the isSelect and isDelete flags. Each holder receives deleteType, and its checks
 * write isDelete in delete mode and isSelect otherwise, then call accounting() on the adapter.
 * Editing a good's attribute or number goes through GoodAttributeDialog, whose edit callback also
 * runs accounting(); a tap elsewhere on a good opens its detail page, and a tap on a shop title
 * opens the shop.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.dialog.GoodAttributeDialog;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.recycler.view.GoodsView;
import com.lc.pjnk.view.CheckView;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilFormat;

/**
 * The cart: an empty-cart notice, the shops with their goods, the "猜你喜欢" title and the
 * recommended goods in pairs.
 */
public class CarAdapter extends AppCarAdapter {

    /**
     * Each registration maps an item class to the holder that draws it, so one list can mix all
     * five kinds.
     */
    public CarAdapter(Context context) {
        super(context);
        addItemHolder(EmptyItem.class, EmptyView.class);
        addItemHolder(ShopItem.class, ShopView.class);
        addItemHolder(GoodItem.class, GoodView.class);
        addItemHolder(TitleItem.class, TitleView.class);
        addItemHolder(GoodsItem.class, GoodsView.class);
    }

    /**
     * No fields: the row is a fixed layout, picked only by its class.
     */
    public static class EmptyItem extends Item {
    }

    public static class TitleItem extends Item {
    }

    public static class ShopItem extends AppCarAdapter.ShopItem {
        public String shop_id;
        public String title;
    }

    /**
     * A good needs its ShopItem at construction, which ties it to that shop.
     */
    public static class GoodItem extends AppCarAdapter.GoodItem {
        public String id;
        public String cart_id;
        public String title;
        public String thumb_img;
        public String attr;

        public GoodItem(AppCarAdapter.ShopItem shopItem) {
            super(shopItem);
        }
    }

    public static class EmptyView extends ViewHolder<EmptyItem> {

        public EmptyView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_car_empty;
        }

        @Override
        public void load(int position, EmptyItem item) {
        }
    }

    public static class TitleView extends ViewHolder<TitleItem> {

        public TitleView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_car_title;
        }

        @Override
        public void load(int position, TitleItem item) {
        }
    }

    public static class ShopView extends ShopViewHolder<ShopItem> {

        @BoundView(R.id.car_shop_check)
        private CheckView check;
        @BoundView(R.id.car_shop_title)
        private TextView title;

        public ShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_car_shop;
        }

        @Override
        public void load(final Context context, final AppCarAdapter carAdapter, final ShopItem item, final boolean deleteType) {
            title.setText(item.title);
            check.setCheck(item.isSelect, false);
            // Marks or unmarks all goods of the shop: isDelete in delete mode, isSelect otherwise.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the opposite of the shop's own isSelect: an unmarked shop
                    // sets the flag on every good, a marked one clears it on all. Example: 3
                    // goods, 2 selected, shop unmarked, so one tap selects all 3.
                    boolean select = !item.isSelect;
                    for (AppCarAdapter.GoodItem good : item.goods) {
                        if (deleteType) {
                            good.isDelete = select;
                        } else {
                            good.isSelect = select;
                        }
                    }
                    // Called once after the whole loop, not once per good.
                    carAdapter.accounting();
                }
            });
            // Tapping the shop name opens that shop by shop_id.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailsActivity.StartActivity(context, item.shop_id);
                }
            });
        }
    }

    public static class GoodView extends GoodViewHolder<GoodItem> {

        @BoundView(R.id.car_good_check)
        private CheckView check;
        @BoundView(R.id.car_good_image)
        private ImageView image;
        @BoundView(R.id.car_good_title)
        private TextView title;
        @BoundView(R.id.car_good_attr)
        private TextView attr;
        @BoundView(R.id.car_good_price)
        private TextView price;
        @BoundView(R.id.car_good_number)
        private TextView number;

        public GoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_car_good;
        }

        @Override
        public void load(final Context context, final AppCarAdapter carAdapter, final GoodItem item, final boolean deleteType) {
            GlideLoader.getInstance().get(object, item.thumb_img, image);
            title.setText(item.title);
            // A missing attribute, an empty one or the literal text "null" all show as blank.
            attr.setText(item.attr == null || item.attr.equals("") || item.attr.equals("null") ? "" : item.attr);
            price.setText(MoneyUtils.setMoneyAndSymbol("¥" + UtilFormat.getInstance().formatPrice(item.price)));
            // Shown as x followed by the count, for example x3.
            number.setText("x" + item.number);
            // Each mode shows its own flag, so marks made for deletion do not disturb the purchase
            // selection, and the other way round.
            check.setCheck(deleteType ? item.isDelete : item.isSelect, false);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteType) {
                        item.isDelete = !item.isDelete;
                    } else {
                        item.isSelect = !item.isSelect;
                    }
                    carAdapter.accounting();
                }
            });
            // The attribute and the number are changed in the attribute dialog, which updates the
            // cart on the server and then this item.
            View.OnClickListener edit = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh dialog is made for each tap and filled from this item.
                    GoodAttributeDialog dialog = new GoodAttributeDialog(context);
                    dialog.addData(item);
                    // The edit callback runs accounting() just as a check change does, since the
                    // item's number or attribute may now differ.
                    dialog.show(new GoodAttributeDialog.OnEditCallBack() {
                        @Override
                        public void onEdit() {
                            carAdapter.accounting();
                        }
                    });
                }
            };
            // Tapping the attribute or the count opens the same editor.
            attr.setOnClickListener(edit);
            number.setOnClickListener(edit);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rest of the row opens the good's detail page with its id and thumbnail.
                    NormalGoodDetailsActivity.StartActivity(context, "", item.id, item.thumb_img);
                }
            });
        }
    }
}
