/*
 * Builds a ViewPager over the PicItems copied from the intent, creating each page in code. A page
 * is either a plain picture or, for a video, a VideoView under the poster and a play mark. Only
 * one video plays at a time: playing and playingCover record it. stopVideo halts it and shows its
 * cover again whenever a play starts, the page changes or the screen pauses. showIndex keeps the
 * title in step with the page.
 */
package com.lc.pjnk.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's pictures and video, full size: the extra "list" is the goods page's
 * GoodDetailsAdapter.AdvertItem, "position" the tapped picture, where the pager opens. A picture
 * carrying a videoUrl shows a play mark; tapping it plays the video in place. The title shows
 * "当前/总数".
 */
public class MedioPhoneActivity extends BaseActivity {

    @BoundView(R.id.medio_phone_pager)
    private ViewPager pager;

    /**
     * Filled once in onAsyLayoutInit. It stays empty if the extra is missing or of another type;
     * then the pager has no pages and the title reads "0/0".
     */
    private final List<GoodDetailsAdapter.AdvertItem.PicItem> items = new ArrayList<>();
    /**
     * Non-null only while a video started here is playing. It is set together with playingCover,
     * so stopVideo can read the cover whenever this is set.
     */
    private VideoView playing;
    /** The poster and play mark hidden while the video plays; shown again when it stops. */
    private View[] playingCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_medio_phone);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        Object advert = getIntent().getSerializableExtra("list");
        if (advert instanceof GoodDetailsAdapter.AdvertItem) {
            items.addAll(((GoodDetailsAdapter.AdvertItem) advert).list);
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pageView(items.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                stopVideo();
                showIndex(position);
            }
        });

        // Clamps the start page into range. With 5 items, a position of 7 becomes min(7, 4) = 4.
        // With no items, min(p, -1) is -1 and max gives 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), items.size() - 1));
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    private View pageView(final GoodDetailsAdapter.AdvertItem.PicItem item) {
        final FrameLayout page = new FrameLayout(context);
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideLoader.getInstance().get(context, item.picUrl, image);
        if (TextUtils.isEmpty(item.videoUrl)) {
            page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return page;
        }

        final VideoView video = new VideoView(context);
        // The VideoView is added first, so the poster and play mark added after it are drawn on
        // top of it until play hides them.
        page.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final TextView play = new TextView(context);
        play.setText("▶");
        play.setTextSize(48);
        play.setTextColor(getResources().getColor(R.color.white));
        page.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other playing video is stopped and uncovered first, so only this one plays.
                stopVideo();
                image.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                // The source is set at tap time, not when the page is built, so pages that are
                // never played load no video.
                video.setVideoURI(Uri.parse(item.videoUrl));
                video.start();
                playing = video;
                playingCover = new View[]{image, play};
            }
        });
        return page;
    }

    private void stopVideo() {
        if (playing != null) {
            playing.stopPlayback();
            playing = null;
            // Both covers come back, so the page again shows its poster and play mark and can be
            // replayed.
            for (View cover : playingCover) {
                cover.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showIndex(int position) {
        // The title is one-based: position 0 of 3 items reads "1/3".
        setTitleName(items.isEmpty() ? "0/0" : (position + 1) + "/" + items.size());
    }

    @Override
    protected void onPause() {
        // Playback stops before the activity pauses, so the video does not keep running off
        // screen.
        stopVideo();
        super.onPause();
    }
}
