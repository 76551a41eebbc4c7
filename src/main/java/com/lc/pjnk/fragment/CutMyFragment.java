/*
 * Shows the user's cut orders as a paged, pull-to-refresh list filtered by a status tab.
 * onActivityCreated binds the views, registers for events, installs the adapter and loading
 * listener, then requests the first page with an empty status. Every request goes through the
 * single collageMyOrderGet, whose page and status fields are shared state: the tabs and refresh
 * set them before calling execute. The callback either replaces the list and toggles the empty
 * view, or appends a further page. A Page event whose page is "1" triggers the same refresh as a
 * pull-down gesture.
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
import com.lc.pjnk.adapter.MyCutOrderAdapter;
import com.lc.pjnk.conn.CutMyOrderGet;
import com.lc.pjnk.eventbus.Page;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import io.rong.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CutMyFragment extends AppV4Fragment {

    /**
     * Created in onActivityCreated, so the request callback must not run before that method has
     * finished.
     */
    public MyCutOrderAdapter adapter;

    @BindView(R.id.cut_my_classily_rec)
    XRecyclerView recyclerView;

    @BindView(R.id.cut_my_all)
    LinearLayout mCollageMyAll;
    @BindView(R.id.cut_my_having)
    LinearLayout mCollageMyHaving;
    @BindView(R.id.cut_my_success)
    LinearLayout mCollageMySuccess;
    @BindView(R.id.cut_my_fail)
    LinearLayout mCollageMyFail;
    @BindView(R.id.cut_order_empty_view)
    View emptyView;
    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    Unbinder unbinder;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Range of the last server reply. onLoadMore reads its paging numbers from here to decide
     * whether another page exists.
     */
    public int state = 0;
    public CutMyOrderGet.Info currentInfo;


    /**
     * The request object is reused for every call. The tabs, refresh and load-more handlers change
     * its page and status in place before each execute.
     */
    public CutMyOrderGet collageMyOrderGet = new CutMyOrderGet(new AsyCallBack<CutMyOrderGet.Info>() {

        @Override
        public void onSuccess(String toast, int type, CutMyOrderGet.Info info) throws Exception {
            // Stored for first pages and appended pages alike, so load-more always works from the
            // most recent current_page.
            currentInfo = info;
            // Type 0 is used for first-page loads (initial load, tab switch, refresh). Any other
            // type is the load-more path and appends its results.
            if (type == 0) {
                adapter.setList(info.list);
                adapter.notifyDataSetChanged();

                // An empty first page hides the list and shows the no-orders placeholder. A
                // non-empty page undoes that, so switching from an empty tab back to a full tab
                // shows the list again.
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
                adapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs after both success and failure, so neither the header nor the footer spinner is
            // left spinning.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });



    @Override
    protected int layoutId() {
        return R.layout.cut_my;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, getView());
        adapter = new MyCutOrderAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // verticalLayoutManager is cast to LinearLayoutManager. It must really return one, or this
        // line throws ClassCastException.
        recyclerView.setLayoutManager(linearLayoutManager = (LinearLayoutManager) adapter.verticalLayoutManager(getActivity()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                collageMyOrderGet.page = 1;
                collageMyOrderGet.execute(getActivity(), false, 0);
            }

            @Override
            public void onLoadMore() {
                // Requests the next page only while items remain. Example: total 25, per_page 10,
                // current_page 2 gives 25 > 20, so page 3 is fetched. After page 3, 25 > 30 is
                // false and no further request is made.
                if (currentInfo != null && currentInfo.total > (currentInfo.per_page * currentInfo.current_page)) {
                    collageMyOrderGet.page = currentInfo.current_page + 1;
                    collageMyOrderGet.execute(getContext(), false, 1);
                } else {
                    // No request is made on this path, so onEnd will not run. The spinners are
                    // stopped here directly.
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
        // An empty status matches the "all" tab, so the first load shows every order.
        collageMyOrderGet.status = "";
        collageMyOrderGet.execute(getContext(), 0);
    }

    /**
     * Restyles one tab: child 0 is the label and child 1 is the underline. The underline's width
     * is set to the label text's drawn width; for example, a measured 56.4 px becomes 56 px. Its
     * height is 4 units scaled by the screen helper.
     */
    private void setTab(ViewGroup viewGroup, boolean flag) {
        try {
            TextView textView = (TextView) viewGroup.getChildAt(0);
            View view = (View) viewGroup.getChildAt(1);

            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            textView.measure(w, h);

            int width = Math.round(textView.getPaint().measureText(
                    textView.getText().toString()));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ScaleScreenHelperFactory.getInstance().getWidthHeight(4));
            view.setLayoutParams(layoutParams);
            if (flag) {
                textView.setTextColor(getResources().getColor(R.color.e7));
                view.setBackgroundColor(getResources().getColor(R.color.e7));
            } else {
                textView.setTextColor(getResources().getColor(R.color.s21));
                view.setBackgroundColor(Color.WHITE);
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, when the view goes, keeps onEvent from calling refresh on a
        // recyclerView that no longer exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bindings are cleared in onDestroy. After this, every bound field is null.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Page page) {
        Log.e("onEvent: ", "page" + page.page);
        // Only the value "1" starts a refresh; any other page value is logged and ignored.
        if (page.page.equals("1")) {
            recyclerView.refresh();
        }

    }


    @OnClick({R.id.cut_my_all, R.id.cut_my_having, R.id.cut_my_success, R.id.cut_my_fail})
    public void onClick(View view) {


        // Every tab is cleared first and then the clicked one is highlighted, so exactly one tab
        // stays marked.
        setTab(mCollageMyAll, false);
        setTab(mCollageMyHaving, false);
        setTab(mCollageMySuccess, false);
        setTab(mCollageMyFail, false);


        switch (view.getId()) {
            case R.id.cut_my_all:
                setTab(mCollageMyAll, true);
                collageMyOrderGet.status = "";
                break;
            case R.id.cut_my_having:
                setTab(mCollageMyHaving, true);
                collageMyOrderGet.status = "1";
                break;
            case R.id.cut_my_success:
                setTab(mCollageMySuccess, true);
                collageMyOrderGet.status = "2";
                break;
            case R.id.cut_my_fail:
                setTab(mCollageMyFail, true);
                collageMyOrderGet.status = "3";
                break;

        }

        // Paging restarts at 1 for the new filter. The type 0 call then replaces the old tab's
        // rows instead of appending to them.
        collageMyOrderGet.page = 1;
        collageMyOrderGet.execute(getContext(), 0);
    }
}
