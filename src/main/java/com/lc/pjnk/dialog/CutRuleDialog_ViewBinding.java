/*
 * ButterKnife binding for CutRuleDialog. It fills the delete icon and RecyclerView fields from a
 * root view and forwards delete clicks to the dialog's no-argument onClick. unbind clears both
 * fields and the listener, and it throws if called twice.
 */
package com.lc.pjnk.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class CutRuleDialog_ViewBinding implements Unbinder {
  private CutRuleDialog target;

  private View view2131297395;

  @UiThread
  public CutRuleDialog_ViewBinding(CutRuleDialog target) {
    // Looks up views from the decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutRuleDialog_ViewBinding(final CutRuleDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.kjgz_delete, "field 'mKjgzDelete' and method 'onClick'");
    target.mKjgzDelete = Utils.castView(view, R.id.kjgz_delete, "field 'mKjgzDelete'", ImageView.class);
    view2131297395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The dialog's onClick takes no view, so the clicked view p0 is dropped.
        target.onClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.kjgz_rec, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutRuleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKjgzDelete = null;
    target.recyclerView = null;

    // Detaching the stored view's listener stops it from calling into the released dialog.
    view2131297395.setOnClickListener(null);
    view2131297395 = null;
  }
}
