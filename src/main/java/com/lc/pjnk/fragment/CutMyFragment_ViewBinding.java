/*
 * Connects CutMyFragment's fields to views in its layout and routes the four tab clicks to the
 * fragment's onClick. The constructor looks up each view, casts it and stores it on the target. It
 * gives each tab a debouncing click listener and keeps a reference to each tab so unbind can
 * detach it later. unbind nulls every field and listener and may run only once.
 */
package com.lc.pjnk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;

public class CutMyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null here marks the binding as already cleared.
   */
  private CutMyFragment target;

  /**
   * These references exist only so unbind can remove the click listeners it attached.
   */
  private View allClickView;
  private View havingClickView;
  private View successClickView;
  private View failClickView;

  @UiThread
  public CutMyFragment_ViewBinding(final CutMyFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cut_my_classily_rec, "field 'recyclerView'", XRecyclerView.class);
    // The view is looked up once and serves two purposes: it is cast into the field and it becomes
    // the click target.
    view = Utils.findRequiredView(source, R.id.cut_my_all, "field 'mCollageMyAll' and method 'onClick'");
    target.mCollageMyAll = Utils.castView(view, R.id.cut_my_all, "field 'mCollageMyAll'", LinearLayout.class);
    allClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not fire two
    // order requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_my_having, "field 'mCollageMyHaving' and method 'onClick'");
    target.mCollageMyHaving = Utils.castView(view, R.id.cut_my_having, "field 'mCollageMyHaving'", LinearLayout.class);
    havingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_my_success, "field 'mCollageMySuccess' and method 'onClick'");
    target.mCollageMySuccess = Utils.castView(view, R.id.cut_my_success, "field 'mCollageMySuccess'", LinearLayout.class);
    successClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_my_fail, "field 'mCollageMyFail' and method 'onClick'");
    target.mCollageMyFail = Utils.castView(view, R.id.cut_my_fail, "field 'mCollageMyFail'", LinearLayout.class);
    failClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.cut_order_empty_view, "field 'emptyView'");
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutMyFragment target = this.target;
    // Calling unbind a second time throws an IllegalStateException instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding is marked spent even if a later line throws.
    this.target = null;

    target.recyclerView = null;
    target.mCollageMyAll = null;
    target.mCollageMyHaving = null;
    target.mCollageMySuccess = null;
    target.mCollageMyFail = null;
    target.emptyView = null;
    target.emptyIv = null;
    target.emptyTv = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbinding.
    allClickView.setOnClickListener(null);
    allClickView = null;
    havingClickView.setOnClickListener(null);
    havingClickView = null;
    successClickView.setOnClickListener(null);
    successClickView = null;
    failClickView.setOnClickListener(null);
    failClickView = null;
  }
}
