/*
 * Wires the shop adapter holder's logo, name, description and two tappable layouts to their ids,
 * and clears them on unbind. Construction requires each id to be present with the stated view type
 * in the inflated shop item. Unbind may run once: target is nulled before the five fields, so a
 * second call throws.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class CollageGoodDeatisShopAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CollageGoodDeatisShopAdapter.ViewHolder target;

    @UiThread
    public CollageGoodDeatisShopAdapter$ViewHolder_ViewBinding(CollageGoodDeatisShopAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the exception raised when the view is missing or has
        // the wrong type.
        target.shoplogo = Utils.findRequiredViewAsType(source, R.id.good_detail_iv_shoppic, "field 'shoplogo'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.good_detail_tv_shopname, "field 'shopName'", TextView.class);
        target.shopDescription = Utils.findRequiredViewAsType(source, R.id.good_detail_tv_shopdis, "field 'shopDescription'", TextView.class);
        target.mGoodDetailLlCkfl = Utils.findRequiredViewAsType(source, R.id.good_detail_ll_ckfl, "field 'mGoodDetailLlCkfl'", LinearLayout.class);
        target.mGoodDetailLlJrdp = Utils.findRequiredViewAsType(source, R.id.good_detail_ll_jrdp, "field 'mGoodDetailLlJrdp'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollageGoodDeatisShopAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shoplogo = null;
        target.shopName = null;
        target.shopDescription = null;
        target.mGoodDetailLlCkfl = null;
        target.mGoodDetailLlJrdp = null;
    }
}
