/*
 * Shows the home list: an XRecyclerView backed by HomeAdapter, filled from an IndexIndexGet
 * request that runs once at start and again on each pull-to-refresh. The title view shares the
 * list's layout manager, is told about every scroll, and routes three actions: QR scan after the
 * camera permission is granted, messages after a login check, and search. CallBakc lets other code
 * force a refresh from outside.
 */
package com.lc.pjnk.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.ScanQRCodeActivity;
import com.lc.pjnk.activity.SearchActivity;
import com.lc.pjnk.activity.TalkActivity;
import com.lc.pjnk.adapter.HomeAdapter;
import com.lc.pjnk.conn.IndexIndexGet;
import com.lc.pjnk.view.HomeTitleView;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.permission.PermissionsActivity;

public class HomeFragment extends AppV4Fragment {

    @BoundView(R.id.home_recycler_view)
    private XRecyclerView recyclerView;

    private HomeAdapter homeAdapter;

    @BoundView(R.id.home_home_title)
    private HomeTitleView homeTitleView;

    private IndexIndexGet.Info currentInfo;

    /**
     * On success the adapter's list is replaced and the response kept in currentInfo; onEnd then
     * clears both the refresh and load-more indicators.
     */
    private IndexIndexGet indexIndexGet = new IndexIndexGet(new AsyCallBack<IndexIndexGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexIndexGet.Info info) throws Exception {
            homeAdapter.setList(info.list);
            currentInfo = info;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAppCallBack(new CallBakc());
        // Load-more is off, so only pull-to-refresh starts requests; onLoadMore is left empty to
        // match.
        recyclerView.setLoadingMoreEnabled(false);

        // The adapter is assigned in the same expression because the request callback writes to
        // homeAdapter.
        recyclerView.setAdapter(homeAdapter = new HomeAdapter(this));
        // The cast assumes the adapter returns a LinearLayoutManager; the same instance is later
        // handed to the title view.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) homeAdapter.verticalLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                indexIndexGet.execute(getActivity(),false);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // View.setOnScrollChangeListener exists only from API 23; older devices use RecyclerView's
        // scroll listener, and both paths call onScroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//API 23
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    homeTitleView.onScroll();
                }
            });
        } else {//API低于 23
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    homeTitleView.onScroll();
                }
            });
        }

        // Title view and list share this layout manager instance.
        homeTitleView.setLayoutManager(layoutManager);
        homeTitleView.setOnTitleCallBack(new HomeTitleView.OnTitleCallBack() {
            @Override
            public void onQR() {
                // The scanner opens only from onSuccess, that is after the camera permission is
                // granted.
                PermissionsActivity.StartActivity(new String[]{
                        Manifest.permission.CAMERA
                }, new PermissionsActivity.PermissionsCallBack() {
                    @Override
                    public void onSuccess() {
                        startVerifyActivity(ScanQRCodeActivity.class);
                    }
                });
            }

            @Override
            public void onMessage() {
                // The message screen opens only from the login callback, after the user is logged
                // in.
                LoginRegisterActivity.CheckLoginStartActivity(getActivity(), new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String uid) {
                        startVerifyActivity(TalkActivity.class);
                    }
                });
            }

            @Override
            public void onOther() {
                startVerifyActivity(SearchActivity.class);
            }
        });
        // The first load starts after the adapter and listeners are set, so its result lands in a
        // ready list.
        indexIndexGet.execute(getActivity(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's automatic scrolling when the fragment goes away.
        homeAdapter.stopAutoScroll();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The null check covers calls before the bound view exists; refresh shows the pull indicator
     * and calls onRefresh, which reruns the request.
     */
    public class CallBakc implements AppCallBack {
        public void onDataChange() {
            if (recyclerView != null) {
                recyclerView.refresh();
            }
        }
    }

}
