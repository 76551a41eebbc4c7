/*
 * Two-page vertical slider that moves its first two children together by translationY, from offset
 * 0 (CLOSE) to minus its own height (OPEN). onInterceptTouchEvent takes a vertical drag only when
 * the page in view cannot scroll further that way. onTouchEvent follows the finger between the two
 * rests, and on release slideTo animates to the state the threshold picks. offset, status and
 * animator are shared by these paths: status changes only when a slide finishes, and layout and
 * interception stand back while the animator runs.
 */
package com.lc.pjnk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上拉看详情：两个子控件上下排列、各占整屏高。第一个滚到底再上拉打开第二个（OPEN），
 * 第二个滚到顶再下拉收回（CLOSE）
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    /**
     * Share of the height a release must pass to switch; at height 1000 that is 200 px.
     */
    private static final float THRESHOLD = 0.2f;

    private final int touchSlop;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener onSlideDetailsListener;
    private ValueAnimator animator;
    private float offset;
    private float downX, downY;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener onSlideDetailsListener) {
        this.onSlideDetailsListener = onSlideDetailsListener;
    }

    public void smoothOpen(boolean smooth) {
        slideTo(Status.OPEN, smooth);
    }

    public void smoothClose(boolean smooth) {
        slideTo(Status.CLOSE, smooth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height limit from the parent, the first child's own measured height becomes the
        // page height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && getChildCount() > 0) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = getChildAt(0).getMeasuredHeight();
        }
        // Every child is then forced to exactly one page of width by height.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Only the first two children are placed, one page apart; at height 1000 the second spans
        // 1000 to 2000.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, i * height, r - l, (i + 1) * height);
        }
        // Reapplies the resting offset so that a height change while open keeps the second page in
        // view. It is skipped mid-animation because the animator owns the offset then.
        if (animator == null || !animator.isRunning()) {
            setOffset(status == Status.OPEN ? -height : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2 || (animator != null && animator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Short or mostly sideways moves stay with the children.
                if (Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
                    return false;
                }
                if (status == Status.CLOSE) {
                    // Closed: an upward drag (dy < 0) is taken only when the first page cannot
                    // scroll down any further.
                    return dy < 0 && !canScroll(getChildAt(0), 1, ev.getX(), ev.getY());
                }
                // Open: a downward drag is taken only when the second page cannot scroll up. The y
                // shift maps the point into that child's space; at height 1000 with translation
                // -1000, y 300 stays 300.
                return dy > 0 && !canScroll(getChildAt(1), -1, ev.getX(), ev.getY() - getChildAt(1).getTranslationY() - getHeight());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        // An intercepted gesture arrives here from a move onward, so dy is measured from the downY
        // that onInterceptTouchEvent recorded.
        float base = status == Status.OPEN ? -getHeight() : 0;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to the two rests: at height 1000, open and dragging up 50 gives -1050,
                // which is held at -1000.
                setOffset(Math.max(-getHeight(), Math.min(0, base + dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At height 1000 while closed, a release after dy -250 opens, while one after -150
                // springs back to the current state.
                boolean far = Math.abs(dy) > getHeight() * THRESHOLD;
                Status target = status;
                if (far && status == Status.CLOSE && dy < 0) {
                    target = Status.OPEN;
                } else if (far && status == Status.OPEN && dy > 0) {
                    target = Status.CLOSE;
                }
                slideTo(target, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void slideTo(final Status target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
        }
        float to = target == Status.OPEN ? -getHeight() : 0;
        // With no animation asked for, or the offset already there, status changes at once.
        if (!smooth || offset == to) {
            setOffset(to);
            changeStatus(target);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Status and the listener change only when the animation ends.
                changeStatus(target);
            }
        });
        animator.start();
    }

    private void changeStatus(Status target) {
        // The listener fires only on a real change.
        if (status != target) {
            status = target;
            if (onSlideDetailsListener != null) {
                onSlideDetailsListener.onStatucChanged(status);
            }
        }
    }

    private void setOffset(float offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * (x, y) 处、view 自身或其下任一层能否朝 direction 滚动（1 向下，-1 向上）
     */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, so the one drawn on top goes first, and only
            // those under the point count.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Moves the point into the child's space by undoing its position and translation.
                float cx = x - child.getLeft() - child.getTranslationX();
                float cy = y - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
