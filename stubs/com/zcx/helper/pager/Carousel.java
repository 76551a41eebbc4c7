/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: a banner that pages
 * through a list of items on its own every few seconds. Subclasses make the view of one item and
 * may add views of their own, such as an indicator, on top of the pager.
 */
package com.zcx.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class Carousel<T> extends FrameLayout {

    public interface OnCarouselItemListener<T> {
        void onCarouselItemClick(T item) throws Exception;
    }

    private static final long INTERVAL = 3000;

    private final List<T> items = new ArrayList<>();
    private final ViewPager pager;
    private OnCarouselItemListener<T> onCarouselItemListener;
    private boolean attached;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (items.size() < 2) {
                return;
            }
            int position = (pager.getCurrentItem() + 1) % items.size();
            pager.setCurrentItem(position, position != 0);
            scroll();
        }
    };

    public Carousel(Context context) {
        this(context, null);
    }

    public Carousel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Carousel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setAdapter(new ItemAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChange(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View getItemView(Context context, T item);

    // Called with the index of the item now shown.
    protected void onPageChange(int position) {
    }

    protected void onItemClick(int position, T item) {
        if (onCarouselItemListener != null) {
            try {
                onCarouselItemListener.onCarouselItemClick(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setItemList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        if (!items.isEmpty()) {
            onPageChange(0);
        }
        scroll();
    }

    public List<T> getItemList() {
        return items;
    }

    public void setOnCarouselItemListener(OnCarouselItemListener<T> onCarouselItemListener) {
        this.onCarouselItemListener = onCarouselItemListener;
    }

    private void scroll() {
        removeCallbacks(next);
        if (attached && items.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        scroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    private class ItemAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final T item = items.get(position);
            View view = getItemView(container.getContext(), item);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, item);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
