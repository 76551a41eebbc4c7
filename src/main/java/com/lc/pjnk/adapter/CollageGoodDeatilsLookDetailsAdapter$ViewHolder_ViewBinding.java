/*
 * Finds the pull-up LinearLayout by id in source for
 * CollageGoodDeatilsLookDetailsAdapter.ViewHolder, and unbind clears that field.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class CollageGoodDeatilsLookDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollageGoodDeatilsLookDetailsAdapter.ViewHolder target;

  @UiThread
  public CollageGoodDeatilsLookDetailsAdapter$ViewHolder_ViewBinding(CollageGoodDeatilsLookDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if source has no view with this id or the view found is not a LinearLayout.
    target.mPullUp = Utils.findRequiredViewAsType(source, R.id.collage_good_details_pull_up, "field 'mPullUp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageGoodDeatilsLookDetailsAdapter.ViewHolder target = this.target;
    // A repeated unbind fails because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullUp = null;
  }
}
