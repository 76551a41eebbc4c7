/*
 * Binds the six views of CutGoodDeatilsAdverAdapter.ViewHolder from the inflated row and nulls
 * them on unbind. The constructor is marked @UiThread. findRequiredViewAsType stops with an error
 * naming the field if an id is missing or maps to another view type, so the layout must contain
 * every id listed here.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;
import com.lc.pjnk.view.GoodAdvertView;

public class CutGoodDeatilsAdverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CutGoodDeatilsAdverAdapter.ViewHolder target;

  @UiThread
  public CutGoodDeatilsAdverAdapter$ViewHolder_ViewBinding(
      CutGoodDeatilsAdverAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCutGoodadverGoodAdvert = Utils.findRequiredViewAsType(source, R.id.cut_goodadver_good_advert, "field 'mCutGoodadverGoodAdvert'", GoodAdvertView.class);
    target.mCutGoodadverTvI = Utils.findRequiredViewAsType(source, R.id.cut_goodadver_tv_i, "field 'mCutGoodadverTvI'", TextView.class);
    target.mCutRlMoneyTgj = Utils.findRequiredViewAsType(source, R.id.cut_rl_moneyTgj, "field 'mCutRlMoneyTgj'", TextView.class);
    target.mCutRlMoneyYj = Utils.findRequiredViewAsType(source, R.id.cut_rl_moneyYj, "field 'mCutRlMoneyYj'", TextView.class);
    target.mCutRlRen = Utils.findRequiredViewAsType(source, R.id.cut_rl_ren, "field 'mCutRlRen'", TextView.class);
    target.mCutRlMoneybg = Utils.findRequiredViewAsType(source, R.id.cut_rl_moneybg, "field 'mCutRlMoneybg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutGoodDeatilsAdverAdapter.ViewHolder target = this.target;
    // A non-null target marks a live binding. It is cleared before the fields, so a repeated
    // unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCutGoodadverGoodAdvert = null;
    target.mCutGoodadverTvI = null;
    target.mCutRlMoneyTgj = null;
    target.mCutRlMoneyYj = null;
    target.mCutRlRen = null;
    target.mCutRlMoneybg = null;
  }
}
