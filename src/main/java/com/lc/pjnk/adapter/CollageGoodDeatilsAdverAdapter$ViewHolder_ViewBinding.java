/*
 * Binds the six views of the ad-header ViewHolder when it is constructed and clears them on
 * unbind. Each findRequiredViewAsType call looks up an id in source and casts it to the declared
 * class, including the custom GoodAdvertView. The quoted field name appears in the error when a
 * view is absent. unbind nulls its own target reference first, so a repeat call throws
 * IllegalStateException rather than nulling the fields twice.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;
import com.lc.pjnk.view.GoodAdvertView;

public class CollageGoodDeatilsAdverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollageGoodDeatilsAdverAdapter.ViewHolder target;

  @UiThread
  public CollageGoodDeatilsAdverAdapter$ViewHolder_ViewBinding(CollageGoodDeatilsAdverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.goodAdvertView = Utils.findRequiredViewAsType(source, R.id.collage_goodadver_good_advert, "field 'goodAdvertView'", GoodAdvertView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.collage_goodadver_tv_i, "field 'title'", TextView.class);
    target.mCollageRlMoneyTgj = Utils.findRequiredViewAsType(source, R.id.collage_rl_moneyTgj, "field 'mCollageRlMoneyTgj'", TextView.class);
    target.mCollageRlMoneyYj = Utils.findRequiredViewAsType(source, R.id.collage_rl_moneyYj, "field 'mCollageRlMoneyYj'", TextView.class);
    // mCollageRlRt is bound as a LinearLayout; the adapter later reads its second child as a
    // TextView.
    target.mCollageRlRt = Utils.findRequiredViewAsType(source, R.id.collage_rl_rt, "field 'mCollageRlRt'", LinearLayout.class);
    target.mCollageRlMoneybg = Utils.findRequiredViewAsType(source, R.id.collage_rl_moneybg, "field 'mCollageRlMoneybg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageGoodDeatilsAdverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodAdvertView = null;
    target.title = null;
    target.mCollageRlMoneyTgj = null;
    target.mCollageRlMoneyYj = null;
    target.mCollageRlRt = null;
    target.mCollageRlMoneybg = null;
  }
}
