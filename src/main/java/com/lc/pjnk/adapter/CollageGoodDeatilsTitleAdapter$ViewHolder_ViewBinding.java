/*
 * Binds the two TextViews of CollageGoodDeatilsTitleAdapter.ViewHolder, distribution from
 * collage_title_good and sales from good_details_good_sales, both looked up by id in source.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class CollageGoodDeatilsTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollageGoodDeatilsTitleAdapter.ViewHolder target;

  @UiThread
  public CollageGoodDeatilsTitleAdapter$ViewHolder_ViewBinding(CollageGoodDeatilsTitleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.distribution = Utils.findRequiredViewAsType(source, R.id.collage_title_good, "field 'distribution'", TextView.class);
    // Either lookup throws if its id is missing from source or the view found is not a TextView.
    target.sales = Utils.findRequiredViewAsType(source, R.id.good_details_good_sales, "field 'sales'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageGoodDeatilsTitleAdapter.ViewHolder target = this.target;
    // Calling unbind again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distribution = null;
    target.sales = null;
  }
}
