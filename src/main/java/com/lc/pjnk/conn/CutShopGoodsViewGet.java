/*
 * Loads a goods detail reply and splits it into separate pieces: a picture carousel, a title and
 * price block with freight and a default address, one evaluation, attribute groups, completed and
 * ongoing group buys, the shop, a combo strip and a related goods list. One Info object is held in
 * a field and refilled by every successful parse, so the same instance is returned each time. A
 * reply whose code is not 200 returns null and leaves the held Info as it was. Values come partly
 * from data and partly from the top-level reply.
 */
package com.lc.pjnk.conn;

import android.text.TextUtils;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.FrightAddressAdapter;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.lc.pjnk.adapter.GoodDetailsComboAdapter;
import com.lc.pjnk.entity.GoodAttributeEntity;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.item.RushItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情
 * user_id	用户id
 * id	商品id
 * city	城市
 */
@HttpInlet("shop_goods/view")
@HttpFinish(true)
public class CutShopGoodsViewGet extends BaseAsyGet<CutShopGoodsViewGet.Info> {

    public String user_id;

    public String id;
    public String city;


    /**
     * This object is shared across parses. Anything not reassigned on a later parse, such as
     * evaluateItem, shopItem or comboItem when their keys are absent, keeps the value from the
     * previous reply.
     */
    private Info info = new Info();

    public CutShopGoodsViewGet(AsyCallBack<CutShopGoodsViewGet.Info> back) {
        super(back);
        user_id = BaseApplication.BasePreferences.readUid();
    }

