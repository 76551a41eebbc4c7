/*
 * Attaches CutBuyDialog's annotated fields and click handler to the views in the dialog's window
 * through ButterKnife helpers. The constructor looks up each required view by id, which throws if
 * the view is missing or has the wrong type. It then stores the view in the dialog's field and
 * routes clicks on close and confirm to target.onClick through debouncing listeners. unbind clears
 * the fields and listeners and may run only once.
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
import com.zcx.helper.view.AppAdaptList;

public class CutBuyDialog_ViewBinding implements Unbinder {
  private CutBuyDialog target;

  /**
   * Kept so unbind can detach the close button's listener.
   */
  private View view2131296871;

  private View view2131296872;

  @UiThread
  public CutBuyDialog_ViewBinding(CutBuyDialog target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding, as the dialog's constructor does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutBuyDialog_ViewBinding(final CutBuyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cut_single_close, "field 'mGoodAttributeClose' and method 'onClick'");
    target.mGoodAttributeClose = Utils.castView(view, R.id.cut_single_close, "field 'mGoodAttributeClose'", ImageView.class);
    view2131296871 = view;
    // Debouncing drops repeated taps that arrive in quick succession, so one tap triggers at most
    // one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGoodAttributeImage = Utils.findRequiredViewAsType(source, R.id.cut_single_image, "field 'mGoodAttributeImage'", ImageView.class);
    target.mGoodAttributePrice = Utils.findRequiredViewAsType(source, R.id.cut_single_price, "field 'mGoodAttributePrice'", TextView.class);
    target.mGoodAttributeAttribute = Utils.findRequiredViewAsType(source, R.id.cut_single_attribute, "field 'mGoodAttributeAttribute'", TextView.class);
    target.mGoodAttributeListView = Utils.findRequiredViewAsType(source, R.id.cut_single_list_view, "field 'mGoodAttributeListView'", AppAdaptList.class);
    view = Utils.findRequiredView(source, R.id.cut_single_confirm, "field 'mGoodAttributeConfirm' and method 'onClick'");
    target.mGoodAttributeConfirm = Utils.castView(view, R.id.cut_single_confirm, "field 'mGoodAttributeConfirm'", TextView.class);
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.cut_single_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutBuyDialog target = this.target;
    // Guards against a second unbind; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodAttributeClose = null;
    target.mGoodAttributeImage = null;
    target.mGoodAttributePrice = null;
    target.mGoodAttributeAttribute = null;
    target.mGoodAttributeListView = null;
    target.mGoodAttributeConfirm = null;
    target.title = null;

    // Removes the listeners so the views no longer hold references back to the dialog.
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
  }
}
