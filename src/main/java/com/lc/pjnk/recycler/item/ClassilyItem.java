/*
 * Holds one category row with its title, its selection flag and a list of child categories of the
 * same type.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassilyItem extends AppRecyclerAdapter.Item {

    public String id;
    public String title;
    public String parenTid;
    public boolean isSelect;
    public List<ClassilyItem> list = new ArrayList<>();

}