    @Override
    protected Info parser(JSONObject object) {
        int code = object.optInt("code");
        if (code == 200) {
            JSONObject data = object.optJSONObject("data");
            info.collection_status = data.optString("collection_status");
            info.imageUrl = "http://shop.example/" + data.optString("picUrl");
            JSONArray picArr = data.optJSONArray("picArr");

            GoodDetailsAdapter.AdvertItem advertItem = new GoodDetailsAdapter.AdvertItem();
            // Each picture becomes one PicItem numbered by its index. With no pictures, the
            // carousel item is still created, just empty.
            if (picArr != null && picArr.length() > 0) {
                for (int i = 0; i < picArr.length(); i++) {
                    GoodDetailsAdapter.AdvertItem.PicItem picItem = new GoodDetailsAdapter.AdvertItem.PicItem();
                    picItem.position = i;
                    // A non-empty video_url is attached only to the item at position 0, so in a
                    // three-picture reply with a video, only the first picture gets it. With no
                    // pictures, the video is dropped.
                    if (!TextUtils.isEmpty(data.optString("video_url"))) {
                        if (i == 0) {
                            picItem.videoUrl = data.optString("video_url");
                        }
                    }

                    picItem.picUrl = "http://shop.example/" + picArr.optString(i);
                    advertItem.list.add(picItem);
                }
            }
            info.advertItem = advertItem;

            Info.CollageTitleItem collageTitleItem = new Info.CollageTitleItem();
            collageTitleItem.title = data.optString("title");
            // group_count from data feeds the title's number, while the top-level group_count
            // later feeds the completed-group count.
            collageTitleItem.number = data.optString("group_count");
            // The special field becomes the group price, and price becomes the old price.
            collageTitleItem.group_price = data.optString("special");
            collageTitleItem.oldPrice = data.optString("price");
            collageTitleItem.group_number = data.optInt("group_number");
            collageTitleItem.inventory = data.optInt("inventory");
            collageTitleItem.member_id = data.optString("member_id");
            collageTitleItem.id = data.optString("id");
            // rebate_percentage and charges are copied as strings with no formatting.
            collageTitleItem.rebate_percentage = data.optString("rebate_percentage");
            collageTitleItem.charges = data.optString("charges");
            //运费
            JSONObject freightObj = object.optJSONObject("freight");
            // Freight sits at the top level of the reply, not inside data; without it, freight and
            // the address stay null.
            if (freightObj != null) {
                String freight = freightObj.optString("price");
                collageTitleItem.freight = freight;
                //地址
                if (!TextUtils.isEmpty(freightObj.optString("address"))) {
                    // A default address is built only when freight carries a non-empty address
                    // string. Its fields are read from the nested ios_address object, and it is
                    // marked selected.
                    FrightAddressAdapter.AddressChooseItem addressChooseItem = new FrightAddressAdapter.AddressChooseItem();
                    addressChooseItem.id = freightObj.optJSONObject("ios_address").optString("id");
                    addressChooseItem.name = freightObj.optJSONObject("ios_address").optString("name");
                    addressChooseItem.phone = freightObj.optJSONObject("ios_address").optString("phone");
                    addressChooseItem.area_info = freightObj.optJSONObject("ios_address").optString("area_info");
                    addressChooseItem.template_id = freightObj.optJSONObject("ios_address").optString("template_id");
                    addressChooseItem.address = freightObj.optJSONObject("ios_address").optString("address");
                    addressChooseItem.isSelect = true;
                    collageTitleItem.addressChooseItem = addressChooseItem;
                }
            }
            info.titleItem = collageTitleItem;


            JSONObject evaluate_info = data.optJSONObject("evaluate_info");
            // Only one evaluation is read. The overall evaluate value from data is stored on it,
            // so without evaluate_info that value is not kept either.
            if (evaluate_info != null) {
                //评价详情
                GoodDetailsAdapter.EvaluateItem evaluateItem = new GoodDetailsAdapter.EvaluateItem();
                evaluateItem.member_id = evaluate_info.optString("member_id");
                evaluateItem.content = evaluate_info.optString("content");
                evaluateItem.attr = evaluate_info.optString("attr");
                evaluateItem.grade = evaluate_info.optInt("grade");
                evaluateItem.nickname = evaluate_info.optString("nickname");
                evaluateItem.status = evaluate_info.optString("status");
                evaluateItem.create_time = evaluate_info.optString("create_time");
                evaluateItem.id = evaluate_info.optString("id");
                evaluateItem.avatar = "http://shop.example/" + evaluate_info.optString("avatar");
                evaluateItem.evaluate = data.optString("evaluate");
                info.evaluateItem = evaluateItem;
            }

            //规格详情
            JSONArray goods_attr = data.optJSONArray("goods_attr");
            // attrs is cleared only when new attribute groups arrive; an absent or empty
            // goods_attr leaves the groups from an earlier parse in place.
            if (goods_attr != null && goods_attr.length() > 0) {
                info.attrs.clear();
                for (int i = 0; i < goods_attr.length(); i++) {
                    JSONObject json = goods_attr.optJSONObject(i);
                    GoodAttributeEntity entity = new GoodAttributeEntity();
                    entity.title = json.optString("title");
                    JSONArray list = json.optJSONArray("list");
                    // Each option string of a group becomes one Attribute, in order; a group
                    // without options is still added, with an empty list.
                    if (list != null && list.length() > 0) {
                        for (int j = 0; j < list.length(); j++) {
                            GoodAttributeEntity.Attribute attr = new GoodAttributeEntity.Attribute();
                            attr.attribute = list.optString(j);
                            entity.list.add(attr);
                        }
                    }
                    info.attrs.add(entity);
                }
            }
            // A fresh CollageGroup is built on every parse, so group lists never carry over from
            // an earlier reply.
            Info.CollageGroup collageGroup = new Info.CollageGroup();
            collageGroup.completeCollageNumber = object.optInt("group_count");

            JSONArray group_activity = object.optJSONArray("group_activity");
            if (group_activity != null) {
                for (int i = 0; i < group_activity.length(); i++) {
                    JSONObject jsonObject = group_activity.optJSONObject(i);
                    Info.CompleteGroupList completeGroupList = new Info.CompleteGroupList();
                    completeGroupList.id = jsonObject.optString("id");
                    completeGroupList.owner_id = jsonObject.optString("owner_id");
                    completeGroupList.nickname = jsonObject.optString("nickname");
                    collageGroup.completeGroupLists.add(completeGroupList);
                }
            }

            //正在拼团
            JSONArray grouping = object.optJSONArray("grouping");
            // grouping is an array of arrays. Each inner array is flattened into
            // collageingGroupLists and also fed to baseBroList, with its last element closing the
            // current row.
            if (grouping != null) {
                for (int i = 0; i < grouping.length(); i++) {
                    JSONArray temp = grouping.optJSONArray(i);
                    if (temp != null)
                        for (int j = 0; j < temp.length(); j++) {
                            JSONObject jsonObject = temp.optJSONObject(j);
                            Info.CollageingGroupList collageingGroupList = new Info.CollageingGroupList();
                            collageingGroupList.id = jsonObject.optString("id");
                            collageingGroupList.people = jsonObject.optInt("people");
                            collageingGroupList.require_num = jsonObject.optInt("require_num");
                            collageingGroupList.expire_time = jsonObject.optInt("expire_time");
                            collageingGroupList.owner_id = jsonObject.optString("owner_id");
                            collageingGroupList.avatar = "http://shop.example/" + jsonObject.optString("avatar");
                            collageingGroupList.nickname = jsonObject.optString("nickname");
                            collageGroup.collageingGroupLists.add(collageingGroupList);

                            // Passing true for the last entry of each inner array means no row
                            // mixes entries from two inner arrays.
                            collageGroup.baseBroList.add(collageingGroupList, j == (temp.length() - 1));

                        }
                }
            }

            info.collageGroup = collageGroup;

            //店铺
            JSONObject shop = data.optJSONObject("shop");
            if (shop != null) {
                GoodDetailsAdapter.ShopItem shopItem = new GoodDetailsAdapter.ShopItem();
                shopItem.logo = "http://shop.example/" + shop.optString("logo");
                shopItem.title = shop.optString("title");
                shopItem.description = shop.optString("description");
                shopItem.phone = shop.optString("phone");
                info.shopItem = shopItem;
            }

            //组合商品
            JSONArray combo = data.optJSONArray("combo");
            if (combo != null && combo.length() > 0) {
                GoodDetailsAdapter.ComboItem comboItem = new GoodDetailsAdapter.ComboItem();
                // combo_id comes from data, not from the entries of the combo array.
                comboItem.combo_id = data.optString("combo_id");

                for (int i = 0; i < combo.length(); i++) {
                    JSONObject comboObj = combo.optJSONObject(i);
                    // An AddItem goes before every good except the first, so three combo goods
                    // give good, add, good, add, good.
                    if (i > 0) {
                        GoodDetailsComboAdapter.AddItem addItem = new GoodDetailsComboAdapter.AddItem();
                        comboItem.list.add(addItem);
                    }
                    GoodDetailsComboAdapter.ComboGoodItem comboGoodItem = new GoodDetailsComboAdapter.ComboGoodItem();
                    comboGoodItem.id = comboObj.optString("id");
                    comboGoodItem.title = comboObj.optString("title");
                    comboGoodItem.thumb_img = "http://shop.example/" + comboObj.optString("thumb_img");
                    comboGoodItem.price = comboObj.optString("price");
                    comboItem.list.add(comboGoodItem);
                }
                info.comboItem = comboItem;
            }

            JSONObject goods_list = object.optJSONObject("goods_list");
            // Both lists are cleared before refilling so the shared Info does not keep goods from
            // an earlier reply.
            info.goods.clear();
            info.goodcomments.clear();
            if (goods_list != null) {

                JSONArray data1 = goods_list.optJSONArray("data");
                if (data1 != null && data1.length() > 0) {
                    for (int j = 0; j < data1.length(); j++) {
                        JSONObject good = data1.optJSONObject(j);
                        GoodItem goodItem = new GoodItem();
                        goodItem.id = good.optString("id");
                        goodItem.title = good.optString("title");
                        goodItem.sale_number = good.optString("sale_number");
                        goodItem.price = good.optString("price");
                        // The thumbnail comes from the picUrl key, with the host prefix added.
                        goodItem.thumb_img = "http://shop.example/" + good.optString("picUrl");
                        info.goods.add(goodItem);
                        // The same GoodItem object is added to both lists, so a change to one
                        // entry shows in both.
                        info.goodcomments.add(goodItem);
                    }
                }
            }

            // The held Info is returned, so callers of several requests on this object share one
            // instance.
            return info;
        }

        return null;
    }


