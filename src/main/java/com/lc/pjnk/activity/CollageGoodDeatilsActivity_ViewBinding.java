/*
 * Binds CollageGoodDeatilsActivity's view fields to views in its layout and sends clicks on eleven
 * of them to the activity's single onClick method. The constructor does the binding. It looks up
 * each required view under a source view, casts it to the field's declared type and stores it in
 * target. unbind undoes this by nulling each field and detaching every listener. Until unbind
 * runs, the binding holds the target and every clickable view, and unbind may run only once.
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

public class CollageGoodDeatilsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private CollageGoodDeatilsActivity target;

    /**
     * Each of these fields keeps a clicked view only so unbind can remove the listener set on it.
     * rlBg and mNormalGoodDetailTabs have no such field because they take no clicks.
     */
    private View view2131296577;
    private View view2131296646;
    private View view2131296576;
    private View view2131296600;
    private View view2131296564;
    private View view2131296580;
    private View view2131296581;
    private View view2131296578;
    private View view2131296639;
    private View view2131296647;
    private View view2131296579;

    @UiThread
    public CollageGoodDeatilsActivity_ViewBinding(CollageGoodDeatilsActivity target) {
        // Binds against the activity's window decor view, so the lookups cover the whole content
        // layout. The activity must already have its content view set, or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollageGoodDeatilsActivity_ViewBinding(final CollageGoodDeatilsActivity target, View source) {
        this.target = target;

        // view is reused for each clickable binding: it is looked up once, cast into the target
        // field, remembered for unbind, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.collage_good_detail_back, "field 'mNormalGoodDetailBack' and method 'onClick'");
        target.mNormalGoodDetailBack = Utils.castView(view, R.id.collage_good_detail_back, "field 'mNormalGoodDetailBack'", LinearLayout.class);
        view2131296577 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls onClick once. Every listener here forwards to the
        // same target.onClick, which has to tell the sources apart by p0's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The background layout and the tab indicator are fetched and typed in one call and get no
        // listener, so unbind only nulls them.
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.collage_good_details_bg, "field 'rlBg'", RelativeLayout.class);
        target.mNormalGoodDetailTabs = Utils.findRequiredViewAsType(source, R.id.collage_good_detail_tabs, "field 'mNormalGoodDetailTabs'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.collage_tv_title, "field 'mTvTitle' and method 'onClick'");
        target.mTvTitle = Utils.castView(view, R.id.collage_tv_title, "field 'mTvTitle'", TextView.class);
        view2131296646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collage_good_detail_anim, "field 'mNormalGoodDetailAnim' and method 'onClick'");
        target.mNormalGoodDetailAnim = Utils.castView(view, R.id.collage_good_detail_anim, "field 'mNormalGoodDetailAnim'", LinearLayout.class);
        view2131296576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collage_new_details_car, "field 'mGoodNewDetailsCar' and method 'onClick'");
        target.mGoodNewDetailsCar = Utils.castView(view, R.id.collage_new_details_car, "field 'mGoodNewDetailsCar'", LinearLayout.class);
        view2131296600 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collage_details_other, "field 'mGoodDetailsOther' and method 'onClick'");
        target.mGoodDetailsOther = Utils.castView(view, R.id.collage_details_other, "field 'mGoodDetailsOther'", LinearLayout.class);
        view2131296564 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collage_good_detail_kefu, "field 'mNormalGoodDetailKefu' and method 'onClick'");
        target.mNormalGoodDetailKefu = Utils.castView(view, R.id.collage_good_detail_kefu, "field 'mNormalGoodDetailKefu'", LinearLayout.class);
        view2131296580 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collage_good_detail_shop, "field 'mNormalGoodDetailShop' and method 'onClick'");
        target.mNormalGoodDetailShop = Utils.castView(view, R.id.collage_good_detail_shop, "field 'mNormalGoodDetailShop'", LinearLayout.class);
        view2131296581 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collage_good_detail_collection, "field 'mNormalGoodDetailCollection' and method 'onClick'");
        target.mNormalGoodDetailCollection = Utils.castView(view, R.id.collage_good_detail_collection, "field 'mNormalGoodDetailCollection'", LinearLayout.class);
        view2131296578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collage_singlebuy, "field 'mNewBuynow' and method 'onClick'");
        target.mNewBuynow = Utils.castView(view, R.id.collage_singlebuy, "field 'mNewBuynow'", LinearLayout.class);
        view2131296639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collage_wantp, "field 'mNewGooddetailsBuynow' and method 'onClick'");
        target.mNewGooddetailsBuynow = Utils.castView(view, R.id.collage_wantp, "field 'mNewGooddetailsBuynow'", LinearLayout.class);
        view2131296647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collage_good_detail_content, "field 'mNormalGoodDetailContent' and method 'onClick'");
        // This one is cast to NoScrollViewPager rather than LinearLayout, yet it gets the same
        // click forwarder as the buttons above.
        target.mNormalGoodDetailContent = Utils.castView(view, R.id.collage_good_detail_content, "field 'mNormalGoodDetailContent'", NoScrollViewPager.class);
        view2131296579 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CollageGoodDeatilsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above still rejects a repeated call
        // even if a later line throws.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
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
        target.mNewBuynow = null;
        target.mNewGooddetailsBuynow = null;
        target.mNormalGoodDetailContent = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds an anonymous listener that points back at target.
        view2131296577.setOnClickListener(null);
        view2131296577 = null;
        view2131296646.setOnClickListener(null);
        view2131296646 = null;
        view2131296576.setOnClickListener(null);
        view2131296576 = null;
        view2131296600.setOnClickListener(null);
        view2131296600 = null;
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
        view2131296580.setOnClickListener(null);
        view2131296580 = null;
        view2131296581.setOnClickListener(null);
        view2131296581 = null;
        view2131296578.setOnClickListener(null);
        view2131296578 = null;
        view2131296639.setOnClickListener(null);
        view2131296639 = null;
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
        view2131296579.setOnClickListener(null);
        view2131296579 = null;
    }
}
