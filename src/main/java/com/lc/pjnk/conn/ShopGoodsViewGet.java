/*
 * Parses the goods detail response into a single Info that the request object keeps and refills,
 * so later pages extend what earlier ones built. On page 1 the detail rows (advert, title,
 * optional review, optional shop, optional combo, info tab) are rebuilt in list, and the attribute
 * groups are rebuilt in attrs. On every page the other-goods entries go into newGoods and are
 * appended to goods. A response whose code is not 200 yields null and leaves info untouched.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.lc.pjnk.adapter.GoodDetailsComboAdapter;
import com.lc.pjnk.entity.GoodAttributeEntity;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet ( "shop_goods/view" )
@HttpFinish ( true )
public class ShopGoodsViewGet extends BaseAsyGet< ShopGoodsViewGet.Info > {

    public int page = 1;
    // Kept for the life of the request object and returned from each parse, so the caller gets the
    // same Info instance every time.
    private Info info = new Info();
    public String id;
    // Read once when the object is built; a later change of the stored uid is not picked up unless
    // the field is reassigned.
    public String user_id = BaseApplication.BasePreferences.readUid();
    private String price = "";

    public ShopGoodsViewGet( AsyCallBack callBack ) {

        super( callBack );
    }

    @Override
    protected Info parser( JSONObject jsonObject ) {

        if ( jsonObject.optInt( "code" ) == 200 ) {
            final JSONObject data = jsonObject.optJSONObject( "data" );
            info.collection_status = data.optString( "collection_status" );

            // newGoods holds only the current page's items, while goods keeps the running total.
            info.newGoods.clear();
            // Only the first page resets list, goods and attrs; a later page leaves them in place
            // and only adds to goods.
            if ( page == 1 ) {
                info.list.clear();
                info.goods.clear();
                info.attrs.clear();
                //广告栏
                final JSONArray picArr = data.optJSONArray( "picArr" );
                final GoodDetailsAdapter.AdvertItem imageItem = new GoodDetailsAdapter.AdvertItem();
                if ( picArr != null && picArr.length() > 0 ) {
                    for ( int i = 0 ; i < picArr.length() ; i++ ) {

                    }
                }
                // The advert row is added on every first page even when picArr is missing or
                // empty, so the title row is always second in list.
                info.list.add( imageItem );

                //标题
                final GoodDetailsAdapter.TitleItem titleItem = new GoodDetailsAdapter.TitleItem();

                // A non-empty price from setPrice marks the title as fixed and is shown instead of
                // the response price; with the default "" the response price is used.
                titleItem.isFixation = !price.equals( "" );
                titleItem.id = data.optString( "id" );
                // optJSONObject returns null when "shop" is absent, so the type falls back to "".
                titleItem.type = data.optJSONObject( "shop" ) != null ? data.optJSONObject( "shop" ).optString( "type" ) : "";
                titleItem.title = data.optString( "title" );
                titleItem.price = titleItem.isFixation ? price : data.optString( "price" );
                titleItem.member_id = data.optString( "member_id" );
                titleItem.sale_number = data.optString( "sale_number" );
                titleItem.rebate_percentage = data.optString( "rebate_percentage" );
                titleItem.freight = data.optString( "freight" );
                info.list.add( titleItem );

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
                    // evaluate comes from the outer data object, not from evaluate_info.
                    evaluateItem.evaluate = data.optString( "evaluate" );

                    info.list.add( evaluateItem );
                }

                //商铺
                final JSONObject shop = data.optJSONObject( "shop" );
                if ( shop != null ) {
                    final GoodDetailsAdapter.ShopItem shopItem = new GoodDetailsAdapter.ShopItem();
                    shopItem.logo = "http://images.example/" + shop.optString( "logo" );
                    // The title row is already in list, but it is the same object, so setting
                    // shop_title here still reaches the listed row.
                    titleItem.shop_title = shopItem.title = shop.optString( "title" );
                    shopItem.description = shop.optString( "description" );
                    shopItem.phone = shop.optString( "phone" );

                    info.list.add( shopItem );
                }

                //套餐
                final JSONArray combo = data.optJSONArray( "combo" );
                if ( combo != null && combo.length() > 0 ) {
                    final GoodDetailsAdapter.ComboItem comboItem = new GoodDetailsAdapter.ComboItem();
                    comboItem.combo_id = data.optString( "combo_id" );
                    for ( int i = 0 ; i < combo.length() ; i++ ) {
                        final JSONObject temp = combo.optJSONObject( i );

                        // An AddItem goes between consecutive goods, so n goods give 2n − 1
                        // entries; 3 combo goods give Good, Add, Good, Add, Good.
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
                    info.list.add( comboItem );
                }

                // The info tab row always comes after the optional combo row, so it is the last of
                // the page-1 rows.
                info.list.add( new GoodDetailsAdapter.InfoTabItem() );

                //参数
                final JSONArray goods_attr = data.optJSONArray( "goods_attr" );
                // Each group becomes one GoodAttributeEntity with its title and one Attribute per
                // string in its list; these go to attrs, not to list.
                if ( goods_attr != null && goods_attr.length() > 0 ) {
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

            //其他商品
            final JSONObject goods_list = jsonObject.optJSONObject( "goods_list" );
            // goods_list is read from the top-level response, not from data, and the paging
            // counters change only when it is present.
            if ( goods_list != null ) {
                info.total = goods_list.optInt( "total" );
                info.per_page = goods_list.optInt( "per_page" );
                info.current_page = goods_list.optInt( "current_page" );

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

                        info.newGoods.add( item, i == data1.length() - 1 );
                    }
                    // Appending each page builds the running list: page 1 with 10 items and then
                    // page 2 with 10 leave 20 in goods, while newGoods holds the latest 10.
                    info.goods.addAll( info.newGoods );
                }
            }

            return info;
        }
        return null;
    }

    // Non-static inner class, so each Info is tied to the ShopGoodsViewGet that made it.
    public class Info {

        public String collection_status;

        public int total;
        public int per_page;
        public int current_page;

        public BaseArrayList newGoods = new BaseArrayList();
        public BaseArrayList goods = new BaseArrayList();
        public BaseArrayList list = new BaseArrayList();
        public List< GoodAttributeEntity > attrs = new ArrayList<>();
    }

    // Takes effect only if called before page 1 is parsed, since the title row is built only
    // there.
    public void setPrice( String price ) {

        this.price = price;
    }
}
