/*
 * Implements the ButterKnife Unbinder for CollageSingleBuyDialog. The constructor looks up each
 * bound view by id in the source view and assigns it to the dialog's field. It also routes clicks
 * on the close, counter and confirm views to the dialog's onClick. unbind reverses all of this,
 * once.
 */
package com.lc.pjnk.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.pjnk.R;
import com.lc.pjnk.view.CalculateView;
import com.zcx.helper.view.AppAdaptList;

public class CollageSingleBuyDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound. It becomes null after unbind, which marks the binding as cleared.
     */
    private CollageSingleBuyDialog target;

    /**
     * The three views that got click listeners, kept so unbind can remove them.
     */
    private View view7f090177;
    private View view7f090175;
    private View view7f090178;

    @UiThread
    public CollageSingleBuyDialog_ViewBinding(CollageSingleBuyDialog target) {
        // Uses the window's decor view as the lookup root, so the dialog's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollageSingleBuyDialog_ViewBinding(final CollageSingleBuyDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, using the description in its message;
        // castView checks the view's type the same way.
        view = Utils.findRequiredView(source, R.id.collage_single_close, "field 'mGoodAttributeClose' and method 'onClick'");
        target.mGoodAttributeClose = Utils.castView(view, R.id.collage_single_close, "field 'mGoodAttributeClose'", ImageView.class);
        view7f090177 = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances. A click on
        // any bound view blocks further clicks until the main thread re-enables it, then the click
        // is forwarded to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mGoodAttributeImage = Utils.findRequiredViewAsType(source, R.id.collage_single_image, "field 'mGoodAttributeImage'", ImageView.class);
        target.mGoodAttributePrice = Utils.findRequiredViewAsType(source, R.id.collage_single_price, "field 'mGoodAttributePrice'", TextView.class);
        target.mGoodAttributeAttribute = Utils.findRequiredViewAsType(source, R.id.collage_single_attribute, "field 'mGoodAttributeAttribute'", TextView.class);
        target.mGoodAttributeListView = Utils.findRequiredViewAsType(source, R.id.collage_single_list_view, "field 'mGoodAttributeListView'", AppAdaptList.class);
        view = Utils.findRequiredView(source, R.id.collage_single_calculate, "field 'mGoodAttributeCalculate' and method 'onClick'");
        target.mGoodAttributeCalculate = Utils.castView(view, R.id.collage_single_calculate, "field 'mGoodAttributeCalculate'", CalculateView.class);
        view7f090175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mGoodAttributeCalculateLayout = Utils.findRequiredViewAsType(source, R.id.collage_single_calculate_layout, "field 'mGoodAttributeCalculateLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.collage_single_confirm, "field 'mGoodAttributeConfirm' and method 'onClick'");
        target.mGoodAttributeConfirm = Utils.castView(view, R.id.collage_single_confirm, "field 'mGoodAttributeConfirm'", TextView.class);
        view7f090178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.collage_single_title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollageSingleBuyDialog target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the dialog's view fields so it no longer holds these views through the binding.
        target.mGoodAttributeClose = null;
        target.mGoodAttributeImage = null;
        target.mGoodAttributePrice = null;
        target.mGoodAttributeAttribute = null;
        target.mGoodAttributeListView = null;
        target.mGoodAttributeCalculate = null;
        target.mGoodAttributeCalculateLayout = null;
        target.mGoodAttributeConfirm = null;
        target.title = null;

        // Detaches the listeners so these views stop calling into the dialog.
        view7f090177.setOnClickListener(null);
        view7f090177 = null;
        view7f090175.setOnClickListener(null);
        view7f090175 = null;
        view7f090178.setOnClickListener(null);
        view7f090178 = null;
    }
}
