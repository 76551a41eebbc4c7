package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.dialog.GoodAttributeDialog;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilFormat;

public class ComboAdapter extends AppCarAdapter {
    public GoodAttributeDialog goodAttributeDialog;
    public ComboAdapter(Context context) {
        super(context);

        addItemHolder(OrderGoodItem.class, ComboView.class);
    }

    public static class ComboView extends GoodViewHolder<OrderGoodItem> {

        private ComboAdapter comboAdapter;

        @BoundView(R.id.combo_image)
        private ImageView image;
        @BoundView(R.id.combo_name)
        private TextView name;
        @BoundView(R.id.combo_number)
        private TextView number;
        @BoundView(R.id.combo_price)
        private TextView price;
        @BoundView(R.id.combo_attribute)
        private TextView attribute;
        @BoundView(R.id.combo_attribute_edit)
        private View attributeEdit;

        public ComboView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);

            // This holder works only under a ComboAdapter. Registering it with any other adapter
            // makes this cast throw.
            comboAdapter = (ComboAdapter) appRecyclerAdapter;
        }

        @Override
        public int resourceId() {
            return R.layout.item_combo;
        }

        @Override
        public void load(Context context, AppCarAdapter adapter, final OrderGoodItem item, boolean edit) {
            GlideLoader.getInstance().get(object, item.thumb_img, image);
            name.setText(item.title);
            number.setText("x" + item.number);
            // Float.valueOf needs a numeric price, or binding throws.
            price.setText(MoneyUtils.setMoney(UtilFormat.getInstance().formatPrice(Float.valueOf(item.price))));
            // A null attr, the literal text "null" and an empty string are all treated as no
            // attribute. The edit control is then hidden with INVISIBLE, so it keeps its space,
            // and its listener is removed. The return skips the lines below, which show the
            // attribute and the control again on a reused row.
            if (item.attr == null || item.attr.equals("null") || item.attr.equals("")) {
                attribute.setText("");
                attributeEdit.setOnClickListener(null);
                attributeEdit.setVisibility(View.INVISIBLE);
                return;
            }
            attribute.setText(item.attr);
            attributeEdit.setVisibility(View.VISIBLE);
        }
    }
}
