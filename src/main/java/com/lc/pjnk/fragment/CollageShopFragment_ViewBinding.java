/*
 * Binds CollageShopFragment's tab view and list by id into its package-private fields, and clears
 * them on unbind. Both lookups fail at bind time if the layout lacks the id or the view has
 * another type.
 */
package com.lc.pjnk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.view.ClassilyTabView;

public class CollageShopFragment_ViewBinding implements Unbinder {
  private CollageShopFragment target;

  @UiThread
  public CollageShopFragment_ViewBinding(CollageShopFragment target, View source) {
    this.target = target;

    target.classilyTabView = Utils.findRequiredViewAsType(source, R.id.collage_classily_tab, "field 'classilyTabView'", ClassilyTabView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.collage_classily_rec, "field 'recyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageShopFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classilyTabView = null;
    target.recyclerview = null;
  }
}
