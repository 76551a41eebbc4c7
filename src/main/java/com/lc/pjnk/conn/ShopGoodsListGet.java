/*
 * Parses one page of a shop's goods listing into an Info with the paging counters and a row list,
 * the same way the goods listing request does, but with a promotion divider. When promotion is
 * "1", page is 1 and the data array is non-empty, a LineItem carrying the divider text is added
 * before the goods rows. Each data entry then becomes one GoodItem whose thumbnail path is joined
 * to the image base URL.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.ShopDetailsAdapter;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpCache;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet ( "shop/goods_list" )
@HttpFinish ( true )
@HttpCache (name = "max-stale" )
public class ShopGoodsListGet extends BaseAsyGet< ShopGoodsListGet.Info > {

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
    public String parenTid = "";
    public String freight_type = "";
    public String low_price = "";
    public String high_price = "";
    public String order = "";
    public String rank = "";
    public String promotion = "";
    public String user_id = "";
    // Not initialised, so it is 0 until the caller sets it, and while it is 0 the promotion
    // divider cannot be added.
    public int page;
    public boolean isForm;

    public ShopGoodsListGet( AsyCallBack< Info > callBack ) {

        super( callBack );
    }

    @Override
    protected Info parserData( JSONObject jsonObject ) {

        final Info info = new Info( isForm );

        info.total = jsonObject.optInt( "total" );
        info.per_page = jsonObject.optInt( "per_page" );
        info.current_page = jsonObject.optInt( "current_page" );

        JSONArray data = jsonObject.optJSONArray( "data" );
        if ( data != null && data.length() > 0 ) {
            // Both checks must hold: promotion "1" with page 2 adds no divider, so the divider
            // shows once, at the head of the first page.
            if ( promotion.equals( "1" ) && page == 1 ) {
                info.list.add( new ShopDetailsAdapter.LineItem( "·以下商品促销·" ) );
            }
            for ( int i = 0 ; i < data.length() ; i++ ) {
                JSONObject temp = data.optJSONObject( i );

                final GoodItem item = new GoodItem();

                item.thumb_img = "http://images.example/" + temp.optString( "thumb_img" );
                item.id = temp.optString( "id" );
                item.sale_number = temp.optString( "sale_number" );
                item.rebate_percentage = temp.optString( "rebate_percentage" );
                item.title = temp.optString( "title" );
                item.price = temp.optString( "price" );

                // True only for the last goods row; the divider row is added through the
                // one-argument add without this flag.
                info.list.add( item, i == data.length() - 1 );
            }
        }

        return info;
    }
}
