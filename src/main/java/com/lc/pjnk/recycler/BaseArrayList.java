/*
 * Holds the rows of a recycler list and can show goods and shops either one per row or two per
 * row. In paired mode, add(item, isLast) packs GoodItem entries into GoodsItem pairs and ShopItem
 * entries into ShopsItem pairs. The open pair waits in a field until it fills or isLast closes it.
 * form(isForm, onForm) switches mode, rebuilds the existing rows into a new list, replaces the
 * contents with it and then calls onForm.finish().
 */
package com.lc.pjnk.recycler;

import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.recycler.item.ShopItem;
import com.lc.pjnk.recycler.item.ShopsItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.util.UtilAsyHandler;

import java.util.ArrayList;
import java.util.List;

public class BaseArrayList extends ArrayList<AppRecyclerAdapter.Item> {
    /**
     * True puts one item per row and false pairs them; add(item, isLast) reads this flag.
     */
    private boolean isForm;//结构为是否为表格形式
    private GoodsItem goodsItem;
    private ShopsItem shopsItem;

    /**
     * Example in paired mode: goods a, b and c with isLast only on c. Adding c finds the pair
     * [a,b] full and appends it, then isLast appends [c]. Items that are neither GoodItem nor
     * ShopItem are not added in this mode. Always returns false.
     */
    public boolean add(AppRecyclerAdapter.Item item, boolean isLast) {
        if (isForm) {
            this.add(item);
        } else {
            if (item instanceof GoodItem) {
                if (goodsItem == null)
                    goodsItem = new GoodsItem();
                if (goodsItem.list.size() == 2) {
                    this.add(goodsItem);
                    goodsItem = new GoodsItem();
                }
                goodsItem.list.add(item);

                // Without isLast the open pair stays only in the field and is not yet in the list.
                if (isLast) {
                    this.add(goodsItem);
                    goodsItem = null;
                }
            } else if (item instanceof ShopItem) {
                if (shopsItem == null)
                    shopsItem = new ShopsItem();
                if (shopsItem.list.size() == 2) {
                    this.add(shopsItem);
                    shopsItem = new ShopsItem();
                }
                shopsItem.list.add(item);

                if (isLast) {
                    this.add(shopsItem);
                    shopsItem = null;
                }
            }
        }
        return false;
    }

    /**
     * The rebuild starts from a shallow copy of this list, and the isForm read inside is this
     * parameter, not the field.
     */
    public void form(boolean isForm, OnForm onForm) {
        form(isForm);
        new UtilAsyHandler<List<AppRecyclerAdapter.Item>>() {
            @Override
            protected List<AppRecyclerAdapter.Item> doHandler() {
                BaseArrayList shopsList = new BaseArrayList();
                List<AppRecyclerAdapter.Item> list = (List) BaseArrayList.this.clone();
                if (isForm) {
                    for (int i = 0; i < BaseArrayList.this.size(); i++) {
                        // Entries that are not GoodsItem fail the cast and stay where they are. A
                        // pair holding one good adds that good and then throws on get(1), which is
                        // caught.
                        try {
                            GoodsItem goodsItem = (GoodsItem) BaseArrayList.this.get(i);
                            list.remove(goodsItem);
                            shopsList.add(goodsItem.list.get(0));
                            shopsList.add(goodsItem.list.get(1));
                        } catch (Exception e) {

                        }
                    }
                } else {
                    for (int i = 0; i < BaseArrayList.this.size(); i++) {
                        try {
                            GoodItem goodItem = (GoodItem) BaseArrayList.this.get(i);
                            list.remove(goodItem);
                            // shopsList starts with isForm false, so this call pairs goods again.
                            // isLast is true only when the last entry is a GoodItem.
                            shopsList.add(goodItem, i == BaseArrayList.this.size() - 1);
                        } catch (Exception e) {

                        }
                    }
                }
                // Closes a pair left open when the last entry was not a good.
                if (shopsList.goodsItem != null) {
                    shopsList.add(shopsList.goodsItem);
                    shopsList.goodsItem = null;
                }
                // Converted rows go after every kept entry, so a mixed list changes order.
                list.addAll(shopsList);
                return list;
            }

            @Override
            protected void doComplete(List<AppRecyclerAdapter.Item> items) {
                BaseArrayList.this.clear();
                BaseArrayList.this.addAll(items);
                onForm.finish();
            }
        };
    }

    /**
     * Affects only later add calls; rows already in the list are not regrouped.
     */
    public void form(boolean isForm) {
        this.isForm = isForm;
    }

    /**
     * finish() runs after the rebuilt rows have replaced the contents.
     */
    public interface OnForm {
        void finish();
    }
}
