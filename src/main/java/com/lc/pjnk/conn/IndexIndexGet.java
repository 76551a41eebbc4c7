/*
 * Parses the home-page response into one ordered BaseArrayList of recycler items. Sections are
 * appended in a fixed order: the banner with a fixed shortcut menu, the promotion list, either the
 * timed-sale block or two separator lines, the feature plate, the hot-market title and rows, the
 * offline-shop title and shops, and finally the recommended goods. Flags in the "config" object
 * decide whether the plate and the hot-market block appear. A response code other than 200 gives
 * null.
 */
package com.lc.pjnk.conn;

import android.text.TextUtils;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.HomeAdapter;
import com.lc.pjnk.adapter.HomeSmallAdapter;
import com.lc.pjnk.entity.NewHomeBannerBean;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.FindShopNewItem;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.item.RushItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/index")
public class IndexIndexGet extends BaseAsyGet<IndexIndexGet.Info> {

    public IndexIndexGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // The message is stored before the code check, so it is available even when parsing
        // returns null.
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            Info info = new Info();

            // end_time is scaled by 1000 and held as an int in ceshi. A value of 0 or a missing
            // key leaves ceshi at 0, which later replaces the timed-sale section with two
            // separator lines.
            info.ceshi = t.optInt("end_time") * 1000;

            // The banner row is added only when banner_list exists, and the fixed shortcut menu
            // below goes with it; without banners the menu is missing too.
            JSONArray banner_list = t.optJSONArray("banner_list");
            if (banner_list != null) {
                HomeAdapter.BannerItem bannerItem = new HomeAdapter.BannerItem();
                for (int i = 0; i < banner_list.length(); i++) {
                    JSONObject object = banner_list.optJSONObject(i);
                    HomeAdapter.BannerItem.Banner banner = new HomeAdapter.BannerItem.Banner();
                    banner.linkUrl = object.optString("linkUrl");
                    banner.picUrl = "http://server.example/" + object.optString("picUrl");
                    banner.skip_type = object.optString("skip_type");
                    bannerItem.list.add(banner);
                }

                // The shortcut menu is built on the client and does not depend on the response:
                // seven NewHomeSmallBean pages of two label-and-icon entries each are appended to
                // list2 in this order.
                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean.list.add(new NewHomeBannerBean("拼团", R.mipmap.home_item_pt));
                newHomeSmallBean.list.add(new NewHomeBannerBean("分销代理", R.mipmap.home_tg));
                bannerItem.list2.add(newHomeSmallBean);

                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean10 = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean10.list.add(new NewHomeBannerBean("新品推荐", R.mipmap.xpttj));
                newHomeSmallBean10.list.add(new NewHomeBannerBean("农资供求", R.mipmap.nzgq));
                bannerItem.list2.add(newHomeSmallBean10);

                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean11 = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean11.list.add(new NewHomeBannerBean("米粒商城", R.mipmap.mlsc));
                newHomeSmallBean11.list.add(new NewHomeBannerBean("精准扶贫", R.mipmap.jzfp));
                bannerItem.list2.add(newHomeSmallBean11);

                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean12 = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean12.list.add(new NewHomeBannerBean("预订购", R.mipmap.ydg));
                newHomeSmallBean12.list.add(new NewHomeBannerBean("基地展示", R.mipmap.jddj));
                bannerItem.list2.add(newHomeSmallBean12);

                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean13 = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean13.list.add(new NewHomeBannerBean("线下门店", R.mipmap.xxmnd));
                newHomeSmallBean13.list.add(new NewHomeBannerBean("企业文化", R.mipmap.qywh));
                bannerItem.list2.add(newHomeSmallBean13);

                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean14 = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean14.list.add(new NewHomeBannerBean("领券中心", R.mipmap.home_item_toogo));
                newHomeSmallBean14.list.add(new NewHomeBannerBean("签到", R.mipmap.qd));
                bannerItem.list2.add(newHomeSmallBean14);


                HomeSmallAdapter.NewHomeSmallBean newHomeSmallBean15 = new HomeSmallAdapter.NewHomeSmallBean();
                newHomeSmallBean15.list.add(new NewHomeBannerBean("红包", R.mipmap.home_item_redpocket));
                newHomeSmallBean15.list.add(new NewHomeBannerBean("商家入驻", R.mipmap.sjrz));
                bannerItem.list2.add(newHomeSmallBean15);


                // Added only after all banners and menu pages are filled, so the item is complete
                // when it enters the list.
                info.list.add(bannerItem);
            }

            JSONArray pro_list = t.optJSONArray("pro_list");

            // One SalesItem holds all promotion entries, each with only id and title; a present
            // but empty array still adds an empty SalesItem.
            if (pro_list != null) {
                HomeAdapter.SalesItem salesItem = new HomeAdapter.SalesItem();
                for (int i = 0; i < pro_list.length(); i++) {
                    JSONObject object = pro_list.optJSONObject(i);

                    HomeAdapter.SalesItem.Sales sales = new HomeAdapter.SalesItem.Sales();
                    sales.id = object.optString("id");
                    sales.title = object.optString("title");

                    salesItem.list.add(sales);
                }
                info.list.add(salesItem);
            }

