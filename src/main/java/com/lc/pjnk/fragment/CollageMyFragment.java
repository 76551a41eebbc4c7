/*
 * Shows the user's own group orders in a pull-to-refresh, load-more list that four tabs filter.
 * One CollageMyOrderGet request object is reused for every load: tab clicks set its status,
 * refresh and the Page event reset its page to 1, and load more advances the page using the last
 * response kept in currentInfo. onSuccess replaces the adapter list and toggles the empty view for
 * type 0, and appends for any other type; onEnd stops the list's spinners. Views are bound and the
 * bus registered in onActivityCreated, and both are released in onDestroyView, so the list and tab
 * fields are usable only between those two calls.
 */
package com.lc.pjnk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyCollageOrderAdapter;
import com.lc.pjnk.conn.CollageMyOrderGet;
import com.lc.pjnk.eventbus.Page;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import io.rong.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollageMyFragment extends AppV4Fragment {
    public int state = 0;
    @BindView(R.id.collage_my_classily_rec)
    XRecyclerView recyclerView;
    public MyCollageOrderAdapter adapter;
    @BindView(R.id.collage_order_empty_view)
    ViewGroup emptyView;
    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.collage_my_all)
    LinearLayout mCollageMyAll;
    @BindView(R.id.collage_my_having)
    LinearLayout mCollageMyHaving;
    @BindView(R.id.collage_my_success)
    LinearLayout mCollageMySuccess;
    @BindView(R.id.collage_my_fail)
    LinearLayout mCollageMyFail;
    private LinearLayoutManager linearLayoutManager;
    /**
     * butterknife
     */
    Unbinder unbinder;
    /**
     * 拼单参数
     */
    public CollageMyOrderGet.Info currentInfo;

    /**
     * The callers below pass type 0 for the first load, a tab change, a refresh or a Page event,
     * and 1 for load more, matching the two branches of onSuccess.
     */
    public CollageMyOrderGet collageMyOrderGet = new CollageMyOrderGet(new AsyCallBack<CollageMyOrderGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, CollageMyOrderGet.Info info) throws Exception {
            // Kept for onLoadMore, which reads total, per_page and current_page from the latest
            // response of either type.
            CollageMyFragment.this.currentInfo = info;
            if (type == 0) {
                adapter.setList(info.list);
                adapter.notifyDataSetChanged();
                // An empty first page hides the list and shows the shared empty view with the
                // order image and message; any non-empty page restores the list.
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_tv_order);
                    emptyTv.setText("还没有相关的订单呢");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                // Appended pages never touch the empty view, so it keeps the state set by the last
                // type 0 result.
                adapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are cleared because the same request serves both refresh and load
            // more.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.collage_my;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come before any use of recyclerView or the tab layouts below; the Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, getView());
        // Registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        // The adapter must exist before the first execute below, since onSuccess writes into it.
        recyclerView.setAdapter(adapter = new MyCollageOrderAdapter(getContext()));
        recyclerView.setLayoutManager(linearLayoutManager = (LinearLayoutManager) adapter.verticalLayoutManager(getActivity()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 under the current status filter, and its type 0 replaces
                // the list.
                collageMyOrderGet.page = 1;
                collageMyOrderGet.execute(getActivity(), false, 0);
            }

            @Override
            public void onLoadMore() {
                // Another page exists only while total exceeds the rows already covered. With
                // total 25, per_page 10 and current_page 2, 25 > 20, so page 3 is requested; at
                // current_page 3, 25 > 30 fails and the spinners are simply stopped. Before any
                // response, currentInfo is null and nothing is requested.
                if (currentInfo != null && currentInfo.total > currentInfo.per_page * currentInfo.current_page) {
                    collageMyOrderGet.page = currentInfo.current_page + 1;
                    collageMyOrderGet.execute(getContext(), false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });

        // An empty status matches the all tab, so the first load uses that filter.
        collageMyOrderGet.status = "";
        collageMyOrderGet.execute(getContext(), 0);

    }

    @OnClick({R.id.collage_my_all, R.id.collage_my_having, R.id.collage_my_success, R.id.collage_my_fail})
    public void onClick(View view) {
        // All four tabs are reset first, so only the clicked tab ends up highlighted.
        setTab(mCollageMyAll, false);
        setTab(mCollageMyHaving, false);
        setTab(mCollageMySuccess, false);
        setTab(mCollageMyFail, false);
        switch (view.getId()) {
            case R.id.collage_my_all:
                setTab(mCollageMyAll, true);
                collageMyOrderGet.status = "";
                break;
            case R.id.collage_my_having:
                setTab(mCollageMyHaving, true);
                collageMyOrderGet.status = "1";
                break;
            case R.id.collage_my_success:
                setTab(mCollageMySuccess, true);
                collageMyOrderGet.status = "2";
                break;
            case R.id.collage_my_fail:
                setTab(mCollageMyFail, true);
                collageMyOrderGet.status = "3";
                break;
        }
        // A filter change restarts at page 1 with type 0, so the rows of the old filter are
        // replaced rather than appended to.
        collageMyOrderGet.page = 1;
        collageMyOrderGet.execute(getContext(), 0);
    }

    /**
     * 定义处理接收的方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Page page) {
        Log.e("onEvent: ", "page" + page.page);
        // Only a Page event carrying "1" reloads, and the reload keeps the current status filter.
        if (page.page.equals("1")) {
            collageMyOrderGet.page = 1;
            collageMyOrderGet.execute(getActivity(), false, 0);
        }

    }

    /**
     * 设置标签选中状态，下划线宽度与文字宽度一致
     */
    private void setTab(ViewGroup tl, final boolean b) {
        try {
            // Each tab layout is expected to hold its label at child 0 and its underline at child
            // 1; the casts depend on that order.
            TextView collageMyAll = (TextView) tl.getChildAt(0);
            final View collageLine = tl.getChildAt(1);
            //代码测量宽度
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            collageMyAll.measure(w, h);
            String text = collageMyAll.getText().toString();
            // The underline width is the label text's drawn width from its Paint, rounded to whole
            // pixels, so the line matches the text rather than the whole tab.
            int width1 = Math.round(collageMyAll.getPaint().measureText(text));
            collageLine.setLayoutParams(new LinearLayout.LayoutParams(width1, ScaleScreenHelperFactory.getInstance().getWidthHeight(4)));

            // A selected tab uses color e7 for both its text and its underline. An unselected tab
            // uses s21 for its text and white for its underline.
            if (b) {
                collageMyAll.setTextColor(getResources().getColor(R.color.e7));
                collageLine.setBackgroundColor(getResources().getColor(R.color.e7));
            } else {
                collageMyAll.setTextColor(getResources().getColor(R.color.s21));
                collageLine.setBackgroundColor(Color.WHITE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onActivityCreated so events stop reaching the fragment
        // before unbind nulls its view fields.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