    public static class Info {
        public RushItem rushItem;

        public GoodDetailsAdapter.AdvertItem advertItem;

        public CollageGroup collageGroup;

        public GoodDetailsAdapter.ShopItem shopItem;

        public CollageTitleItem titleItem;

        public GoodDetailsAdapter.EvaluateItem evaluateItem;

        public GoodDetailsAdapter.ComboItem comboItem;

        // 商品相关介绍列表
        public List<GoodItem> goods = new ArrayList<>();
        public List<GoodItem> goodcomments = new ArrayList<>();
        public List<GoodAttributeEntity> attrs = new ArrayList<>();
        public List<FrightAddressAdapter.AddressChooseItem> address = new ArrayList<>();
        public String imageUrl;
        public String collection_status;
        public int current_time = 0;
        public int end_time = 0;

        /**
         * Several fields here, such as type, shop_title, collection_status and video_url, are not
         * filled by parser; the collection status and video URL are stored on Info and PicItem
         * instead.
         */
        public static class CollageTitleItem implements Serializable {

            public String type;
            public int inventory;
            public String title;
            public String number;
            public String group_price;
            public String oldPrice;
            public String freight;
            public String shop_title;
            public FrightAddressAdapter.AddressChooseItem addressChooseItem;
            public String collection_status;
            public String video_url;
            public String id;
            public int group_number;

