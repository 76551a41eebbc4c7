/*
 * Wraps a list of any recycler items so they can sit together as a single row.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public  class FindShopItme extends AppRecyclerAdapter.Item {
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
}
