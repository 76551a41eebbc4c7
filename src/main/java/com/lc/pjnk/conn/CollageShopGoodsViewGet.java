/*
 * Parses a group-buy product detail reply into the sections of a detail screen: image carousel,
 * title and price block, freight with a preselected address, top review, attribute groups,
 * finished and open groups, shop card, combo strip and related goods. parser returns null unless
 * code is 200; otherwise it fills the Info held in a field and returns that same object. Most
 * sections come from the nested data object, while freight, the group count, group_activity,
 * grouping and goods_list come from the top level of the reply. The review, shop and combo
 * sections are set only when their keys are present.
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

@HttpFinish (value = true)
@HttpInlet("shop_goods/view")
public class CollageShopGoodsViewGet extends BaseAsyGet< CollageShopGoodsViewGet.Info> {
    public String id;
    public String city;
    // Read from preferences when the request object is built.
    public String user_id = BaseApplication.BasePreferences.readUid();

    public CollageShopGoodsViewGet(AsyCallBack<Info> back) {
        super(back);
    }

    // One Info per request object. A second successful parse on the same instance writes into it
    // again: it overwrites single fields, clears attrs before refilling it, and appends to the
    // goods lists.
    private Info info = new Info();
    @Override
    protected Info parser(JSONObject data) {
        if (200 == data.optInt ("code")) {
            // obj is the product record; the later sections that read from data use keys outside
            // it.
            JSONObject obj = data.optJSONObject ("data");
            info.collection_status = obj.optString ("collection_status");
            info.imageUrl = "http://media.example/"+obj.optString ("picUrl");
            JSONArray array = obj.optJSONArray ("picArr");//图片广告
            // Created even when picArr is missing or empty, so advertItem is never null after a
            // successful parse.
            GoodDetailsAdapter.AdvertItem advertItem=new GoodDetailsAdapter.AdvertItem();
            if (null != array && array.length () > 0) {
                for (int j=0; j<array.length (); j++){
                    GoodDetailsAdapter.AdvertItem.PicItem item = new GoodDetailsAdapter.AdvertItem.PicItem();
                    item.position = j;
                    // A non-empty video_url is attached to the first picture only. With three
                    // pictures and a video, position 0 carries both the video and its picture URL,
                    // while positions 1 and 2 carry pictures alone.
                    if(!TextUtils.isEmpty(obj.optString("video_url"))&&j==0){
                        item.videoUrl = obj.optString("video_url");
                    }
                    item.picUrl = "http://media.example/"+array.optString (j);
                    advertItem.list.add (item);
                }
            }
            info.advertItem=advertItem;

            Info.CollageTitleItem titleItem = new Info.CollageTitleItem ();
            titleItem.title = obj.optString ("title");
            // This group_count is read from the product record; the CollageGroup below reads a
            // separate group_count from the top level.
            titleItem.number = obj.optString ("group_count");//成团数

            titleItem.group_price = obj.optString ("special");//成团价
            titleItem.oldPrice = obj.optString ("price");//原价
            titleItem.group_number = obj.optInt ("group_number");//已开团人数
            titleItem.inventory = obj.optInt ("inventory");//库存
            titleItem.price_status = obj.optString ("price_status");
            titleItem.member_id = obj.optString ("member_id");//店主id
            titleItem.id = obj.optString ("id");//商品id
            titleItem.rebate_percentage=obj.optString("rebate_percentage");
            titleItem.charges=obj.optString("charges");
            titleItem.sale_number=obj.optString("sale_number");

            // Freight sits at the top level of the reply; without it, freight and the preselected
            // address stay null.
            JSONObject freightObj = data.optJSONObject ("freight");
            if (null != freightObj) {
                titleItem.freight = freightObj.optString("price");
                // A non-empty address string is the trigger, but the fields are copied from the
                // ios_address object, and the built item is marked selected.
                if (!TextUtils.isEmpty(freightObj.optString("address"))) {
                    FrightAddressAdapter.AddressChooseItem checkItem = new FrightAddressAdapter.AddressChooseItem();
                    checkItem.id = freightObj.optJSONObject("ios_address").optString("id");
                    checkItem.name = freightObj.optJSONObject("ios_address").optString("name");
                    checkItem.phone = freightObj.optJSONObject("ios_address").optString("phone");
                    checkItem.area_info = freightObj.optJSONObject("ios_address").optString("area_info");
                    checkItem.template_id = freightObj.optJSONObject("ios_address").optString("template_id");
                    checkItem.address = freightObj.optJSONObject("ios_address").optString("address");
                    checkItem.isSelect = true;
                    titleItem.addressChooseItem = checkItem;
                }
            }
            info.titleItem = titleItem;
            JSONObject evaluateObject = obj.optJSONObject ("evaluate_info");
            if(null != evaluateObject){
                // Created only when evaluate_info is present; its avatar gets the media host
                // prefix.
                GoodDetailsAdapter.EvaluateItem evaluateItem = new GoodDetailsAdapter.EvaluateItem();
                evaluateItem.member_id = evaluateObject.optString("member_id");
                evaluateItem.content = evaluateObject.optString("content");
                evaluateItem.attr = evaluateObject.optString("attr");
                evaluateItem.grade = evaluateObject.optInt("grade");
                evaluateItem.nickname = evaluateObject.optString("nickname");
                evaluateItem.status = evaluateObject.optString("status");
                evaluateItem.create_time = evaluateObject.optString("create_time");
                evaluateItem.id = evaluateObject.optString("id");
                evaluateItem.avatar = "http://media.example/"+evaluateObject.optString("avatar");
                // The evaluate value is taken from the product record, not from evaluate_info.
                evaluateItem.evaluate=obj.optString("evaluate");
                info.evaluateItem=evaluateItem;
            }
            // Each entry is an attribute group with a title and a list of plain option strings,
            // and each string becomes one Attribute. An entry with no list still adds a group with
            // an empty option list.
            JSONArray goodsArr = obj.optJSONArray ("goods_attr");
            if (null != goodsArr && goodsArr.length() > 0) {
                // Cleared only when goods_attr has entries; with an empty or missing array the
                // list is left untouched.
                info.attrs.clear();
                for (int j=0; j<goodsArr.length(); j++){
                    JSONObject bigTitle = goodsArr.optJSONObject(j);
                    GoodAttributeEntity e = new GoodAttributeEntity ();
                    e.title = bigTitle.optString("title");
                    JSONArray smallArr = bigTitle.optJSONArray("list");
                    if (null != smallArr && smallArr.length() > 0) {
                        for (int k= 0; k < smallArr.length(); k++) {
                            GoodAttributeEntity.Attribute attribute = new GoodAttributeEntity.Attribute();
                            String smallTitle = smallArr.optString(k);
                            attribute.attribute = smallTitle;
                            e.list.add(attribute);
                        }
                    }
                    info.attrs.add(e);
                }
            }
            Info.CollageGroup collageGroup = new Info.CollageGroup();
            // Finished groups: the top-level count plus one CompleteGroupList per group_activity
            // entry.
            collageGroup.completeCollageNumber = data.optInt ("group_count");
            JSONArray completeArray = data.optJSONArray ("group_activity");
            if (null != completeArray) {
                for (int cn=0; cn<completeArray.length (); cn++){
                    JSONObject obj2 = completeArray.optJSONObject (cn);
                    Info.CompleteGroupList item2 = new Info.CompleteGroupList();
                    item2.id = obj2.optString("id");
                    item2.owner_id = obj2.optString("owner_id");
                    item2.nickname = obj2.optString("nickname");
                    collageGroup.completeGroupLists.add (item2);
                }
            }
            // grouping is an array of arrays of open groups. Every group lands flat in
            // collageingGroupLists and also in baseBroList, where the last flag is set per inner
            // array, so each inner array is flushed on its own. Inner arrays of three and one give
            // the rows [A,B], [C], [D].
            JSONArray groupingArr = data.optJSONArray ("grouping");
            if (null != groupingArr) {
                for (int m0=0; m0<groupingArr.length (); m0++) {
                    JSONArray groupingArr2 = groupingArr.optJSONArray(m0);
                    if (null != groupingArr2) {
                        for (int m = 0; m < groupingArr2.length(); m++) {
                            JSONObject groupObj = groupingArr2.optJSONObject(m);
                            Info.CollageingGroupList item = new Info.CollageingGroupList();
                            item.id = groupObj.optString("id");
                            item.people = groupObj.optInt("people");
                            item.require_num = groupObj.optInt("require_num");
                            item.expire_time = groupObj.optInt("expire_time");
                            item.end_time = groupObj.optInt("end_time") * 1000;//结束时间
                            item.owner_id = groupObj.optString("owner_id");
                            item.avatar = "http://media.example/" + groupObj.optString("avatar");
                            item.nickname = groupObj.optString("nickname");
                            collageGroup.collageingGroupLists.add(item);
                            collageGroup.baseBroList.add(item, (m == (groupingArr2.length()-1)));
                        }
                    }
                }
            }
            // Set even when both group arrays are missing, so collageGroup is never null after a
            // successful parse.
            info.collageGroup = collageGroup;
            JSONObject shopObj = obj.optJSONObject ("shop");
            // Without a shop object, shopItem stays null.
            if(null != shopObj) {
                GoodDetailsAdapter.ShopItem shopItem = new GoodDetailsAdapter.ShopItem();
                shopItem.logo =  "http://media.example/"+shopObj.optString("logo");
                shopItem.title = shopObj.optString("title");
                shopItem.description = shopObj.optString("description");
                shopItem.phone = shopObj.optString("phone");
                info.shopItem=shopItem;
            }
           JSONArray comboGoodArr =  obj.optJSONArray("combo");
            // The combo strip puts an AddItem between consecutive goods, so three combo goods give
            // the list good, add, good, add, good. combo_id comes from the product record.
            if(null!=comboGoodArr&&comboGoodArr.length()>0){
                GoodDetailsAdapter.ComboItem comboItem = new GoodDetailsAdapter.ComboItem();
                comboItem.combo_id=obj.optString("combo_id");
                for(int i=0;i<comboGoodArr.length();i++){
                    JSONObject jsonObject=comboGoodArr.optJSONObject(i);
                    if(i>0){
                        GoodDetailsComboAdapter.AddItem addItem=new GoodDetailsComboAdapter.AddItem();
                        comboItem.list.add(addItem);
                    }
                    GoodDetailsComboAdapter.ComboGoodItem item=new GoodDetailsComboAdapter.ComboGoodItem();
                    item.id=jsonObject.optString("id");
                    item.title=jsonObject.optString("title");
                    item.thumb_img="http://media.example/"+jsonObject.optString("thumb_img");
                    item.price=jsonObject.optString("price");
                    comboItem.list.add(item);
                }
                info.comboItem=comboItem;
            }
            // Related goods come from the top-level goods_list.data. Each GoodItem is a single
            // instance added to both goods and goodcomments, so a change through one list shows in
            // the other.
            JSONObject goodObject = data.optJSONObject ("goods_list");
            if(null != goodObject){
                JSONArray goods = goodObject.optJSONArray("data");
                if(null != goods){
                    if(goods.length() > 0){
                        for (int i = 0;i < goods.length();i++) {
                            JSONObject object = goods.optJSONObject(i);
                            GoodItem goodItem = new GoodItem();
                            goodItem.id = object.optString("id");
                            goodItem.title = object.optString("title");
                            goodItem.sale_number = object.optString("sale_number");
                            goodItem.price = object.optString("price");
                            // The image comes from the picUrl key, not thumb_img.
                            goodItem.thumb_img = "http://media.example/"+object.optString("picUrl");
                            info.goods.add(goodItem);
                            info.goodcomments.add(goodItem);
                        }
                    }
                }
            }
            return info;
        } else {
            // Any code other than 200 yields null and leaves the held Info untouched.
            return null;
        }
    }



    public static class Info {

        public String collection_status;
        public GoodDetailsAdapter.AdvertItem advertItem;
        public CollageTitleItem titleItem;
        public CollageGroup collageGroup;
        public List<GoodItem> goods = new ArrayList<>();
        public List<GoodItem>  goodcomments= new ArrayList<>();
        public RushItem rushItem;
        public GoodDetailsAdapter.ShopItem shopItem;
        public GoodDetailsAdapter.ComboItem comboItem;
        public String imageUrl;
        public List<GoodAttributeEntity> attrs = new ArrayList<>();
        public List<FrightAddressAdapter.AddressChooseItem> address = new ArrayList<>();
        public int current_time = 0;
        public int end_time = 0;
        public GoodDetailsAdapter.EvaluateItem evaluateItem;
        public static class CompleteGroupList implements Serializable {

            public String id;
            public String owner_id;
            public String nickname;

        }


        /**
         * One open group as read from grouping; avatar already carries the media host prefix.
         */
        public static class CollageingGroupList implements Serializable {

            public String id;
            public int people;
            public int require_num;
            public int expire_time;
            public int end_time;
            public String owner_id;
            public String avatar;
            public String nickname;
        }

        /**
         * Finished and open groups for one product. collageingGroupLists holds every open group,
         * and baseBroList holds the same groups packed two per row.
         */
        public static class CollageGroup implements Serializable {
            public int completeCollageNumber;//成团数量
            public List< CompleteGroupList > completeGroupLists = new ArrayList<>();

            public List< CollageingGroupList > collageingGroupLists = new ArrayList<>();

            public BaseBroList baseBroList = new BaseBroList();
        }

        public static class BaseBroList extends ArrayList<AppRecyclerAdapter.Item> {
            /**
             * The row being filled; null after the last item of an inner array has flushed it.
             */
            private CollageingGroup goodsItem;
            // Groups entries in pairs; the last entry flushes the pending group
            public void add(CollageingGroupList item, boolean isLast) {
                if(null == this.goodsItem) {
                    this.goodsItem = new CollageingGroup();
                }
                // A full row of two is committed before the new item starts the next row, so no
                // row holds more than two.
                if(this.goodsItem.list.size() == 2) {
                    add(this.goodsItem);
                    this.goodsItem = new CollageingGroup();
                }
                this.goodsItem.list.add(item);
                // On the last item, the partial row of one or two items is added and the pending
                // row is reset to null.
                if(isLast) {
                    add(this.goodsItem);
                    this.goodsItem = null;
                }
            }

        }

        /**
         * A row of up to two open groups, added as one adapter item.
         */
        public static class CollageingGroup extends AppRecyclerAdapter.Item { //广播item
            public List<CollageingGroupList> list = new ArrayList<>();
        }

        /**
         * Title and price block. Its price fields hold the server strings without a currency
         * prefix.
         */
        public static class CollageTitleItem implements Serializable{
            public String id; //商品id
            public String shop_title;
            public String title;//商品标题
            public String video_url;
            public String charges;
            public String group_id;//组id
            public String member_id;//店主id
            public String group_price; //团购价
            public String oldPrice;
            public String number;
            public String cut_id;
            public String price_status;
            public String type;
            public String rebate_percentage;
            public String sale_number;

            public FrightAddressAdapter.AddressChooseItem addressChooseItem;
            public String freight;//运费
            public String collection_status;
            public int group_number;
            public int inventory;
        }
    }
}
