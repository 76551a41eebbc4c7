/*
 * Wires the ten views of the comment adapter's holder to their layout ids and releases them again.
 * The constructor must run against a view inflated from the comment item layout, because each
 * lookup requires its id to be present with the stated type. Unbind nulls the same ten fields, so
 * the holder stops referencing the item views.
 */
package com.lc.pjnk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.pjnk.R;
import com.lc.pjnk.view.EvaluateStartView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CollageGoodDeatisCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CollageGoodDeatisCommentAdapter.ViewHolder target;

    @UiThread
    public CollageGoodDeatisCommentAdapter$ViewHolder_ViewBinding(CollageGoodDeatisCommentAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view is of another type,
        // and the quoted text names the field. The layout and these types must therefore change
        // together.
        target.mEvaluateNumber = Utils.findRequiredViewAsType(source, R.id.collage_good_comment_evaluate_number, "field 'mEvaluateNumber'", TextView.class);
        target.mLlEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.collage_good_comment_ll_evaluate_layout, "field 'mLlEvaluateLayout'", LinearLayout.class);
        target.mIvEvaluateImage = Utils.findRequiredViewAsType(source, R.id.collage_good_comment_iv_evaluate_image, "field 'mIvEvaluateImage'", RoundedImageView.class);
        target.mTvEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.collage_good_comment_tv_evaluate_title, "field 'mTvEvaluateTitle'", TextView.class);
        target.mEvEvaluateStart = Utils.findRequiredViewAsType(source, R.id.collage_good_comment_ev_evaluate_start, "field 'mEvEvaluateStart'", EvaluateStartView.class);
        target.mTvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.collage_good_comment_tv_evaluate_content, "field 'mTvEvaluateContent'", TextView.class);
        target.mTvEvaluateTimeAttribute = Utils.findRequiredViewAsType(source, R.id.collage_good_comment_tv_evaluate_time_attribute, "field 'mTvEvaluateTimeAttribute'", TextView.class);
        target.mEvaluatePhotoEvaluate = Utils.findRequiredViewAsType(source, R.id.collage_good_comment_evaluate_photo_evaluate, "field 'mEvaluatePhotoEvaluate'", LinearLayout.class);
        target.mEvaluateEvaluate = Utils.findRequiredViewAsType(source, R.id.collage_good_comment_evaluate_evaluate, "field 'mEvaluateEvaluate'", LinearLayout.class);
        target.mGoodDetailLlPj = Utils.findRequiredViewAsType(source, R.id.collage_good_comment_ll_pj, "field 'mGoodDetailLlPj'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollageGoodDeatisCommentAdapter.ViewHolder target = this.target;
        // Clearing this.target before nulling the fields means a repeated unbind throws here
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEvaluateNumber = null;
        target.mLlEvaluateLayout = null;
        target.mIvEvaluateImage = null;
        target.mTvEvaluateTitle = null;
        target.mEvEvaluateStart = null;
        target.mTvEvaluateContent = null;
        target.mTvEvaluateTimeAttribute = null;
        target.mEvaluatePhotoEvaluate = null;
        target.mEvaluateEvaluate = null;
        target.mGoodDetailLlPj = null;
    }
}
