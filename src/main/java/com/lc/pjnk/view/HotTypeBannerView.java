/*
 * Image carousel for hot-category banners: one cropped image per item, loaded from picUrl through
 * GlideLoader, with no click or page handling overridden here.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lc.pjnk.adapter.HotTypeListAdapter;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.pager.Carousel;

/**
 * 热门分类列表顶部的轮播广告
 */
public class HotTypeBannerView extends Carousel<HotTypeListAdapter.HotBannerItem.Banner> {

    public HotTypeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getItemView(Context context, HotTypeListAdapter.HotBannerItem.Banner item) {
        ImageView imageView = new ImageView(context);
        // Scales to cover the whole page and crops the overflow, so banners of other ratios still
        // fill it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideLoader.getInstance().get(context, item.picUrl, imageView);
        return imageView;
    }
}
