/*
 * ButterKnife binding for CutMoneyDialog. It fills the dialog's four annotated fields from a root
 * view and routes clicks on the delete and acknowledge views to the dialog's onClick. unbind
 * reverses this by clearing the fields and the listeners it attached, and it may run only once.
 */
package com.lc.pjnk.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.pjnk.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CutMoneyDialog_ViewBinding implements Unbinder {
  private CutMoneyDialog target;

  private View view2131296914;

  private View view2131296915;

  @UiThread
  public CutMoneyDialog_ViewBinding(CutMoneyDialog target) {
    // The one-argument form uses the dialog's decor view as the root, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutMoneyDialog_ViewBinding(final CutMoneyDialog target, View source) {
    this.target = target;

    View view;
    target.mDialogIv = Utils.findRequiredViewAsType(source, R.id.dialog_iv, "field 'mDialogIv'", RoundedImageView.class);
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.dialog_delete, "field 'mDialogDelete' and method 'onClick'");
    target.mDialogDelete = Utils.castView(view, R.id.dialog_delete, "field 'mDialogDelete'", ImageView.class);
    // The clickable view is kept so unbind can detach its listener later.
    view2131296914 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then calls onClick with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_iknow, "field 'mDialogIknow' and method 'onClick'");
    target.mDialogIknow = Utils.castView(view, R.id.dialog_iknow, "field 'mDialogIknow'", TextView.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.kdmoney = Utils.findRequiredViewAsType(source, R.id.dialog_kdmoney, "field 'kdmoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutMoneyDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogIv = null;
    target.mDialogDelete = null;
    target.mDialogIknow = null;
    target.kdmoney = null;

    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
  }
}
