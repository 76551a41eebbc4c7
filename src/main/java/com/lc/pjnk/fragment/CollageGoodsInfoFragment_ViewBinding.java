/*
 * Binds the fragment's views by id and routes taps on the two tab layouts and the go-top image to
 * its onClick through debouncing listeners. The constructor fills the target's fields and also
 * keeps the three clickable views here. unbind clears the fields and uses those kept views to
 * detach their listeners.
 */
package com.lc.pjnk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.pjnk.R;
import com.lc.pjnk.view.SlideDetailsLayout;

public class CollageGoodsInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CollageGoodsInfoFragment target;

  private View llGoodsDetailView;
  private View llGoodsConfigView;
  private View goTopView;

  @UiThread
  public CollageGoodsInfoFragment_ViewBinding(final CollageGoodsInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names the field and method;
    // castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_goods_detail, "field 'mLlGoodsDetail' and method 'onClick'");
    target.mLlGoodsDetail = Utils.castView(view, R.id.ll_goods_detail, "field 'mLlGoodsDetail'", LinearLayout.class);
    llGoodsDetailView = view;
    // The debouncing listener ignores a tap that arrives while a previous one is still pending, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_config, "field 'mLlGoodsConfig' and method 'onClick'");
    target.mLlGoodsConfig = Utils.castView(view, R.id.ll_goods_config, "field 'mLlGoodsConfig'", LinearLayout.class);
    llGoodsConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are found and type-checked in one call and not kept here.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.wv_detail_go_top, "field 'goTop' and method 'onClick'");
    target.goTop = Utils.castView(view, R.id.wv_detail_go_top, "field 'goTop'", ImageView.class);
    goTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSlideScrollView = Utils.findRequiredViewAsType(source, R.id.slide_scroll_view, "field 'mSlideScrollView'", SlideDetailsLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.good_details_rec, "field 'mRecyclerview'", RecyclerView.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    CollageGoodsInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlGoodsDetail = null;
    target.mLlGoodsConfig = null;
    target.mFlContent = null;
    target.goTop = null;
    target.mSlideScrollView = null;
    target.mRecyclerview = null;

    // Removing the listeners leaves the views with no reference back to the fragment through them.
    llGoodsDetailView.setOnClickListener(null);
    llGoodsDetailView = null;
    llGoodsConfigView.setOnClickListener(null);
    llGoodsConfigView = null;
    goTopView.setOnClickListener(null);
    goTopView = null;
  }
}
