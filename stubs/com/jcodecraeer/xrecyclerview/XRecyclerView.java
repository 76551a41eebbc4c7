/*
 * Stand-in for the XRecyclerView library, which can't be had here: a RecyclerView with added
 * header views, pull-down refresh and load-more at the end. The adapter given to setAdapter is
 * wrapped so that a refresh header (position 0), the added headers and, when load-more is on, a
 * footer come around its items; the wrapped adapter still sees its own positions. Pulling down
 * at the top past the header height, or calling refresh(), calls onRefresh; stopping a scroll at
 * the last item calls onLoadMore once until loadMoreComplete.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps position 0 as the refresh header, then headerViews, then the inner adapter's items, then
 * the footer while load-more is on. dataObserver shifts each change the inner adapter reports by
 * headerCount(). FullSpanLookup gives every row outside the inner range the whole span of a
 * GridLayoutManager. The pull distance is kept as the refresh header's own layout height.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = -10000;
    private static final int TYPE_FOOTER = -10001;
    private static final int TYPE_HEADER_BASE = -10002;
    private static final float DRAG_RATE = 2;

    private final List<View> headerViews = new ArrayList<>();
    private final TextView refreshHeader;
    private final TextView footer;
    private final int refreshHeight;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private float lastY = -1;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = dp(50);
        refreshHeader = statusView("下拉刷新");
        footer = statusView("正在加载...");
        footer.setVisibility(GONE);
    }

    /**
     * The refresh header and footer are plain TextViews whose text and height are set directly,
     * with no arrow, progress indicator or animation as in the library's own header and footer.
     */
    private TextView statusView(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int headerCount() {
        return headerViews.size() + 1;
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyItemInserted(headerViews.size());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        installSpanSizeLookup();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        installSpanSizeLookup();
    }

    private void installSpanSizeLookup() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        if (inner instanceof FullSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FullSpanLookup(grid, inner));
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (enabled == loadingMoreEnabled) {
            return;
        }
        int footerPosition = wrapAdapter == null ? -1 : wrapAdapter.getItemCount() - (enabled ? 0 : 1);
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
        if (wrapAdapter != null) {
            if (enabled) {
                wrapAdapter.notifyItemInserted(footerPosition);
            } else {
                wrapAdapter.notifyItemRemoved(footerPosition);
            }
        }
    }

    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        refreshHeader.setText("下拉刷新");
        setRefreshHeaderHeight(0);
    }

    public void loadMoreComplete() {
        loadingData = false;
        setFooterShown(false);
    }

    private void startRefresh() {
        refreshing = true;
        refreshHeader.setText("正在刷新...");
        setRefreshHeaderHeight(refreshHeight);
        loadingListener.onRefresh();
    }

    private void setRefreshHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) refreshHeader.getLayoutParams();
        params.height = Math.max(0, height);
        refreshHeader.setLayoutParams(params);
    }

    private void setFooterShown(boolean shown) {
        LayoutParams params = (LayoutParams) footer.getLayoutParams();
        params.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        footer.setLayoutParams(params);
        footer.setVisibility(shown ? VISIBLE : GONE);
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isOnTop() && pullRefreshEnabled && !refreshing) {
                    int pulled = refreshHeader.getLayoutParams().height + (int) (deltaY / DRAG_RATE);
                    setRefreshHeaderHeight(pulled);
                    refreshHeader.setText(pulled > refreshHeight ? "释放立即刷新" : "下拉刷新");
                    if (pulled > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                int height = refreshHeader.getLayoutParams().height;
                if (!refreshing && height > 0) {
                    if (height > refreshHeight && pullRefreshEnabled && loadingListener != null) {
                        startRefresh();
                    } else {
                        refreshComplete();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || refreshing
                || !loadingMoreEnabled || layoutManager == null) {
            return;
        }
        int lastVisible = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        int lastItem = layoutManager.getItemCount() - 2; // the footer comes after it
        if (layoutManager.getChildCount() > 0 && lastVisible >= lastItem
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            loadingData = true;
            setFooterShown(true);
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup inner;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup inner) {
            this.grid = grid;
            this.inner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            if (wrapAdapter == null) {
                return inner.getSpanSize(position);
            }
            if (!wrapAdapter.isInner(position)) {
                return grid.getSpanCount();
            }
            return inner.getSpanSize(position - headerCount());
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            setHasStableIds(adapter.hasStableIds());
        }

        boolean isInner(int position) {
            return position >= headerCount() && position < headerCount() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                return TYPE_HEADER_BASE - (position - 1);
            }
            if (!isInner(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            return isInner(position) ? adapter.getItemId(position - headerCount()) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(footer);
            }
            if (viewType <= TYPE_HEADER_BASE && TYPE_HEADER_BASE - viewType < headerViews.size()) {
                return new FixedViewHolder(headerViews.get(TYPE_HEADER_BASE - viewType));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isInner(position)) {
                adapter.onBindViewHolder(holder, position - headerCount());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isInner(position)) {
                adapter.onBindViewHolder(holder, position - headerCount(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return holder instanceof FixedViewHolder || adapter.onFailedToRecycleView(holder);
        }
    }
}
