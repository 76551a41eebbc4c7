/*
 * Binds the single clickable background view of CutGoodDeatilsRuleAdapter.ViewHolder and nulls it
 * on unbind. The lookup fails with an error naming mCutRuleBg if the layout lacks cut_rule_bg, and
 * a second unbind throws.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class CutGoodDeatilsRuleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CutGoodDeatilsRuleAdapter.ViewHolder target;

  @UiThread
  public CutGoodDeatilsRuleAdapter$ViewHolder_ViewBinding(
      CutGoodDeatilsRuleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCutRuleBg = Utils.findRequiredViewAsType(source, R.id.cut_rule_bg, "field 'mCutRuleBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutGoodDeatilsRuleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCutRuleBg = null;
  }
}
