/*
 * Data for one shop row with contact fields and a list of images. It is Serializable, and
 * BaseArrayList pairs these into ShopsItem rows.
 */
package com.lc.pjnk.recycler.item;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopItem extends AppRecyclerAdapter.Item implements Serializable {

    public String title;
    public String logo;
    public String collect_number;
    public String member_id;
    public String description;
    public String phone;
    public List<Image> list = new ArrayList<>();

    public static class Image implements Serializable {
        public String id;
        public String thumb_img;
    }
}
