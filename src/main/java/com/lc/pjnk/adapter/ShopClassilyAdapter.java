/*
 * Builds a shop's category list from four row kinds, registered in the constructor so that each
 * item class picks its layout. Every clickable row casts its holder's adapter back to
 * ShopClassilyAdapter and calls startAcitivty with an id and a title, so the subclass decides what
 * a pick does. The holders therefore only work under this adapter. A children row holds at most
 * two categories side by side.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop's goods categories: plain categories, and categories with a header, their children two
 * to a row and a divider. Picking one calls startAcitivty.
 */
public abstract class ShopClassilyAdapter extends AppRecyclerAdapter {

    public ShopClassilyAdapter(Context context) {
        super(context);
        addItemHolder(TitleOneItem.class, TitleOneView.class);
        addItemHolder(TitleTwoItem.class, TitleTwoView.class);
        addItemHolder(ChildsItem.class, ChildsView.class);
        addItemHolder(DivisionItem.class, DivisionView.class);
    }

    /**
     * Called from the holders with the picked category's id and title, and the subclass supplies
     * what happens next.
     */
    public abstract void startAcitivty(String id, String name);

    /**
     * A top-level category whose whole row is clickable. parenTid is not read by this adapter's
     * holders.
     */
    public static class TitleOneItem extends Item implements Serializable {
        public String id;
        public String parenTid;
        public String title;
    }

    /**
     * A header over a group of children. Only its all view reacts to taps.
     */
    public static class TitleTwoItem extends Item implements Serializable {
        public String id;
        public String parenTid;
        public String title;
    }

    public static class ChildsItem extends Item implements Serializable {
        /**
         * Starts empty, and only indexes 0 and 1 are read, so a third child is never shown.
         */
        public List<Child> list = new ArrayList<>();

        public static class Child implements Serializable {
            public String id;
            public String parenTid;
            public String title;
            public TitleTwoItem titleTwoItem;
        }
    }

    /**
     * Has no data and only places a divider row.
     */
    public static class DivisionItem extends Item implements Serializable {
    }

    public static class TitleOneView extends ViewHolder<TitleOneItem> {

        @BoundView(R.id.shop_classily_title_one_title)
        private TextView title;

        public TitleOneView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_classily_title_one;
        }

        @Override
        public void load(int position, final TitleOneItem item) {
            title.setText(item.title);
            // A tap anywhere on the row passes this category's id and title.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShopClassilyAdapter) adapter).startAcitivty(item.id, item.title);
                }
            });
        }
    }

    public static class TitleTwoView extends ViewHolder<TitleTwoItem> {

        @BoundView(R.id.shop_classily_title_two_title)
        private TextView title;
        @BoundView(R.id.shop_classily_title_two_all)
        private TextView all;

        public TitleTwoView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_classily_title_two;
        }

        @Override
        public void load(int position, final TitleTwoItem item) {
            title.setText(item.title);
            // The listener goes on all rather than itemView, so the rest of the header row gets no
            // listener.
            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShopClassilyAdapter) adapter).startAcitivty(item.id, item.title);
                }
            });
        }
    }

    public static class ChildsView extends ViewHolder<ChildsItem> {

        @BoundView(R.id.shop_classily_child_1)
        private TextView child1;
        @BoundView(R.id.shop_classily_child_2)
        private TextView child2;

        public ChildsView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_classily_childs;
        }

        @Override
        public void load(int position, ChildsItem item) {
            // For example, a list with one child fills child1 and passes null for child2, which is
            // then hidden.
            setChild(child1, item.list.size() > 0 ? item.list.get(0) : null);
            setChild(child2, item.list.size() > 1 ? item.list.get(1) : null);
        }

        private void setChild(TextView view, final ChildsItem.Child child) {
            if (child == null) {
                // INVISIBLE rather than GONE keeps the empty slot's space, so a lone child stays
                // in its half of the row. The listener is cleared so that a reused view cannot
                // open a category from an earlier row.
                view.setVisibility(View.INVISIBLE);
                view.setOnClickListener(null);
                return;
            }
            // Visibility is restored because the view may have been hidden for an earlier row.
            view.setVisibility(View.VISIBLE);
            view.setText(child.title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShopClassilyAdapter) adapter).startAcitivty(child.id, child.title);
                }
            });
        }
    }

    public static class DivisionView extends ViewHolder<DivisionItem> {

        public DivisionView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_classily_division;
        }

        @Override
        public void load(int position, DivisionItem item) {
        }
    }
}
