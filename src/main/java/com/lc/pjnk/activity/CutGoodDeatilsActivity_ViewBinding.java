/*
 * Connects the views of CutGoodDeatilsActivity's layout to the activity's fields and routes clicks
 * on ten of them to the activity's single onClick(View). The two-argument constructor does all the
 * binding, and unbind() undoes it. Each clickable view is also kept in a field here, so unbind()
 * can detach its listener after the activity's fields are cleared. unbind() works once: it nulls
 * target first, so a second call finds null and throws.
 */
package com.lc.pjnk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.pjnk.R;
import com.lc.pjnk.indicator.MagicIndicator;
import com.lc.pjnk.view.NoScrollViewPager;

public class CutGoodDeatilsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, which marks this binding as spent.
   */
  private CutGoodDeatilsActivity target;

  /**
   * These ten view fields exist only so unbind() can remove the click listeners; the activity's
   * own fields are nulled separately.
   */
  private View viewBack;
  private View viewTitle;
  private View viewAnim;
  private View viewCar;
  private View viewOther;
  private View viewKefu;
  private View viewShop;
  private View viewCollection;
  private View viewBuynow;
  private View viewContent;

  @UiThread
  public CutGoodDeatilsActivity_ViewBinding(CutGoodDeatilsActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutGoodDeatilsActivity_ViewBinding(final CutGoodDeatilsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method so the error points at this binding; castView then checks that the view is a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.cut_good_detail_back, "field 'mNormalGoodDetailBack' and method 'onClick'");
    target.mNormalGoodDetailBack = Utils.castView(view, R.id.cut_good_detail_back, "field 'mNormalGoodDetailBack'", LinearLayout.class);
    viewBack = view;
    // The debouncing listener drops a second click that arrives before the main thread resets it,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners forward to the same method, which must tell the views apart by p0's
        // id.
        target.onClick(p0);
      }
    });
    // rlBg and the tabs indicator get no listener, so they have no saved view field and unbind()
    // only nulls them on the activity.
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.cut_good_details_bg, "field 'rlBg'", RelativeLayout.class);
    target.mNormalGoodDetailTabs = Utils.findRequiredViewAsType(source, R.id.cut_good_detail_tabs, "field 'mNormalGoodDetailTabs'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.cut_tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = Utils.castView(view, R.id.cut_tv_title, "field 'mTvTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_good_detail_anim, "field 'mNormalGoodDetailAnim' and method 'onClick'");
    target.mNormalGoodDetailAnim = Utils.castView(view, R.id.cut_good_detail_anim, "field 'mNormalGoodDetailAnim'", LinearLayout.class);
    viewAnim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_new_details_car, "field 'mGoodNewDetailsCar' and method 'onClick'");
    target.mGoodNewDetailsCar = Utils.castView(view, R.id.cut_new_details_car, "field 'mGoodNewDetailsCar'", LinearLayout.class);
    viewCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_details_other, "field 'mGoodDetailsOther' and method 'onClick'");
    target.mGoodDetailsOther = Utils.castView(view, R.id.cut_details_other, "field 'mGoodDetailsOther'", LinearLayout.class);
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_good_detail_kefu, "field 'mNormalGoodDetailKefu' and method 'onClick'");
    target.mNormalGoodDetailKefu = Utils.castView(view, R.id.cut_good_detail_kefu, "field 'mNormalGoodDetailKefu'", LinearLayout.class);
    viewKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_good_detail_shop, "field 'mNormalGoodDetailShop' and method 'onClick'");
    target.mNormalGoodDetailShop = Utils.castView(view, R.id.cut_good_detail_shop, "field 'mNormalGoodDetailShop'", LinearLayout.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_good_detail_collection, "field 'mNormalGoodDetailCollection' and method 'onClick'");
    target.mNormalGoodDetailCollection = Utils.castView(view, R.id.cut_good_detail_collection, "field 'mNormalGoodDetailCollection'", LinearLayout.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_cutnow, "field 'mNewGooddetailsBuynow' and method 'onClick'");
    target.mNewGooddetailsBuynow = Utils.castView(view, R.id.cut_cutnow, "field 'mNewGooddetailsBuynow'", LinearLayout.class);
    viewBuynow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The content pager is clickable too; its clicks reach the same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.cut_good_detail_content, "field 'mNormalGoodDetailContent' and method 'onClick'");
    target.mNormalGoodDetailContent = Utils.castView(view, R.id.cut_good_detail_content, "field 'mNormalGoodDetailContent'", NoScrollViewPager.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before any other work makes a repeated call throw
    // instead of touching the views twice.
    CutGoodDeatilsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNormalGoodDetailBack = null;
    target.rlBg = null;
    target.mNormalGoodDetailTabs = null;
    target.mTvTitle = null;
    target.mNormalGoodDetailAnim = null;
    target.mGoodNewDetailsCar = null;
    target.mGoodDetailsOther = null;
    target.mNormalGoodDetailKefu = null;
    target.mNormalGoodDetailShop = null;
    target.mNormalGoodDetailCollection = null;
    target.mNewGooddetailsBuynow = null;
    target.mNormalGoodDetailContent = null;

    // Removing each listener drops the anonymous object that holds the activity as its final
    // target, so the views stop referring to it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewAnim.setOnClickListener(null);
    viewAnim = null;
    viewCar.setOnClickListener(null);
    viewCar = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
    viewKefu.setOnClickListener(null);
    viewKefu = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewBuynow.setOnClickListener(null);
    viewBuynow = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
  }
}
