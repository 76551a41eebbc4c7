/*
 * An event wrapping one CollageShopGoodsViewGet.Info record as its only field.
 */
package com.lc.pjnk.eventbus;

import com.lc.pjnk.conn.CollageShopGoodsViewGet;

public class GoodId {
    public CollageShopGoodsViewGet.Info info;
    public GoodId(CollageShopGoodsViewGet.Info info){
        this.info=info;
    }
}
