/*
 * Finds the two views of CollageGoodDeatilsGoodListAdapter.ViewHolder by id in source and stores
 * them in its fields; unbind sets them to null and lets go of the holder.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;
import com.zcx.helper.view.AppAdaptGrid;

public class CollageGoodDeatilsGoodListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollageGoodDeatilsGoodListAdapter.ViewHolder target;

  @UiThread
  public CollageGoodDeatilsGoodListAdapter$ViewHolder_ViewBinding(CollageGoodDeatilsGoodListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // mIntroduce must be an AppAdaptGrid; a missing id or a view of another type makes the lookup
    // throw, and the message names the field.
    target.mtype = Utils.findRequiredViewAsType(source, R.id.conmment_good_detailstype, "field 'mtype'", TextView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.conmment_good_details_introduce, "field 'mIntroduce'", AppAdaptGrid.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageGoodDeatilsGoodListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtype = null;
    target.mIntroduce = null;
  }
}
