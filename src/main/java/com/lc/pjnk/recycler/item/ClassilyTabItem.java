/*
 * Holds the categories for a tab row, the int fields lastPosition and lastOffset, and the click
 * callback type of the custom tab view.
 */
package com.lc.pjnk.recycler.item;

import com.lc.pjnk.view.ClassilyTabView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public  class ClassilyTabItem extends AppRecyclerAdapter.Item {
    public List<ClassilyItem> list = new ArrayList<>();
    public int lastPosition;
    public int lastOffset;
    public ClassilyTabView.OnItemClickCallBack onItemClickCallBack;
}
