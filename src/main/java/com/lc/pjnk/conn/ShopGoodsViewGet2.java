/*
 * Parses the goods detail response into one Info kept by the request object, holding each part of
 * the page as its own field. On page 1 it builds the advert pictures, the title row with its price
 * mode and freight, the delivery addresses, the review, shop and combo rows and the attribute
 * groups. On every call it rebuilds the group-buy data and appends the other goods. The title row
 * must be stored in info before the addresses are read, because each address compares itself with
 * the title's preselected address. A code other than 200 yields null.
 */
package com.lc.pjnk.conn;

import android.text.TextUtils;
import android.util.Log;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.FrightAddressAdapter;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.lc.pjnk.adapter.GoodDetailsComboAdapter;
import com.lc.pjnk.entity.GoodAttributeEntity;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.item.RushItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet ( "shop_goods/view" )
@HttpFinish ( true )
public class ShopGoodsViewGet2 extends BaseAsyGet< ShopGoodsViewGet2.Info > {

    public int page = 1;
    // The same instance is returned on every parse, so fields set on page 1 stay in place while
    // later pages run.
    private Info info = new Info();
    public String id;
    public String city;
    public String shop_id;
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String price = "";

    public ShopGoodsViewGet2( AsyCallBack callBack ) {

        super( callBack );
    }

