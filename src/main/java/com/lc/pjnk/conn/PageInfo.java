package com.lc.pjnk.conn;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged list reply, data {total, per_page, current_page, data: [...]}: the Info of
 * the requests that PageListActivity shows.
 */
public class PageInfo {
    public int total;
    public int per_page;
    public int current_page;
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
}
