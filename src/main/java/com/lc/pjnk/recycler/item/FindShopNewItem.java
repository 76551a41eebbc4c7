/*
 * Describes a shop row with title, type, logo, owner id and description, plus nested
 * HomeFindShopBean entries that each carry a price, an image and ids.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public  class FindShopNewItem extends AppRecyclerAdapter.Item {
    public String title;
    public String type;
    public String logo;
    public String member_id;
    public String description;
    public List<HomeFindShopBean> list = new ArrayList<>();


    public static class HomeFindShopBean extends AppRecyclerAdapter.Item{
        public String price;
        public String thumb_img;
        public String id;
        public String member_id;
    }
}
