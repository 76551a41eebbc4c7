/*
 * Connects CutGoodsInfoFragment to its layout: the constructor looks up six views by id, casts
 * them to the field types and stores them on the fragment, throwing if a required view is missing
 * or of another type. Clicks on the two tab rows and the go-top image go through
 * DebouncingOnClickListener to the fragment's onClick. The three clickable views are also kept
 * here so unbind can detach their listeners after nulling every bound field.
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

public class CutGoodsInfoFragment_ViewBinding implements Unbinder {
  private CutGoodsInfoFragment target;

  private View llGoodsDetailView;
  private View llGoodsConfigView;
  private View goTopView;

  @UiThread
  public CutGoodsInfoFragment_ViewBinding(final CutGoodsInfoFragment target, View source) {
    // target is held until unbind, which also uses it to tell whether binding is still active.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_goods_detail, "field 'mLlGoodsDetail' and method 'onClick'");
    target.mLlGoodsDetail = Utils.castView(view, R.id.ll_goods_detail, "field 'mLlGoodsDetail'", LinearLayout.class);
    llGoodsDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_config, "field 'mLlGoodsConfig' and method 'onClick'");
    target.mLlGoodsConfig = Utils.castView(view, R.id.ll_goods_config, "field 'mLlGoodsConfig'", LinearLayout.class);
    llGoodsConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.wv_detail_go_top, "field 'goTop' and method 'onClick'");
    target.goTop = Utils.castView(view, R.id.wv_detail_go_top, "field 'goTop'", ImageView.class);
    goTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSlideScrollView = Utils.findRequiredViewAsType(source, R.id.slide_scroll_view, "field 'mSlideScrollView'", SlideDetailsLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.good_details_rec, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutGoodsInfoFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlGoodsDetail = null;
    target.mLlGoodsConfig = null;
    target.mFlContent = null;
    target.goTop = null;
    target.mSlideScrollView = null;
    target.mRecyclerview = null;

    // Removing the listeners drops their references to target.
    llGoodsDetailView.setOnClickListener(null);
    llGoodsDetailView = null;
    llGoodsConfigView.setOnClickListener(null);
    llGoodsConfigView = null;
    goTopView.setOnClickListener(null);
    goTopView = null;
  }
}
