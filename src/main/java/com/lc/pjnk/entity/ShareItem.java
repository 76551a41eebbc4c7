/*
 * A fixed set of share targets, each pairing a label with a mipmap icon: two share options and a
 * copy-link option. GetList builds a new list of all three in declaration order on every call.
 */
package com.lc.pjnk.entity;

import com.lc.pjnk.R;

import java.util.ArrayList;
import java.util.List;

public enum ShareItem {
    WXHY("微信好友", R.mipmap.share_wx_friend),
    WXPYQ("微信朋友圈", R.mipmap.share_wx_circle),
    HZLJ("复制链接", R.mipmap.share_copy_connect);
    public String name;
    public int imageId;
    ShareItem(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }
    public static List<ShareItem>GetList(boolean already){
        List<ShareItem>list=new ArrayList<>();
        list.add(WXHY);
        list.add(WXPYQ);
        list.add(HZLJ);
        return list;
    }
}
