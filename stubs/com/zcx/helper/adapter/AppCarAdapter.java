/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: a shopping-cart
 * adapter. Its list holds shops, their goods and one bottom (summary) item per shop; accounting()
 * works out each shop's total and piece count and the overall selection.
 */
package com.zcx.helper.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AppCarAdapter extends AppRecyclerAdapter {

    private ShopCarCallBack shopCarCallBack;
    private boolean deleteType;

    public AppCarAdapter(Object context) {
        super(context);
    }

    public void setShopCarCallBack(ShopCarCallBack shopCarCallBack) {
        this.shopCarCallBack = shopCarCallBack;
    }

    public boolean isDeleteType() {
        return deleteType;
    }

    /** Switches delete mode, in which goods are marked with isDelete instead of isSelect. */
    public void deleteType(boolean deleteType) {
        this.deleteType = deleteType;
        if (shopCarCallBack != null) {
            shopCarCallBack.onDeleteTypeChange(deleteType);
        }
        accounting();
    }

    /** Marks every goods item (isDelete in delete mode, isSelect otherwise). */
    public void selectAll(boolean select) {
        for (Item item : getList()) {
            if (item instanceof GoodItem) {
                if (deleteType) {
                    ((GoodItem) item).isDelete = select;
                } else {
                    ((GoodItem) item).isSelect = select;
                }
            }
        }
        accounting();
    }

    /** Hands cb the marked goods of the list and the sum of their numbers. */
    public void getSelected(OnSelectedCallBack cb) {
        List<GoodItem> data = new ArrayList<>();
        int selected = 0;
        for (Item item : getList()) {
            if (item instanceof GoodItem && marked((GoodItem) item)) {
                data.add((GoodItem) item);
                selected += ((GoodItem) item).number;
            }
        }
        cb.onSelected(data, selected);
    }

    /**
     * Sets each shop's isSelect to whether all its goods are marked, and each bottom item's count
     * (pieces of selected goods) and, if isTotal, total (their price * number); then redraws and
     * reports the overall total of selected goods and whether all goods are marked.
     */
    public void accounting() {
        float total = 0;
        int goods = 0;
        int marked = 0;
        for (Item item : getList()) {
            if (item instanceof GoodItem) {
                GoodItem good = (GoodItem) item;
                goods++;
                if (marked(good)) {
                    marked++;
                }
                if (good.isSelect) {
                    total += good.price * good.number;
                }
            } else if (item instanceof ShopItem) {
                ShopItem shop = (ShopItem) item;
                if (!shop.goods.isEmpty()) {
                    boolean all = true;
                    for (GoodItem good : shop.goods) {
                        all &= marked(good);
                    }
                    shop.isSelect = all;
                }
            } else if (item instanceof BottomItem) {
                BottomItem bottom = (BottomItem) item;
                if (bottom.shopItem != null) {
                    int count = 0;
                    float sum = 0;
                    for (GoodItem good : bottom.shopItem.goods) {
                        if (good.isSelect) {
                            count += good.number;
                            sum += good.price * good.number;
                        }
                    }
                    bottom.count = count;
                    if (bottom.isTotal) {
                        bottom.total = sum;
                    }
                }
            }
        }
        notifyDataSetChanged();
        if (shopCarCallBack != null) {
            shopCarCallBack.onTotalChange(total);
            shopCarCallBack.onSelectAllChange(goods > 0 && marked == goods);
            shopCarCallBack.onAccountingEnd();
        }
    }

    @Override
    void onListChanged() {
        accounting();
    }

    private boolean marked(GoodItem good) {
        return deleteType ? good.isDelete : good.isSelect;
    }

    private static boolean deleteType(AppRecyclerAdapter adapter) {
        return adapter instanceof AppCarAdapter && ((AppCarAdapter) adapter).isDeleteType();
    }

    private static AppCarAdapter car(AppRecyclerAdapter adapter) {
        return adapter instanceof AppCarAdapter ? (AppCarAdapter) adapter : null;
    }

    public static class ShopItem extends Item {
        public boolean isSelect;
        public List<GoodItem> goods = new ArrayList<>();
        public BottomItem bottomItem;
    }

    public static class GoodItem extends Item {
        public boolean isSelect;
        public boolean isDelete;
        public int number;
        public float price;

        public GoodItem(ShopItem shop) {
            if (shop != null) {
                shop.goods.add(this);
            }
        }
    }

    public static class BottomItem extends Item {
        public float total;
        public int count;
        public boolean isTotal = true;
        public ShopItem shopItem;

        public BottomItem(ShopItem shop) {
            shopItem = shop;
            if (shop != null) {
                shop.bottomItem = this;
            }
        }
    }

    public abstract static class ShopViewHolder<T extends ShopItem> extends ViewHolder<T> {

        public ShopViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, T item) {
            load(context, car(adapter), item, deleteType(adapter));
        }

        public abstract void load(Context context, AppCarAdapter adapter, T item, boolean deleteType);
    }

    public abstract static class GoodViewHolder<T extends GoodItem> extends ViewHolder<T> {

        public GoodViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, T item) {
            load(context, car(adapter), item, deleteType(adapter));
        }

        public abstract void load(Context context, AppCarAdapter adapter, T item, boolean deleteType);
    }

    public abstract static class BottomViewHolder<T extends BottomItem> extends ViewHolder<T> {

        public BottomViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, T item) {
            load(context, car(adapter), item, deleteType(adapter));
        }

        public abstract void load(Context context, AppCarAdapter adapter, T item, boolean deleteType);
    }

    public abstract static class ShopCarCallBack {

        protected void onAccountingEnd() {
        }

        protected void onTotalChange(float total) {
        }

        protected void onSelectAllChange(boolean all) {
        }

        protected void onDeleteTypeChange(boolean delete) {
        }
    }

    public interface OnSelectedCallBack {
        void onSelected(List<GoodItem> data, int selected);
    }
}