            public String member_id;

            public String rebate_percentage;
            public String charges;


        }

        /**
         * Holds the completed groups, the ongoing groups as a flat list, and the same ongoing
         * groups paired into rows in baseBroList.
         */
        public static class CollageGroup implements Serializable {
            public int completeCollageNumber;
            public List<CompleteGroupList> completeGroupLists = new ArrayList<>();
            public List<CollageingGroupList> collageingGroupLists = new ArrayList<>();
            public BaseBroList baseBroList = new BaseBroList();


        }

        public static class CompleteGroupList implements Serializable {
            public String id;
            public String owner_id;
            public String nickname;
        }

        public static class CollageingGroupList implements Serializable {


            public String id;
            public int people;
            public int require_num;
            public int expire_time;
            public String owner_id;

            public String nickname;
            public String avatar;
        }

        // 每两条拼团记录合并为一个列表项，islock 为 true 时结束当前分组
        public static class BaseBroList extends ArrayList<AppRecyclerAdapter.Item> {
            /**
             * The row being filled. It is null before the first add and after each flagged add, so
             * the next add starts a fresh row.
             */
            private CollageingGroup goodsItem;

            /**
             * Adds one entry to the open row, first storing a full row of two. Trace for entries
             * a, b and c, with c flagged: a opens a row and b fills it. c finds two entries, so
             * [a,b] is stored and a new row opens; c joins it and, being flagged, [c] is stored
             * too, giving rows [a,b] and [c]. A single flagged entry gives one row, [a].
             */
            public void add(CollageingGroupList goodItem, boolean islock) {
                if (goodsItem == null) {
                    goodsItem = new CollageingGroup();
                }
                // A full row is stored only when another entry arrives; if the second entry is
                // flagged, the check below stores it instead.
                if (goodsItem.list.size() == 2) {
                    add(goodsItem);
                    goodsItem = new CollageingGroup();
                }
                goodsItem.list.add(goodItem);
                // Closing resets goodsItem to null so the next call creates a new row instead of
                // appending to this one.
                if (islock) {
                    add(goodsItem);
                    goodsItem = null;
                }
            }
        }

        /**
         * One row of up to two ongoing groups, stored as a single adapter item.
         */
        public static class CollageingGroup extends AppRecyclerAdapter.Item {
            public List<CollageingGroupList> list = new ArrayList<>();
        }
    }
}
