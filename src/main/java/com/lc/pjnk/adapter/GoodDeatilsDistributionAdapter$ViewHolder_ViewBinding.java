/*
 * Connects the distribution holder to its layout by looking up the address container and assigning
 * it to the holder's hasAddress field. unbind clears that field and the stored target, so a second
 * unbind is rejected.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class GoodDeatilsDistributionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodDeatilsDistributionAdapter.ViewHolder target;

  @UiThread
  public GoodDeatilsDistributionAdapter$ViewHolder_ViewBinding(GoodDeatilsDistributionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RelativeLayout, so a
    // changed layout fails at bind time, not later.
    target.hasAddress = Utils.findRequiredViewAsType(source, R.id.good_details_hasaddress, "field 'hasAddress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDeatilsDistributionAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, and that case is reported by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hasAddress = null;
  }
}