    @Override
    protected Info parser( JSONObject jsonObject ) {

        if ( jsonObject.optInt( "code" ) == 200 ) {
            final JSONObject data = jsonObject.optJSONObject( "data" );
            // Set on every call, so the collection status follows the latest response.
            info.collection_status = data.optString( "collection_status" );

            //广告
            if ( page == 1 ) {
                final JSONArray picArr = data.optJSONArray( "picArr" );
                final GoodDetailsAdapter.AdvertItem advertItem = new GoodDetailsAdapter.AdvertItem();

                if ( picArr != null && picArr.length() > 0 ) {
                    for ( int i = 0 ; i < picArr.length() ; i++ ) {
                        final GoodDetailsAdapter.AdvertItem.PicItem picItem = new GoodDetailsAdapter.AdvertItem.PicItem();

                        picItem.position = i;

                        // Only the first picture carries the video URL, and only when video_url is
                        // non-empty; with 3 pictures and a video, picture 0 gets it and pictures 1
                        // and 2 do not.
                        if ( !TextUtils.isEmpty( data.optString( "video_url" ) ) ) {
                            if ( i == 0 ) {
                                picItem.videoUrl = data.optString( "video_url" );
                            }
                        }
                        picItem.picUrl = "http://images.example/" + picArr.optString( i );

                        advertItem.list.add( picItem );
                    }
                }

                // Assigned even when picArr is absent, so advertItem is non-null after page 1,
                // with an empty picture list.
                info.advertItem = advertItem;

                //标题
                final GoodDetailsAdapter.TitleItem titleItem = new GoodDetailsAdapter.TitleItem();

                titleItem.id = data.optString( "id" );
                titleItem.type = data.optJSONObject( "shop" ) != null ? data.optJSONObject( "shop" ).optString( "type" ) : "";
                titleItem.title = data.optString( "title" );

                // now_time and limited_time are set only on page 1; optInt gives 0 when either is
                // missing.
                info.current_time = data.optInt( "now_time" );
                info.end_time = data.optInt( "limited_time" );

                titleItem.member_id = data.optString( "member_id" );
                titleItem.ren = data.optString( "cut_count" );
                titleItem.reduction = data.optString( "reduction" );
                titleItem.charges = data.optString( "charges" );
                titleItem.sale_number = data.optString( "sale_number" );
                titleItem.rebate_percentage = data.optString( "rebate_percentage" );
                titleItem.market_price = data.optString( "market_price" );
                titleItem.big_price = data.optString( "big_price" );
                titleItem.small_price = data.optString( "small_price" );
                titleItem.price_status = data.optString( "price_status" );
                // price_status "1" is the plain case: price is shown and isFixation is false. Any
                // other value shows special as the price and keeps price as oldprice; status "3"
                // with price 50 and special 40 shows 40, with 50 as the old price.
                if ( titleItem.price_status.equals( "1" ) ) {//正常
                    titleItem.price = data.optString( "price" );
                    titleItem.isFixation = false;
                } else {
                    titleItem.price = data.optString( "special" );
                    titleItem.oldprice = data.optString( "price" );
                    titleItem.isFixation = true;
                    // Status 4 or 5 also fills the group fields, where the group price repeats
                    // special.
                    if ( titleItem.price_status.equals( "4" ) || titleItem.price_status.equals( "5" ) ) {
                        titleItem.group_price = data.optString( "special" );
                        titleItem.number = data.optString( "group_count" );
                        titleItem.group_number = data.optInt( "group_number" );
                    }
                }
                titleItem.video_url = data.optString( "video_url" );
                titleItem.big_marketPrice = data.optString( "big_marketPrice" );
                titleItem.small_marketPrice = data.optString( "small_marketPrice" );
                titleItem.freight_type = data.optInt( "freight_type" );


                // Freight type 1 takes its amount from data, and type 2 takes it from the
                // top-level freight object below; for any other type freight is not set here.
                if ( titleItem.freight_type == 1 ) {
                    titleItem.freight = data.optString( "freight" );
                    Log.e( "固定运费", data.optString( "freight" ) );

                }
                // freight is read from the top-level response, not from data.
                final JSONObject freight = jsonObject.optJSONObject( "freight" );
                if ( freight != null ) {

                    if ( titleItem.freight_type == 2 ) {
                        titleItem.freight = freight.optString( "price" );

                    }
                    // renew_price is taken whenever the freight object exists, whatever the
                    // freight type.
                    titleItem.renew_price = freight.optString( "renew_price" );
                    Log.e( "续件费", titleItem.renew_price + "==续件费=====" );

                    // A non-empty address string in freight marks a preselected address, whose
                    // fields are read from the ios_address object and which is flagged selected.
                    if ( !TextUtils.isEmpty( freight.optString( "address" ) ) ) {

                        final FrightAddressAdapter.AddressChooseItem addressChooseItem = new FrightAddressAdapter.AddressChooseItem();
                        addressChooseItem.id = freight.optJSONObject( "ios_address" ).optString( "id" );
                        addressChooseItem.name = freight.optJSONObject( "ios_address" ).optString( "name" );
                        addressChooseItem.phone = freight.optJSONObject( "ios_address" ).optString( "phone" );
                        addressChooseItem.area_info = freight.optJSONObject( "ios_address" ).optString( "area_info" );
                        addressChooseItem.template_id = freight.optJSONObject( "ios_address" ).optString( "template_id" );
                        addressChooseItem.address = freight.optJSONObject( "ios_address" ).optString( "address" );
                        addressChooseItem.isSelect = true;
                        titleItem.addressChooseItem = addressChooseItem;
                    }
                }
                // Must be stored before the address loop, which reads info.titleItem.
                info.titleItem = titleItem;

                // Every entry of the top-level address array is appended; address is not cleared
                // here, so a second page-1 parse on the same instance adds the entries again.
                final JSONArray addressArr = jsonObject.optJSONArray( "address" );
                if ( addressArr != null ) {
                    for ( int i = 0 ; i < addressArr.length() ; i++ ) {
                        final FrightAddressAdapter.AddressChooseItem addressChooseItem = new FrightAddressAdapter.AddressChooseItem();

                        final JSONObject addressObj = addressArr.optJSONObject( i );

                        addressChooseItem.id = addressObj.optString( "id" );
                        addressChooseItem.name = addressObj.optString( "name" );
                        addressChooseItem.area_info = addressObj.optString( "area_info" );
                        addressChooseItem.phone = addressObj.optString( "phone" );
                        addressChooseItem.template_id = addressObj.optString( "template_id" );
                        addressChooseItem.address = addressObj.optString( "address" );
                        // An address is selected only when a preselected address exists and its id
                        // matches; with none preselected, every entry is unselected.
                        addressChooseItem.isSelect = info.titleItem.addressChooseItem != null
                                && addressChooseItem.id.equals( info.titleItem.addressChooseItem.id );

                        info.address.add( addressChooseItem );
                    }
                }

                //评论
                final JSONObject evaluate_info = data.optJSONObject( "evaluate_info" );
                if ( evaluate_info != null ) {
                    final GoodDetailsAdapter.EvaluateItem evaluateItem = new GoodDetailsAdapter.EvaluateItem();
                    evaluateItem.member_id = evaluate_info.optString( "member_id" );
                    evaluateItem.content = evaluate_info.optString( "content" );
                    evaluateItem.attr = evaluate_info.optString( "attr" );
                    evaluateItem.grade = evaluate_info.optInt( "grade" );
                    evaluateItem.nickname = evaluate_info.optString( "nickname" );
                    evaluateItem.status = evaluate_info.optString( "status" );
                    evaluateItem.create_time = evaluate_info.optString( "create_time" );
                    evaluateItem.id = evaluate_info.optString( "id" );
                    evaluateItem.avatar = "http://images.example/" + evaluate_info.optString( "avatar" );
                    // evaluate is taken from data rather than from evaluate_info.
                    evaluateItem.evaluate = data.optString( "evaluate" );

                    info.evaluateItem = evaluateItem;
                }

                //商铺
                final JSONObject shop = data.optJSONObject( "shop" );
                if ( shop != null ) {
                    final GoodDetailsAdapter.ShopItem shopItem = new GoodDetailsAdapter.ShopItem();
                    shopItem.logo = "http://images.example/" + shop.optString( "logo" );
                    // Fills the title row's shop name at the same time, since titleItem is the
                    // object already stored in info.
                    titleItem.shop_title = shopItem.title = shop.optString( "title" );
                    shopItem.description = shop.optString( "description" );
                    shopItem.phone = shop.optString( "phone" );
                    // The shop row also carries the goods id from data.
                    shopItem.good_id = data.optString( "id" );

                    info.shopItem = shopItem;
                }

                //套餐
                final JSONArray combo = data.optJSONArray( "combo" );
                if ( combo != null && combo.length() > 0 ) {
                    final GoodDetailsAdapter.ComboItem comboItem = new GoodDetailsAdapter.ComboItem();
                    comboItem.combo_id = data.optString( "combo_id" );
                    for ( int i = 0 ; i < combo.length() ; i++ ) {
                        final JSONObject temp = combo.optJSONObject( i );

                        // An AddItem sits between consecutive combo goods, so n goods give 2n − 1
                        // entries; 2 goods give Good, Add, Good.
                        if ( i > 0 ) {
                            comboItem.list.add( new GoodDetailsComboAdapter.AddItem() );
                        }

                        final GoodDetailsComboAdapter.ComboGoodItem comboGoodItem = new GoodDetailsComboAdapter.ComboGoodItem();

                        comboGoodItem.id = temp.optString( "id" );
                        comboGoodItem.title = temp.optString( "title" );
                        comboGoodItem.thumb_img = "http://images.example/" + temp.optString( "thumb_img" );
                        comboGoodItem.price = temp.optString( "price" );

                        comboItem.list.add( comboGoodItem );
                    }

                    info.comboItem = comboItem;
                }

                //参数
                final JSONArray goods_attr = data.optJSONArray( "goods_attr" );
                if ( goods_attr != null && goods_attr.length() > 0 ) {
                    // attrs is cleared only when the new response carries attribute groups, so a
                    // response without goods_attr keeps the earlier groups.
                    info.attrs.clear();
                    for ( int i = 0 ; i < goods_attr.length() ; i++ ) {
                        final JSONObject temp = goods_attr.optJSONObject( i );

                        final GoodAttributeEntity attr = new GoodAttributeEntity();

                        attr.title = temp.optString( "title" );

                        final JSONArray list = temp.optJSONArray( "list" );

                        if ( list != null && list.length() > 0 ) {
                            for ( int j = 0 ; j < list.length() ; j++ ) {
                                GoodAttributeEntity.Attribute attribute = new GoodAttributeEntity.Attribute();

                                attribute.attribute = list.optString( j );

                                attr.list.add( attribute );
                            }
                        }

                        info.attrs.add( attr );
                    }
                }
            }

            // A fresh group-buy holder is built on every call, whatever the page, and replaces the
            // previous one at the end of this block.
            final CollageShopGoodsViewGet.Info.CollageGroup collageGroup = new CollageShopGoodsViewGet.Info.CollageGroup();
            // group_count comes from the top-level response; optInt gives 0 when it is missing.
            collageGroup.completeCollageNumber = jsonObject.optInt( "group_count" );

            // Each entry of group_activity becomes one completed-group record with its id, owner
            // and nickname.
            final JSONArray group_activity = jsonObject.optJSONArray( "group_activity" );
            if ( group_activity != null ) {
                for ( int i = 0 ; i < group_activity.length() ; i++ ) {
                    JSONObject temp = group_activity.optJSONObject( i );

                    final CollageShopGoodsViewGet.Info.CompleteGroupList completeGroupList =
                            new CollageShopGoodsViewGet.Info.CompleteGroupList();

                    completeGroupList.id = temp.optString( "id" );
                    completeGroupList.owner_id = temp.optString( "owner_id" );
                    completeGroupList.nickname = temp.optString( "nickname" );

                    collageGroup.completeGroupLists.add( completeGroupList );
                }
            }

            // grouping is an array of arrays; every inner entry is flattened into the same two
            // lists, and entries that are not arrays are skipped.
            final JSONArray grouping = jsonObject.optJSONArray( "grouping" );
            if ( grouping != null ) {
                for ( int i = 0 ; i < grouping.length() ; i++ ) {
                    JSONArray temp = grouping.optJSONArray( i );

                    if ( temp != null ) {
                        for ( int j = 0 ; j < temp.length() ; j++ ) {
                            final JSONObject temp1 = temp.optJSONObject( j );

                            final CollageShopGoodsViewGet.Info.CollageingGroupList collageingGroups =
                                    new CollageShopGoodsViewGet.Info.CollageingGroupList();

                            collageingGroups.id = temp1.optString( "id" );
                            collageingGroups.people = temp1.optInt( "people" );
                            collageingGroups.require_num = temp1.optInt( "require_num" );
                            collageingGroups.expire_time = temp1.optInt( "expire_time" );
                            // end_time is multiplied by 1000, so a value of 5 becomes 5000;
                            // expire_time is kept as received.
                            collageingGroups.end_time = temp1.optInt( "end_time" ) * 1000;
                            collageingGroups.owner_id = temp1.optString( "owner_id" );
                            collageingGroups.avatar = "http://images.example/" + temp1.optString( "avatar" );
                            collageingGroups.nickname = temp1.optString( "nickname" );

                            collageGroup.collageingGroupLists.add( collageingGroups );
                            // The flag is true for the last entry of each inner array, not only of
                            // the whole grouping; inner arrays of 2 and 3 entries pass true at j =
                            // 1 and at j = 2.
                            collageGroup.baseBroList.add( collageingGroups, j == temp.length() - 1 );
                        }
                    }
                }
                Log.e( "parser: ", "collageGroup.baseBroList.size()" + collageGroup.baseBroList.size() );
            }

            info.collageGroup = collageGroup;

            //其他商品
            final JSONObject goods_list = jsonObject.optJSONObject( "goods_list" );
            // goods_list comes from the top-level response, and no paging counters are read from
            // it here.
            if ( goods_list != null ) {
                JSONArray data1 = goods_list.optJSONArray( "data" );
                if ( data1 != null && data1.length() > 0 ) {
                    for ( int i = 0 ; i < data1.length() ; i++ ) {
                        JSONObject temp = data1.optJSONObject( i );

                        final GoodItem item = new GoodItem();

                        item.id = temp.optString( "id" );
                        item.title = temp.optString( "title" );
                        item.sale_number = temp.optString( "sale_number" );
                        item.price = temp.optString( "price" );
                        item.thumb_img = "http://images.example/" + temp.optString( "picUrl" );

                        // Each item goes into both goods and goodcomments; neither list is
                        // cleared, so repeated parses on the same instance accumulate items.
                        info.goods.add( item );
                        info.goodcomments.add( item );
                    }
                }
            }

            return info;
        }
        return null;
    }

    // Non-static inner class; the row fields are null until page 1 has been parsed and keep those
    // values while later pages run.
    public class Info {

        public String collection_status;
        public GoodDetailsAdapter.AdvertItem advertItem;
        public GoodDetailsAdapter.TitleItem titleItem;
        public GoodDetailsAdapter.EvaluateItem evaluateItem;
        public GoodDetailsAdapter.ShopItem shopItem;
        public GoodDetailsAdapter.ComboItem comboItem;
        public CollageShopGoodsViewGet.Info.CollageGroup collageGroup;

        public List< GoodItem > goods = new ArrayList<>();
        public List< GoodItem > goodcomments = new ArrayList<>();
        public List< GoodAttributeEntity > attrs = new ArrayList<>();
        public List< FrightAddressAdapter.AddressChooseItem > address = new ArrayList<>();

        public String imageUrl;

        public RushItem rushItem;
        /**
         * Both start at 0 and are filled from now_time and limited_time on page 1.
         */
        public int current_time = 0;
        public int end_time = 0;
    }

    public void setPrice( String price ) {

        this.price = price;
    }
}
