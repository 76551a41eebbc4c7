/*
 * Turns one page of a goods listing response into an Info that holds the paging counters and a
 * list of GoodItem rows. The public fields are request settings, and page defaults to 1.
 * parserData reads isForm and hands it to the new Info, whose constructor passes it to the list's
 * form call before any row is added. Each entry of the data array becomes one GoodItem, with its
 * thumbnail path joined to the image base URL.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet ( "shop_goods/goods_list" )
@HttpFinish ( true )
public class ShopGoodsGoodsListGet extends BaseAsyGet< ShopGoodsGoodsListGet.Info > {

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public BaseArrayList list = new BaseArrayList();

        public Info( boolean form ) {

            list.form( form );
        }
    }

    public String title = "";
    public String goods_id = "";
    public String brand_id = "";
    public String freight_type = "";
    public String low_price = "";
    public String high_price = "";
    public String class_id = "";
    public String order = "";
    public String rank = "";
    public int page = 1;
    public boolean isForm;

    public ShopGoodsGoodsListGet( AsyCallBack< Info > callBack ) {

        super( callBack );
    }

    @Override
    protected Info parserData( JSONObject jsonObject ) {

        // A new Info is made on each parse, so rows never carry over from an earlier page.
        final Info info = new Info( isForm );

        // optInt gives 0 when a key is missing, so an absent counter reads as 0 instead of failing
        // the parse.
        info.total = jsonObject.optInt( "total" );
        info.per_page = jsonObject.optInt( "per_page" );
        info.current_page = jsonObject.optInt( "current_page" );

        JSONArray data = jsonObject.optJSONArray( "data" );
        if ( data != null && data.length() > 0 ) {
            for ( int i = 0 ; i < data.length() ; i++ ) {
                JSONObject temp = data.optJSONObject( i );

                final GoodItem item = new GoodItem();

                item.thumb_img = "http://images.example/" + temp.optString( "thumb_img" );
                item.id = temp.optString( "id" );
                item.sale_number = temp.optString( "sale_number" );
                item.title = temp.optString( "title" );
                item.price = temp.optString( "price" );
                item.rebate_percentage = temp.optString( "rebate_percentage" );

                // The flag is true only for the final row; with 4 entries, only the call at i = 3
                // passes true.
                info.list.add( item, i == data.length() - 1 );
            }
        }

        return info;
    }
}
