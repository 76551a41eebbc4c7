/*
 * Share panel for a shop: the QR entry always shows, the text is the description when there is one
 * and otherwise the name, and results go to the hosting screen if it implements
 * PlatformActionListener.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享店铺：描述为店铺简介，二维码为店铺二维码；店铺页自己接收分享结果
 */
public class ShopShareDialog extends ShareDialog {

    public ShopShareDialog(Context context, String url, String logo, String name, String description, String shop_id) {
        // The empty price makes the parent use the name as text until the description replaces it.
        super(context, url, logo, name, "", shop_id, true);
        if (!TextUtils.isEmpty(description)) {
            text = description;
        }
        if (context instanceof PlatformActionListener) {
            setPlatformActionListener((PlatformActionListener) context);
        }
    }
}
