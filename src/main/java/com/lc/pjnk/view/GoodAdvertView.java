/*
 * Product picture carousel on Carousel: each item becomes a cropped image, with a centred play
 * glyph over items that carry a video URL, and a page-index label sits in the bottom-right corner.
 * Page changes update that label from the carousel's item list. Clicks are reduced to the page
 * position and passed to one optional callback.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.pager.Carousel;

/**
 * 商品图轮播：右下角显示 "当前/总数"，带视频的图上有播放标记；点击把序号交给回调
 */
public class GoodAdvertView extends Carousel<GoodDetailsAdapter.AdvertItem.PicItem> {

    /**
     * Added as the last child, with bottom-right gravity and 24 px margins, so it draws over the
     * pages.
     */
    private final TextView index;
    private onItemClickCallBack onItemClickCallBack;

    public GoodAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        index = new TextView(context);
        index.setTextColor(getResources().getColor(R.color.white));
        index.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        index.setBackgroundResource(R.drawable.views_advert_index);
        index.setPadding(16, 4, 16, 4);
        // Hidden until the first page change supplies a count.
        index.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        params.setMargins(0, 0, 24, 24);
        addView(index, params);
    }

    @Override
    protected View getItemView(Context context, GoodDetailsAdapter.AdvertItem.PicItem item) {
        FrameLayout frameLayout = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideLoader.getInstance().get(context, item.picUrl, imageView);
        frameLayout.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only a non-empty videoUrl adds the play overlay; null and "" both leave the plain image.
        if (!TextUtils.isEmpty(item.videoUrl)) {
            TextView play = new TextView(context);
            play.setText("▶");
            play.setTextColor(getResources().getColor(R.color.white));
            play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            frameLayout.addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return frameLayout;
    }

    @Override
    protected void onPageChange(int position) {
        // Position is zero-based, so page 0 of 5 reads 1/5.
        index.setText((position + 1) + "/" + getItemList().size());
        index.setVisibility(VISIBLE);
    }

    @Override
    protected void onItemClick(int position, GoodDetailsAdapter.AdvertItem.PicItem item) {
        // The item is not passed on; the callback gets only the position.
        if (onItemClickCallBack != null) {
            onItemClickCallBack.onItemClick(position);
        }
    }

    public void setOnItemClickCallBack(onItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    public interface onItemClickCallBack {
        void onItemClick(int position);
    }
}