            // A positive ceshi selects the timed-sale block; otherwise two LineItems take its
            // place. For example, end_time 0 gives two lines, and end_time 5 gives ceshi 5000 and
            // the sale block. If ceshi is positive but limited_list or its data is missing or
            // empty, neither is added.
            if (info.ceshi > 0) {
                JSONObject limited_list = t.optJSONObject("limited_list");

                if (limited_list != null) {
                    // The paging counts are filled only here; when ceshi is 0 or limited_list is
                    // absent they stay 0.
                    info.total = limited_list.optInt("total");
                    info.current_page = limited_list.optInt("current_page");
                    info.per_page = limited_list.optInt("per_page");

                    JSONArray data = limited_list.optJSONArray("data");
                    if (data != null) {

                        // An empty data array adds nothing, rather than an empty sale row.
                        if (data.length() > 0) {
                            HomeAdapter.RushsItem item = new HomeAdapter.RushsItem();
                            // The row uses the same scaled end time as Info.ceshi, and its title
                            // comes from the top-level response, not from limited_list.
                            item.time = info.ceshi;
                            item.title = t.optString("ceshi_title");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.optJSONObject(i);
                                RushItem rushItem = new RushItem();
                                rushItem.parenTid = object.optString("parenTid");
                                rushItem.goods_id = object.optString("goods_id");
                                // The JSON key is old_price, while the field is oldprice.
                                rushItem.oldprice = object.optString("old_price");
                                rushItem.price = object.optString("price");
                                rushItem.status = object.optString("status");
                                rushItem.id = object.optString("id");
                                rushItem.title = object.optString("title");
                                rushItem.thumb_img = "http://server.example/" + object.optString("thumb_img");
                                rushItem.rebate_percentage = object.optString("rebate_percentage");
                                // Each entry's times are read as longs, unlike the int top-level
                                // end_time.
                                rushItem.create_time = object.optLong("create_time");
                                rushItem.end_time = object.optLong("end_time");
                                rushItem.current_time = object.optLong("current_time");

                                item.list.add(rushItem);
                            }

                            info.list.add(item);
                        }
                    }
                }
            } else {
                info.list.add(new HomeAdapter.LineItem());
                info.list.add(new HomeAdapter.LineItem());
            }

            HomeAdapter.PlateItem plate;
            // The plate is skipped only when all three flags equal "N"; any other combination adds
            // it, including missing keys, which read as empty. Each boolean is true only for
            // exactly "Y". So special "Y", hot "N" and brand missing give a plate with true, false
            // and false, and all three missing give a plate with every section false.
            if ((t.optJSONObject("config").optString("web_special_price").equals("N"))
                    && (t.optJSONObject("config").optString("web_hot_selling").equals("N"))
                    && (t.optJSONObject("config").optString("web_brand_street").equals("N"))) {

            } else {
                plate = new HomeAdapter.PlateItem(t.optJSONObject("config").optString("web_special_pic"),
                        t.optJSONObject("config").optString("web_hot_selling_pic"),
                        t.optJSONObject("config").optString("web_brand_street_pic"),
                        t.optJSONObject("config").optString("web_special_price").equals("Y"),
                        t.optJSONObject("config").optString("web_hot_selling").equals("Y"),
                        t.optJSONObject("config").optString("web_brand_street").equals("Y")
                );

                info.list.add(plate);
            }

            JSONArray hot_list = t.optJSONArray("hot_list");
            JSONArray type_list = t.optJSONArray("type_list");
            // The hot-market block appears only when web_hot_market is exactly "Y"; otherwise both
            // hot_list and type_list are ignored.
            if (t.optJSONObject("config").optString("web_hot_market").equals("Y")) {

                // The title is added if either list has entries, so it can sit above an empty row
                // when only the other list is filled.
                if ((hot_list != null && hot_list.length() > 0) || (type_list != null && type_list.length() > 0)) {
                    HomeAdapter.TitleTypeItem titleTypeItem = new HomeAdapter.TitleTypeItem("热门市场");
                    info.list.add(titleTypeItem);
                }

                // A present but empty hot_list still adds an empty HotHotItem.
                if (hot_list != null) {
                    HomeAdapter.HotHotItem hotItem = new HomeAdapter.HotHotItem();
                    for (int i = 0; i < hot_list.length(); i++) {
                        // getJSONObject throws a JSONException on a non-object entry, and that
                        // exception propagates out of parser.
                        JSONObject jsonObject = hot_list.getJSONObject(i);
                        HomeAdapter.HotHotItem.Hot hot = new HomeAdapter.HotHotItem.Hot();
                        hot.id = jsonObject.optString("id");
                        hot.title = jsonObject.optString("title");
                        hot.picUrl = "http://server.example/" + jsonObject.optString("picUrl");

                        hotItem.list.add(hot);
                    }

                    info.list.add(hotItem);
                }

                if (type_list != null) {
                    // As with hot_list, a present but empty type_list adds an empty row.
                    HomeAdapter.HotTypeItem typeItem = new HomeAdapter.HotTypeItem();
                    for (int i = 0; i < type_list.length(); i++) {
                        JSONObject jsonObject = type_list.optJSONObject(i);
                        HomeAdapter.HotTypeItem.Type type = new HomeAdapter.HotTypeItem.Type();
                        type.id = jsonObject.optString("id");
                        type.title = jsonObject.optString("title");
                        type.picUrl = "http://server.example/" + jsonObject.optString("picUrl");
                        typeItem.list.add(type);
                    }
                    info.list.add(typeItem);
                }
            }

            JSONArray shop_list = t.optJSONArray("shop_list");
            // The shop title is added whenever the array has entries, even if every shop turns out
            // to have no goods and none is added below.
            if (shop_list != null && shop_list.length() > 0) {
                HomeAdapter.TitleTypeItem titleTypeItem = new HomeAdapter.TitleTypeItem("线下门店");
                info.list.add(titleTypeItem);

                for (int i = 0; i < shop_list.length(); i++) {
                    JSONObject object = shop_list.optJSONObject(i);
                    FindShopNewItem shopItem = new FindShopNewItem();
                    shopItem.description = object.optString("description");
                    shopItem.member_id = object.optString("member_id");
                    shopItem.type = object.optString("type");
                    shopItem.title = object.optString("title");
                    // The logo is taken from the "banner" key and gets the fixed host prefix.
                    shopItem.logo = "http://server.example/" + object.optString("banner");

                    JSONArray goods = object.optJSONArray("goods");
                    // Shops with no goods are skipped entirely. For example, a shop with 3 goods
                    // ends up with 4 list entries, the last being the placeholder below.
                    if (goods != null && goods.length() > 0) {
                        for (int j = 0; j < goods.length(); j++) {
                            JSONObject object1 = goods.optJSONObject(j);
                            FindShopNewItem.HomeFindShopBean homeFindShopBean = new FindShopNewItem.HomeFindShopBean();
                            homeFindShopBean.id = object1.optString("id");
                            homeFindShopBean.thumb_img = "http://server.example/" + object1.optString("thumb_img");
                            homeFindShopBean.price = object1.optString("price");
                            homeFindShopBean.member_id = object1.optString("member_id");
                            shopItem.list.add(homeFindShopBean);
                        }
                        // trailing placeholder entry pointing at the shop itself
                        FindShopNewItem.HomeFindShopBean homeFindShopBean = new FindShopNewItem.HomeFindShopBean();
                        // Id "-1" marks this entry; it carries no image or price, only the shop's
                        // member_id.
                        homeFindShopBean.id = "-1";
                        homeFindShopBean.member_id = shopItem.member_id;
                        shopItem.list.add(homeFindShopBean);

                        info.list.add(shopItem);
                    }


                }
            }


            JSONArray like_list = t.optJSONArray("like_list");
            // The recommended-goods title is added only when there is at least one item.
            if (like_list != null && like_list.length() > 0) {
                HomeAdapter.GuessTitleItem title = new HomeAdapter.GuessTitleItem();
                info.list.add(title);

                for (int i = 0; i < like_list.length(); i++) {
                    JSONObject object = like_list.optJSONObject(i);

                    GoodItem item = new GoodItem();
                    item.id = object.optString("id");
                    item.title = object.optString("title");
                    item.price = object.optString("price");
                    item.goods_id = object.optString("goods_id");
                    item.thumb_img = "http://server.example/" + object.optString("thumb_img");
                    item.rebate_percentage = object.optString("rebate_percentage");
                    item.recommend = object.optString("recommend");
                    item.sale_number = object.optString("sale_number");

                    // impression is split on commas into tag strings: "a" gives one tag and "a,b"
                    // gives two, while an empty or missing value adds none. String.split drops
                    // trailing empty parts, so "a,b," also gives two.
                    String impression = object.optString("impression");
                    if(!TextUtils.isEmpty(impression)){
                        if(!impression.contains(",")){
                            item.impletionList.add(impression);
                        }else {
                            String[] split = impression.split(",");
                            for (int i1 = 0; i1 < split.length; i1++) {
                                item.impletionList.add(split[i1]);
                            }
                        }
                    }

                    // The flag is true only for the last recommended item, matching how the other
                    // paged lists mark their final entry.
                    info.list.add(item, i == like_list.length() - 1);
                }
            }

            return info;
        }

        return null;
    }

    /**
     * Static, so it can be created without an enclosing request instance.
     */
    public static class Info {

        public int current_page;
        public int per_page;
        public int total;
        public int end_time;
        public int current_time;
        /**
         * Holds end_time scaled by 1000; a positive value is what enables the timed-sale section.
         */
        public int ceshi;

        /**
         * Sections are appended in the order parser builds them.
         */
        public BaseArrayList list = new BaseArrayList();
    }

}
