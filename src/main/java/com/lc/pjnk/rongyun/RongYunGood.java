/*
 * Immutable, serializable holder for a good's title, image URL, id and price, so the four values
 * travel as one object.
 */
package com.lc.pjnk.rongyun;

import java.io.Serializable;

/**
 * 客服会话里随消息发送的商品卡片
 */
public class RongYunGood implements Serializable {

    public final String title;
    public final String imageUrl;
    public final String id;
    public final String price;

    public RongYunGood(String title, String imageUrl, String id, String price) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.id = id;
        this.price = price;
    }
}
