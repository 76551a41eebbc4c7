/*
 * Sets CollageDistributionActivity's recyclerview field to the view with id pgxq_rec_rec and
 * clears it on unbind. A second unbind throws.
 */
package com.lc.pjnk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class CollageDistributionActivity_ViewBinding implements Unbinder {
    private CollageDistributionActivity target;

    @UiThread
    public CollageDistributionActivity_ViewBinding(CollageDistributionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollageDistributionActivity_ViewBinding(CollageDistributionActivity target, View source) {
        this.target = target;
        // Throws if the view is missing or is not a RecyclerView.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.pgxq_rec_rec, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be nulled before the activity's view reference is cleared.
        CollageDistributionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerview = null;
    }
}
