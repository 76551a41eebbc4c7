/*
 * Scrollable horizontal row of category tabs built from a ClassilyTabItem's list, with an optional
 * arrow that opens every category in a four-column grid popup. Selection lives in each
 * ClassilyItem's isSelect flag. select serves both tab taps and popup taps: it rewrites those
 * flags, recolours the tabs, scrolls the chosen tab towards the centre and reports it through the
 * item's onItemClickCallBack. The ClassilyTabItem also keeps the selected index and the scroll
 * offset, which outlive detaching and are applied again on the next load.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ClassilyTabPopupAdapter;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;

/**
 * 横向滑动的分类标签，选中的标红。showPopup(true) 时右侧有箭头，点开弹出全部分类。
 * 横向滚动位置记在 ClassilyTabItem.lastOffset，选中序号记在 lastPosition，重新 load 时恢复
 */
public class ClassilyTabView extends LinearLayout {

    @BoundView(R.id.classily_tab_scroll)
    private HorizontalScrollView scrollView;
    @BoundView(R.id.classily_tab_tabs)
    private LinearLayout tabs;
    @BoundView(R.id.classily_tab_more)
    private ImageView more;

    private ClassilyTabItem classilyTabItem;
    private PopupWindow popupWindow;

    public ClassilyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        LayoutInflater.from(context).inflate(R.layout.view_classily_tab, this);
        BoundViewHelper.boundView(this, this);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup();
            }
        });
    }

    public void showPopup(boolean show) {
        // GONE frees the arrow's space in the row instead of only hiding it.
        more.setVisibility(show ? VISIBLE : GONE);
    }

    public void load(ClassilyTabItem item) {
        classilyTabItem = item;
        // Tabs are rebuilt from scratch on every load, so each tab's child index always equals its
        // list index; showSelect and select rely on this.
        tabs.removeAllViews();
        for (int i = 0; i < item.list.size(); i++) {
            final ClassilyItem classilyItem = item.list.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(classilyItem.title);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(classilyItem);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            if (classilyItem.isSelect) {
                // If several items are flagged, the last one becomes lastPosition; if none is
                // flagged, lastPosition keeps its old value.
                item.lastPosition = i;
            }
        }
        showSelect();
        // Posted so the scroll happens after the new tabs are laid out; it restores the offset
        // saved when the view was last detached.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(classilyTabItem.lastOffset, 0);
            }
        });
    }

    /**
     * 选中 id 对应的分类后再显示
     */
    public void load(ClassilyTabItem item, String id) {
        for (ClassilyItem classilyItem : item.list) {
            // Selects every item whose non-null id equals id; a null id or no match leaves nothing
            // selected.
            classilyItem.isSelect = classilyItem.id != null && classilyItem.id.equals(id);
        }
        load(item);
    }

    private void select(ClassilyItem selected) {
        for (int i = 0; i < classilyTabItem.list.size(); i++) {
            ClassilyItem classilyItem = classilyTabItem.list.get(i);
            // Compared by identity, so a popup tap selects a tab only if the adapter hands back
            // the very objects held in this list.
            classilyItem.isSelect = classilyItem == selected;
            if (classilyItem.isSelect) {
                classilyTabItem.lastPosition = i;
            }
        }
        showSelect();
        View tab = tabs.getChildAt(classilyTabItem.lastPosition);
        if (tab != null) {
            // Centres the tab: a left edge of 600, a tab width of 100 and a scroll width of 400
            // give 600 - 150 = 450. Tabs near the start clamp to 0.
            scrollView.smoothScrollTo(Math.max(0, tab.getLeft() - (scrollView.getWidth() - tab.getWidth()) / 2), 0);
        }
        // The callback also runs when the tapped tab was already selected.
        if (classilyTabItem.onItemClickCallBack != null) {
            classilyTabItem.onItemClickCallBack.onItemClick(selected);
        }
    }

    private void showSelect() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Reads the list by child index, so the list must not shrink after a load unless load
            // is called again.
            boolean select = classilyTabItem.list.get(i).isSelect;
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(select ? R.color.e7 : R.color.s33));
        }
    }

    private void popup() {
        // Nothing is shown before the first load.
        if (classilyTabItem == null) {
            return;
        }
        // A new adapter, grid and window are built each time the popup opens.
        final ClassilyTabPopupAdapter adapter = new ClassilyTabPopupAdapter(getContext());
        adapter.setList(classilyTabItem.list);
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(4);
        gridView.setBackgroundColor(getResources().getColor(R.color.white));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closing the popup resets the arrow through the dismiss listener.
                popupWindow.dismiss();
                select(adapter.getItem(position));
            }
        });
        popupWindow = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A focusable window with a background drawable closes on outside taps and Back; the
        // drawable is transparent, so only the grid is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                more.setImageResource(R.mipmap.arrow_down);
            }
        });
        more.setImageResource(R.mipmap.arrow_up);
        // Opens under this view while the arrow points up.
        popupWindow.showAsDropDown(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (classilyTabItem != null) {
            // Saving the scroll position here lets a later load of the same ClassilyTabItem put
            // the tabs back at this offset.
            classilyTabItem.lastOffset = scrollView.getScrollX();
        }
    }

    public interface OnItemClickCallBack {
        void onItemClick(ClassilyItem classilyItem);
    }
}
