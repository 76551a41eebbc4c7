/*
 * Fills and clears the two tappable views of the attribute adapter's holder. The constructor looks
 * up each view by id in the inflated item and stores it in the holder's package-visible fields.
 * Unbind may run only once, and afterwards the holder no longer references those views.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class CollageGoodDeatisAttrAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CollageGoodDeatisAttrAdapter.ViewHolder target;

    @UiThread
    public CollageGoodDeatisAttrAdapter$ViewHolder_ViewBinding(CollageGoodDeatisAttrAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mCoupon = Utils.findRequiredViewAsType(source, R.id.collage_good_details_coupon, "field 'mCoupon'", LinearLayout.class);
        target.mAttribute = Utils.findRequiredViewAsType(source, R.id.collage_good_details_attribute, "field 'mAttribute'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollageGoodDeatisAttrAdapter.ViewHolder target = this.target;
        // Target is nulled before the fields, so a second unbind finds it null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoupon = null;
        target.mAttribute = null;
    }
}
