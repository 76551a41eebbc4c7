/*
 * Displays a review's pictures one per page in a ViewPager. The "images" extra is filtered into a
 * list of BaskItem. The pager adapter builds an ImageView for each page and loads it with
 * GlideLoader. The start page comes from the "position" extra, clamped to the list. showIndex
 * keeps the title at current/total, both on open and on each page change.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.BaskAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a review's pictures: the extra "images" is the list of BaskAdapter.BaskItem that
 * EvalutionBaskAdapter sends, "position" the tapped one, where the pager opens. The title shows
 * "当前/总数".
 */
public class GalleryActivity extends BaseActivity {

    @BoundView(R.id.gallery_pager)
    private ViewPager pager;

    /**
     * Filled once in onAsyLayoutInit and read by the pager adapter for its count and image URLs.
     */
    private final List<BaskAdapter.BaskItem> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_gallery);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        Object list = getIntent().getSerializableExtra("images");
        // Anything that is not a list, and any element that is not a BaskItem, is ignored, so a
        // bad extra just gives an empty gallery.
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (item instanceof BaskAdapter.BaskItem) {
                    images.add((BaskAdapter.BaskItem) item);
                }
            }
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are identified by their own ImageView, the object that instantiateItem
                // returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideLoader.getInstance().get(context, images.get(position).image, imageView);
                // The view has to be added to the container and also returned, so that
                // isViewFromObject and destroyItem can match it.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });

        // Clamps the start page to the list, e.g. position 7 with 3 images gives 2. With no
        // images, min(p, -1) is -1 and max(0, -1) is 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), images.size() - 1));
        pager.setCurrentItem(position, false);
        // Called directly because moving to the page the pager is already on reports no page
        // change, so the title would not be set otherwise.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Pages are 0-based, so position 0 of 4 shows "1/4"; an empty list shows "0/0".
        setTitleName(images.isEmpty() ? "0/0" : (position + 1) + "/" + images.size());
    }
}
