/*
 * Sort bar that turns taps into requests on an OnScreenCallBack and moves its highlight only when
 * that callback's handler is called. request stores the tapped index and direction in the
 * callback's pending fields, then calls the matching abstract method. handler later passes those
 * values to show, which rewrites select and priceDir and recolors the labels. The view and
 * callback point at each other once setOnScreenCallBack runs; before that, every tap is ignored.
 * The grid/list switch is the one tap that flips at once and never waits for handler.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;

/**
 * 商品排序栏：综合、销量、最新、价格（再点切换升降序）、宫格/列表切换。
 * 点排序只发请求，结果到了页面调 OnScreenCallBack.handler 后才标红新的排序，请求失败时仍标着原来的
 */
public class ScreenOneView extends LinearLayout implements View.OnClickListener {

    /**
     * Indices into the label array built in show, so their order must stay multiple, volume,
     * boutique, priceName.
     */
    private static final int MULTIPLE = 0, VOLUME = 1, BOUTIQUE = 2, PRICE = 3;

    @BoundView(R.id.screen_one_multiple)
    private TextView multiple;
    @BoundView(R.id.screen_one_volume)
    private TextView volume;
    @BoundView(R.id.screen_one_boutique)
    private TextView boutique;
    @BoundView(R.id.screen_one_price)
    private View price;
    @BoundView(R.id.screen_one_price_name)
    private TextView priceName;
    @BoundView(R.id.screen_one_price_arrow)
    private ImageView priceArrow;
    @BoundView(R.id.screen_one_form)
    private TextView form;

    private OnScreenCallBack onScreenCallBack;
    /**
     * Shown sort and price direction (1 up, 2 down). Only show writes them, so they lag behind a
     * request until handler runs.
     */
    private int select = MULTIPLE;
    private int priceDir = 2;
    private boolean isForm;

    public ScreenOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        LayoutInflater.from(context).inflate(R.layout.view_screen_one, this);
        BoundViewHelper.boundView(this, this);
        for (View view : new View[]{multiple, volume, boutique, price, form}) {
            view.setOnClickListener(this);
        }
        // Marks the default sort at start, without a callback or a request.
        show(MULTIPLE, priceDir);
    }

    public void setOnScreenCallBack(OnScreenCallBack onScreenCallBack) {
        this.onScreenCallBack = onScreenCallBack;
        // Links the callback back to this view so handler can reach show. A null argument throws
        // NullPointerException here.
        onScreenCallBack.screenOneView = this;
    }

    /**
     * 回到综合排序并重新加载
     */
    public void refresh() {
        request(MULTIPLE, priceDir);
    }

    @Override
    public void onClick(View v) {
        if (v == multiple) {
            request(MULTIPLE, priceDir);
        } else if (v == volume) {
            request(VOLUME, priceDir);
        } else if (v == boutique) {
            request(BOUTIQUE, priceDir);
        } else if (v == price) {
            // Direction flips against what is shown: the first price tap asks for 1, and once 1 is
            // shown the next tap asks for 2, then 1 again. The other sorts pass priceDir
            // unchanged, so the arrow keeps its direction.
            request(PRICE, select == PRICE && priceDir == 1 ? 2 : 1);
        } else if (v == form && onScreenCallBack != null) {
            isForm = !isForm;
            form.setText(isForm ? "列表" : "宫格");
            onScreenCallBack.onForm(isForm);
        }
    }

    private void request(int index, int dir) {
        if (onScreenCallBack == null) {
            return;
        }
        // Pending values are stored before the page method runs, so a handler call made during
        // that method already finds them.
        onScreenCallBack.pending = index;
        onScreenCallBack.pendingDir = dir;
        switch (index) {
            case MULTIPLE:
                onScreenCallBack.onMultiple();
                break;
            case VOLUME:
                onScreenCallBack.onVolume();
                break;
            case BOUTIQUE:
                onScreenCallBack.onBoutique();
                break;
            default:
                onScreenCallBack.onPrice(dir);
                break;
        }
    }

    private void show(int index, int dir) {
        select = index;
        priceDir = dir;
        TextView[] names = {multiple, volume, boutique, priceName};
        for (int i = 0; i < names.length; i++) {
            names[i].setTextColor(getResources().getColor(i == select ? R.color.e7 : R.color.s33));
        }
        priceArrow.setImageResource(priceDir == 1 ? R.mipmap.search_arrows_top : R.mipmap.search_arrows_down);
    }

    public abstract static class OnScreenCallBack {

        private ScreenOneView screenOneView;
        private int pending = -1;
        private int pendingDir;

        public abstract void onMultiple();

        public abstract void onVolume();

        public abstract void onBoutique();

        /**
         * dir 1 升序，2 降序
         */
        public abstract void onPrice(int dir);

        public abstract void onForm(boolean form);

        /**
         * 排序请求的结果到了：把等待中的排序显示为选中
         */
        public void handler(Context context) {
            // -1 means no request is waiting, so a second handler call with no new tap changes
            // nothing.
            if (screenOneView != null && pending >= 0) {
                screenOneView.show(pending, pendingDir);
            }
            pending = -1;
        }
    }
}
