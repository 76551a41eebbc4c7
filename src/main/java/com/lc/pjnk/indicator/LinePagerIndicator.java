/*
 * Draws one bar along the bottom of the view. As the page offset grows, the bar's ends slide from
 * the current title's edges to the next title's edges. onPageScrolled computes the rectangle and
 * the colour and requests a redraw; onDraw only paints the stored rectangle.
 */
package com.lc.pjnk.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 标题下方的横线，翻页时跟着滑动。MODE_MATCH_EDGE 与标题同宽，MODE_WRAP_CONTENT 与文字同宽
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private int[] colors = {0xff212121};
    private float lineHeight;

    public LinePagerIndicator(Context context) {
        super(context);
        // Default thickness is 2dp converted to pixels.
        lineHeight = 2 * getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 多个颜色时按标题序号轮流使用
     */
    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void onPageScrolled(List<View> titles, int position, float positionOffset) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        float[] from = edges(titles.get(position));
        // The last title has no next one, so both ends come from it and the offset has no effect.
        float[] to = position + 1 < titles.size() ? edges(titles.get(position + 1)) : from;
        // Linear interpolation: a left edge going from 0 to 200 at offset 0.25 gives 50. The bar
        // spans lineHeight pixels up from the view's bottom.
        line.set(from[0] + (to[0] - from[0]) * positionOffset, getHeight() - lineHeight,
                from[1] + (to[1] - from[1]) * positionOffset, getHeight());
        // The colour switches to the next title's entry once the offset passes halfway. With three
        // colours and index 4, colors[1] is used.
        int index = positionOffset > 0.5f ? position + 1 : position;
        paint.setColor(colors[index % colors.length]);
        invalidate();
    }

    private float[] edges(View title) {
        // Adds the title container's left offset so the edges are in this view's coordinates,
        // because the indicator covers the same area as the container's parent.
        float left = title.getLeft() + ((View) title.getParent()).getLeft();
        float right = left + title.getWidth();
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView textView = (TextView) title;
            // Measures the text alone, without padding, so in wrap mode the bar is centred on the
            // cell at the width of the text.
            float width = textView.getPaint().measureText(textView.getText().toString());
            float center = (left + right) / 2;
            left = center - width / 2;
            right = center + width / 2;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(line, paint);
    }
}
