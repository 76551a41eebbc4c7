/*
 * Loads the promotion-zone banners and wraps all of them in a single banner row. The resulting
 * list therefore holds zero or one item.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.HomeAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 促销专区活动轮播图
 */
@HttpInlet(Conn.PROMOTION_BANNER)
public class PromotionBannerGet extends BaseAsyGet<PromotionBannerGet.Info> {

    public PromotionBannerGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONArray array) {
        Info info = new Info();
        // An empty array leaves the list empty instead of adding a banner row with no pictures.
        // Three banners, for example, give one BannerItem holding three Banner entries.
        if (array.length() > 0) {
            HomeAdapter.BannerItem bannerItem = new HomeAdapter.BannerItem();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                HomeAdapter.BannerItem.Banner banner = new HomeAdapter.BannerItem.Banner();
                banner.picUrl = object.optString("picUrl");
                banner.linkUrl = object.optString("linkUrl");
                // skip_type is kept as the raw string from the reply.
                banner.skip_type = object.optString("skip_type");
                bannerItem.list.add(banner);
            }
            info.list.add(bannerItem);
        }
        return info;
    }

    public static class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
