/*
 * One list row grouping up to two goods, filled two at a time by BaseArrayList.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

//两个商品组成
public class GoodsItem extends AppRecyclerAdapter.Item {
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
}
