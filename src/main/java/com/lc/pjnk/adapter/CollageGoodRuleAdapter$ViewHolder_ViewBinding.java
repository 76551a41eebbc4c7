/*
 * Binds and releases the single rule layout of the rule adapter's holder. The constructor requires
 * R.id.collage_rule to exist as a RelativeLayout in the inflated view. Unbind clears target first,
 * so a second call throws IllegalStateException, and then drops the holder's reference to the
 * layout.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class CollageGoodRuleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CollageGoodRuleAdapter.ViewHolder target;

    @UiThread
    public CollageGoodRuleAdapter$ViewHolder_ViewBinding(CollageGoodRuleAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rule = Utils.findRequiredViewAsType(source, R.id.collage_rule, "field 'rule'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollageGoodRuleAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rule = null;
    }
}
