/*
 * Binds the three views of the combo ViewHolder when it is constructed and clears them on unbind.
 * findRequiredViewAsType looks up each id in source and casts the result to the given class. The
 * quoted field name is used in the error raised when a view is missing.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class CollageGoodComboAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollageGoodComboAdapter.ViewHolder target;

  @UiThread
  public CollageGoodComboAdapter$ViewHolder_ViewBinding(CollageGoodComboAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCombo = Utils.findRequiredViewAsType(source, R.id.comment_good_details_ll_combo, "field 'mCombo'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.comment_good_details_combo_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mComboIs = Utils.findRequiredViewAsType(source, R.id.good_details_ll_combo_is, "field 'mComboIs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageGoodComboAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the line below nulls target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCombo = null;
    target.mRecyclerview = null;
    target.mComboIs = null;
  }
}
