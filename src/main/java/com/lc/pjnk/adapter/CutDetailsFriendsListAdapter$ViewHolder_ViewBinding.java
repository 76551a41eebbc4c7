/*
 * Binds the four row views of CutDetailsFriendsListAdapter.ViewHolder by id and clears them again
 * on unbind. Each lookup uses findRequiredViewAsType. It fails with an error naming the field when
 * the id is absent from the layout or the view has another type.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class CutDetailsFriendsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CutDetailsFriendsListAdapter.ViewHolder target;

  @UiThread
  public CutDetailsFriendsListAdapter$ViewHolder_ViewBinding(
      CutDetailsFriendsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCutListBg = Utils.findRequiredViewAsType(source, R.id.cut_list_bg, "field 'mCutListBg'", RelativeLayout.class);
    target.mCutListIv = Utils.findRequiredViewAsType(source, R.id.cut_list_iv, "field 'mCutListIv'", RoundedImageView.class);
    target.mCutListName = Utils.findRequiredViewAsType(source, R.id.cut_list_name, "field 'mCutListName'", TextView.class);
    target.mCutListMoney = Utils.findRequiredViewAsType(source, R.id.cut_list_money, "field 'mCutListMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutDetailsFriendsListAdapter.ViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws, instead of
    // quietly nulling the fields of a holder that is no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCutListBg = null;
    target.mCutListIv = null;
    target.mCutListName = null;
    target.mCutListMoney = null;
  }
}
