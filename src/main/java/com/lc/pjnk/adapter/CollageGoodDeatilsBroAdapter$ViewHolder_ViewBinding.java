/*
 * Connects the four view fields of CollageGoodDeatilsBroAdapter.ViewHolder to views found by id in
 * the row's source view, and clears them again on unbind. The constructor fills the fields once,
 * and unbind sets them back to null.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;
import com.lc.pjnk.view.MyVerticalTextview;
import com.lc.pjnk.view.UPMarqueeView;

public class CollageGoodDeatilsBroAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollageGoodDeatilsBroAdapter.ViewHolder target;

  @UiThread
  public CollageGoodDeatilsBroAdapter$ViewHolder_ViewBinding(CollageGoodDeatilsBroAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type; the quoted field
    // name is used only in that error message.
    target.mBroIv = Utils.findRequiredViewAsType(source, R.id.bro_iv, "field 'mBroIv'", ImageView.class);
    target.mBroTv = Utils.findRequiredViewAsType(source, R.id.bro_tv, "field 'mBroTv'", TextView.class);
    target.verticalText = Utils.findRequiredViewAsType(source, R.id.bro_vertical_text, "field 'verticalText'", MyVerticalTextview.class);
    target.upMarqueeView = Utils.findRequiredViewAsType(source, R.id.bro_upmarquueview, "field 'upMarqueeView'", UPMarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageGoodDeatilsBroAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBroIv = null;
    target.mBroTv = null;
    target.verticalText = null;
    target.upMarqueeView = null;
  }
}
