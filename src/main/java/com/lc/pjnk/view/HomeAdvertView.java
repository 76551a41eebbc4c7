/*
 * Image carousel with one page per banner item, each an image view filled from its picUrl through
 * GlideLoader.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lc.pjnk.adapter.HomeAdapter;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.pager.Carousel;

/**
 * 首页、促销页的轮播广告
 */
public class HomeAdvertView extends Carousel<HomeAdapter.BannerItem.Banner> {

    public HomeAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getItemView(Context context, HomeAdapter.BannerItem.Banner item) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and trims what overflows while keeping the aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideLoader.getInstance().get(context, item.picUrl, imageView);
        return imageView;
    }
}
