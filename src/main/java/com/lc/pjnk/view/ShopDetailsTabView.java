/*
 * Tab strip that forwards its taps, and the events of the sort bar inside it, to one static
 * OnTabCallBack shared by every instance. Each forward goes through target(), which records the
 * firing view in the callback so a later handler call updates that view. A tab tap stores its
 * index as pending. handler then recolors the tabs, shows the sort bar only for the all and sales
 * tabs, and passes on to the sort bar's own handler, so both bars settle in one call. While the
 * static field is null, nothing is forwarded.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;

/**
 * 店铺页标签：首页、全部宝贝、促销、新品；全部宝贝和促销下面有排序栏。
 * 回调放在静态的 OnTabCallBack 里，由店铺页设置、离开时清空；请求结果到了店铺页调 handler，才切换选中的标签
 */
public class ShopDetailsTabView extends LinearLayout implements View.OnClickListener {

    private static final int HOME = 0, ALL = 1, SALES = 2, NEW = 3;

    /**
     * Static and public: the page assigns it, and whichever instance fired last becomes its
     * tabView.
     */
    public static OnTabCallBack OnTabCallBack;

    @BoundView(R.id.shop_details_tab_home)
    private TextView home;
    @BoundView(R.id.shop_details_tab_all)
    private TextView all;
    @BoundView(R.id.shop_details_tab_sales)
    private TextView sales;
    @BoundView(R.id.shop_details_tab_new)
    private TextView news;
    @BoundView(R.id.shop_details_tab_screen)
    private ScreenOneView screenOneView;

    /**
     * Adapter from the sort bar's events to the static callback. The target() check in front of
     * each forward also keeps tabView current.
     */
    private final ScreenOneView.OnScreenCallBack onScreenCallBack = new ScreenOneView.OnScreenCallBack() {
        @Override
        public void onMultiple() {
            if (target() != null) {
                OnTabCallBack.onMultiple();
            }
        }

        @Override
        public void onVolume() {
            if (target() != null) {
                OnTabCallBack.onVolume();
            }
        }

        @Override
        public void onBoutique() {
            if (target() != null) {
                OnTabCallBack.onBoutique();
            }
        }

        @Override
        public void onPrice(int dir) {
            if (target() != null) {
                OnTabCallBack.onPrice(dir);
            }
        }

        @Override
        public void onForm(boolean form) {
            if (target() != null) {
                OnTabCallBack.onForm(form);
            }
        }
    };

    public ShopDetailsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        LayoutInflater.from(context).inflate(R.layout.view_shop_details_tab, this);
        BoundViewHelper.boundView(this, this);
        for (View view : new View[]{home, all, sales, news}) {
            view.setOnClickListener(this);
        }
        screenOneView.setOnScreenCallBack(onScreenCallBack);
        // Home is selected at start, which hides the sort bar.
        show(HOME);
    }

    private OnTabCallBack target() {
        if (OnTabCallBack != null) {
            OnTabCallBack.tabView = this;
        }
        return OnTabCallBack;
    }

    @Override
    public void onClick(View v) {
        if (target() == null) {
            return;
        }
        if (v == home) {
            // pending is written before the page method runs, so a handler call made from inside
            // it still sees the tab.
            OnTabCallBack.pending = HOME;
            OnTabCallBack.onHome();
        } else if (v == all) {
            OnTabCallBack.pending = ALL;
            OnTabCallBack.onAll();
        } else if (v == sales) {
            OnTabCallBack.pending = SALES;
            OnTabCallBack.onSales();
        } else if (v == news) {
            OnTabCallBack.pending = NEW;
            OnTabCallBack.onNew();
        }
    }

    private void show(int index) {
        TextView[] tabs = {home, all, sales, news};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.e7 : R.color.s33));
        }
        // The sort bar is visible only for indices 1 and 2; for example, pending NEW (3) hides it.
        screenOneView.setVisibility(index == ALL || index == SALES ? VISIBLE : GONE);
    }

    public abstract static class OnTabCallBack {

        private ShopDetailsTabView tabView;
        private int pending = -1;

        public abstract void onHome();

        public abstract void onAll();

        public abstract void onSales();

        public abstract void onNew();

        public abstract void onMultiple();

        public abstract void onVolume();

        public abstract void onBoutique();

        /**
         * type 1 升序，2 降序
         */
        public abstract void onPrice(int type);

        public abstract void onForm(boolean isForm);

        /**
         * 列表请求的结果到了：显示等待中的标签和排序
         */
        public void handler(Context context) {
            if (tabView != null) {
                if (pending >= 0) {
                    tabView.show(pending);
                }
                // Runs even when no tab is pending, so a sort-only request still moves the sort
                // bar's highlight.
                tabView.onScreenCallBack.handler(context);
            }
            pending = -1;
        }
    }
}
