/*
 * A recycler-adapter item for a home banner, pairing a name with an int picture value; the
 * constructor leaves id null.
 */
package com.lc.pjnk.entity;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * 首页banner图
 */
public class NewHomeBannerBean extends AppRecyclerAdapter.Item {
    public String id;
    public String name;
    public int picurl;

    public NewHomeBannerBean(String name, int picurl) {

        this.name = name;

        this.picurl = picurl;
    }

}
