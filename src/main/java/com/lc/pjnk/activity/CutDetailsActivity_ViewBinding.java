/*
 * Binds the views of the CutDetailsActivity layout into the activity's fields and sends clicks on
 * three of them to the activity's onClick, then undoes all of this in unbind. The two-argument
 * constructor looks up each required view by id under a source view and casts it to the field's
 * type. For the three clickable views it also keeps the view in a private field and installs a
 * debouncing click listener. unbind clears the target reference first, nulls every bound field and
 * detaches the three listeners, so it may run only once per binding.
 */
package com.lc.pjnk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.pjnk.R;
import com.lc.pjnk.view.CutDetailsView;
import com.makeramen.roundedimageview.RoundedImageView;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class CutDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private CutDetailsActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the view bound to mCutDetailsGz.
   */
  private View view2131296798;

  /**
   * Kept so that unbind can remove the click listener from the view bound to mCutDetailsFxhy.
   */
  private View view2131296796;

  /**
   * Kept so that unbind can remove the click listener from the view bound to mCutDetailsPay.
   */
  private View view2131296803;

  @UiThread
  public CutDetailsActivity_ViewBinding(CutDetailsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // activity must already have set its content view, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutDetailsActivity_ViewBinding(final CutDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names both the field
    // and the method, so the error message says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.cut_details_gz, "field 'mCutDetailsGz' and method 'onClick'");
    target.mCutDetailsGz = Utils.castView(view, R.id.cut_details_gz, "field 'mCutDetailsGz'", TextView.class);
    view2131296798 = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views forward to the same target.onClick, which has to tell them
        // apart by view id.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType both finds and casts; if the layout holds a view of another type, it
    // throws an exception that names the field.
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mCutDetailsTznickname = Utils.findRequiredViewAsType(source, R.id.cut_details_tznickname, "field 'mCutDetailsTznickname'", TextView.class);
    target.mCutDetailsPic = Utils.findRequiredViewAsType(source, R.id.cut_details_pic, "field 'mCutDetailsPic'", RoundedImageView.class);
    target.mCutDetailsTitle = Utils.findRequiredViewAsType(source, R.id.cut_details_title, "field 'mCutDetailsTitle'", TextView.class);
    target.mCutDetailsDjprice = Utils.findRequiredViewAsType(source, R.id.cut_details_djprice, "field 'mCutDetailsDjprice'", TextView.class);
    target.mCutDetailsYjprice = Utils.findRequiredViewAsType(source, R.id.cut_details_yjprice, "field 'mCutDetailsYjprice'", TextView.class);
    target.mCutDetailsXjprice = Utils.findRequiredViewAsType(source, R.id.cut_details_xjprice, "field 'mCutDetailsXjprice'", TextView.class);
    target.mCutDetailsRen = Utils.findRequiredViewAsType(source, R.id.cut_details_ren, "field 'mCutDetailsRen'", TextView.class);
    target.mCutDetailsYkmoney = Utils.findRequiredViewAsType(source, R.id.cut_details_ykmoney, "field 'mCutDetailsYkmoney'", TextView.class);
    target.mCutDetailsHcmoney = Utils.findRequiredViewAsType(source, R.id.cut_details_hcmoney, "field 'mCutDetailsHcmoney'", TextView.class);
    target.mCutDetailsPb = Utils.findRequiredViewAsType(source, R.id.cut_details_pb, "field 'mCutDetailsPb'", ZzHorizontalProgressBar.class);
    target.mCutDetailsYjgray2 = Utils.findRequiredViewAsType(source, R.id.cut_details_yjgray2, "field 'mCutDetailsYjgray2'", TextView.class);
    target.mCutDetailsDjgray2 = Utils.findRequiredViewAsType(source, R.id.cut_details_djgray2, "field 'mCutDetailsDjgray2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cut_details_fxhy, "field 'mCutDetailsFxhy' and method 'onClick'");
    target.mCutDetailsFxhy = Utils.castView(view, R.id.cut_details_fxhy, "field 'mCutDetailsFxhy'", TextView.class);
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_details_pay, "field 'mCutDetailsPay' and method 'onClick'");
    target.mCutDetailsPay = Utils.castView(view, R.id.cut_details_pay, "field 'mCutDetailsPay'", TextView.class);
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCutDetailsCutview = Utils.findRequiredViewAsType(source, R.id.cut_details_cutview, "field 'mCutDetailsCutview'", CutDetailsView.class);
    target.mCutDetailsAvatar = Utils.findRequiredViewAsType(source, R.id.cut_details_avatar, "field 'mCutDetailsAvatar'", RoundedImageView.class);
    target.mCutDetailsKjb = Utils.findRequiredViewAsType(source, R.id.cut_details_kjb, "field 'mCutDetailsKjb'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cut_details_rec, "field 'recyclerView'", RecyclerView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.cut_details_rl, "field 'bg'", RelativeLayout.class);
    target.greenbg = Utils.findRequiredViewAsType(source, R.id.cut_details_greenbg, "field 'greenbg'", RelativeLayout.class);
    target.haspay = Utils.findRequiredViewAsType(source, R.id.cut_details_haspay, "field 'haspay'", TextView.class);
    target.cuttime = Utils.findRequiredViewAsType(source, R.id.cut_details_cuttime, "field 'cuttime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutDetailsActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above still holds even if a later
    // line throws.
    this.target = null;

    target.mCutDetailsGz = null;
    target.mTitleName = null;
    target.mCutDetailsTznickname = null;
    target.mCutDetailsPic = null;
    target.mCutDetailsTitle = null;
    target.mCutDetailsDjprice = null;
    target.mCutDetailsYjprice = null;
    target.mCutDetailsXjprice = null;
    target.mCutDetailsRen = null;
    target.mCutDetailsYkmoney = null;
    target.mCutDetailsHcmoney = null;
    target.mCutDetailsPb = null;
    target.mCutDetailsYjgray2 = null;
    target.mCutDetailsDjgray2 = null;
    target.mCutDetailsFxhy = null;
    target.mCutDetailsPay = null;
    target.mCutDetailsCutview = null;
    target.mCutDetailsAvatar = null;
    target.mCutDetailsKjb = null;
    target.recyclerView = null;
    target.bg = null;
    target.greenbg = null;
    target.haspay = null;
    target.cuttime = null;

    // The listeners are removed because each anonymous listener holds the activity, and the view
    // may outlive this binding.
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
  }
}
