/*
 * One list row grouping up to two shops, filled two at a time by BaseArrayList.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

//两个店铺组成一组
public class ShopsItem extends AppRecyclerAdapter.Item {
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
}
