/*
 * Lists the user's point history under three tabs: all, obtained and spent, which are sent to the
 * server as types 0, 1 and 2. asyType remembers the selected tab so refresh and load-more query
 * the same type. Choosing a tab through checkId restyles the tabs and reloads page 1. One shared
 * IntegralDetailsListGet carries type and page as strings, and its callback either replaces or
 * appends list rows.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.IntegralDetailsAdapter;
import com.lc.pjnk.conn.IntegralDetailsListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class IntergalDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.intergaldetails_tab)
    private View tabView;
    @BoundView(isClick = true, value = R.id.intergaldetails_tab_all)
    private ViewGroup all;
    @BoundView(isClick = true, value = R.id.intergaldetails_tab_obtain)
    private ViewGroup obtain;
    @BoundView(isClick = true, value = R.id.intergaldetails_tab_expend)
    private ViewGroup expend;
    @BoundView(R.id.intergaldetails_xrecyclerview)
    private XRecyclerView recyclerView;
    @BoundView(value = R.id.intergaldetails_empty_view)
    private View emptyView;
    @BoundView(value = R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(value = R.id.empty_tv)
    private TextView emptyTv;


    private IntegralDetailsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the selected tab. Its value is the same as the server type string: 0 all, 1
     * obtained, 2 spent.
     */
    private int asyType = 0;

    /**
     * The last response. Load-more reads its paging fields, and a null value means no page has
     * arrived yet.
     */
    private IntegralDetailsListGet.Info current_info;
    private IntegralDetailsListGet detailsGet = new IntegralDetailsListGet(new AsyCallBack<IntegralDetailsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, IntegralDetailsListGet.Info info) throws Exception {
            current_info = info;
            // Type 0 is a first page, which replaces the rows and decides between the list and the
            // empty view. Any other type appends rows and leaves visibility alone.
            if (type == 0) {
                adapter.setList(info.list);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无积分明细");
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
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
            // The tab bar is only made visible after a response ends, whether it succeeded or not.
            tabView.setVisibility(View.VISIBLE);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_intergal_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("积分明细");
        setRightName("积分规则");
        // Selecting the all tab here sets its highlight and asyType to 0 before the loaders below
        // are installed.
        onClick(all);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter = new IntegralDetailsAdapter(this));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Each branch reloads page 1 of the tab already selected. The reassignment of
                // asyType leaves it unchanged.
                switch (asyType) {
                    case 0:
                        asyType = 0;
                        detailsGet.type = "0";
                        detailsGet.page = "1";
                        detailsGet.execute(context, false, 0);
                        break;
                    case 1:
                        detailsGet.page = "1";
                        asyType = 1;
                        detailsGet.type = "1";
                        detailsGet.execute(context, false, 0);
                        break;
                    case 2:
                        detailsGet.page = "1";
                        asyType = 2;
                        detailsGet.type = "2";
                        detailsGet.execute(context, false, 0);
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // Same end check as the activity with the balance grid. For example, with
                // current_page 2, per_page 20 and total 45, 40 < 45 so page 3 is requested and
                // appended. With total 40 it stops.
                if (current_info == null || current_info.total <= current_info.current_page * current_info.per_page) {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                } else {
                    // The type is rebuilt from asyType, so the next page always belongs to the
                    // selected tab.
                    detailsGet.type = asyType + "";
                    detailsGet.page = (current_info.current_page + 1) + "";
                    detailsGet.execute(context, false, 1);
                }
            }
        });
        detailsGet.type = asyType + "";
        detailsGet.page = "1";
        detailsGet.execute(this);
    }

    @Override
    public void onRightClick(View textView) {
        startVerifyActivity(IntegralRegulationActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intergaldetails_tab_all:
                checkId(R.id.intergaldetails_tab_all);
                break;
            case R.id.intergaldetails_tab_obtain:
                checkId(R.id.intergaldetails_tab_obtain);
                break;
            case R.id.intergaldetails_tab_expend:
                checkId(R.id.intergaldetails_tab_expend);
                break;
        }
    }

    /**
     * 选中的ID来设置TabButton的状态
     *
     * @param id
     */
    private void checkId(int id) {
        // All three tabs are first set to the unselected look, so exactly one ends up highlighted.
        setTab(all, false);
        setTab(obtain, false);
        setTab(expend, false);
        switch (id) {
            case R.id.intergaldetails_tab_all:
                setTab(all, true);
                asyType = 0;
                detailsGet.type = "0";
                detailsGet.page = "1";
                // The true flag here differs from the false used by pull-to-refresh. The type 0
                // makes the result replace the list.
                detailsGet.execute(context, true, 0);
                break;
            case R.id.intergaldetails_tab_obtain:
                setTab(obtain, true);
                detailsGet.page = "1";
                asyType = 1;
                detailsGet.type = "1";
                detailsGet.execute(context, true, 0);
                break;
            case R.id.intergaldetails_tab_expend:
                setTab(expend, true);
                detailsGet.page = "1";
                asyType = 2;
                detailsGet.type = "2";
                detailsGet.execute(context, true, 0);
                break;
        }
    }

    /**
     * 设置按钮的文字颜色和线条的显示
     *
     * @param viewGroup
     * @param check
     */
    private void setTab(ViewGroup viewGroup, boolean check) {
        // Each tab layout is expected to have its label TextView at child 0 and an underline view
        // at child 1. Any exception from another layout is swallowed, so the tab keeps its
        // previous look.
        try {
            if (check) {
                ((TextView) viewGroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                viewGroup.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.e7));
            } else {
                ((TextView) viewGroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.s72));
                viewGroup.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.eight0));
            }
        } catch (Exception e) {
        }
    }
}
