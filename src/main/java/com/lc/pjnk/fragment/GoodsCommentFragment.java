/*
 * Shows a product's comments in a paged list, with filter tabs placed in a header row. Nothing
 * loads until the hosting activity passes the goods id through CallBakc.onData, which sets
 * goods_id and simulates a tap on the "all" tab. Each tab tap resets the shared request's page,
 * grade and img fields, then fetches the first page. The callback fills the tab counts and
 * replaces the list for first pages, and appends the rows of later pages.
 */
package com.lc.pjnk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.BaseActivity;
import com.lc.pjnk.adapter.EvaluateMoreAdapter;
import com.lc.pjnk.conn.ShopGoodsEvaluateComboListGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 商品评价
 */

public class GoodsCommentFragment extends AppV4Fragment implements View.OnClickListener {

    /**
     * Set in onAttach. The cast requires the host activity to be a BaseActivity.
     */
    public BaseActivity activity;

    @BoundView(R.id.good_comment_rec)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.evaluate_more_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    private EvaluateMoreAdapter evaluateMoreAdapter;
    private LinearLayoutManager linearLayoutManager;
    @BoundView(value = R.id.evaluate_more_all, isClick = true)
    private LinearLayout all;
    @BoundView(value = R.id.evaluate_more_fine, isClick = true)
    private LinearLayout fine;
    @BoundView(value = R.id.evaluate_more_medium, isClick = true)
    private LinearLayout medium;
    @BoundView(value = R.id.evaluate_more_inferior, isClick = true)
    private LinearLayout inferior;
    @BoundView(value = R.id.evaluate_more_bask, isClick = true)
    private LinearLayout bask;
    @BoundView(value = R.id.evaluate_more_go_top, isClick = true)
    private ImageView goTop;

    /**
     * Holds the newest reply. onLoadMore reads total, per_page and current_page from it.
     */
    private ShopGoodsEvaluateComboListGet.Info currentInfo;

    public ShopGoodsEvaluateComboListGet shopGoodsEvaluateComboListGet = new ShopGoodsEvaluateComboListGet(new AsyCallBack<ShopGoodsEvaluateComboListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ShopGoodsEvaluateComboListGet.Info info) throws Exception {
            currentInfo = info;
            // Each tab's count label is child 1, rewritten as its label text followed by the count
            // from the reply. Counts change only on first-page loads.
            if (type == 0) {
                //评论标签
                ((TextView) all.getChildAt(1)).setText("全部 " + info.all_count);
                ((TextView) fine.getChildAt(1)).setText("好评 " + info.good_count);
                ((TextView) medium.getChildAt(1)).setText("中评 " + info.centre_count);
                ((TextView) inferior.getChildAt(1)).setText("差评 " + info.bad_count);
                ((TextView) bask.getChildAt(1)).setText("有图 " + info.img_count);

                evaluateMoreAdapter.setList(info.list);

                // A first page holding only this app's HomeAdapter.LineItem counts as having no
                // comments: pull-to-refresh and load-more stay off until a later first page
                // returns other content.
                if (info.list.size() == 1 && info.list.get(0).getClass().getName().equals("com.lc.pjnk.adapter.HomeAdapter$LineItem")) {
                    // Both gestures are turned off while the placeholder is showing. The else
                    // branch turns them back on after any non-empty first page.
                    xRecyclerView.setPullRefreshEnabled(false);
                    xRecyclerView.setLoadingMoreEnabled(false);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_comment);
                    emptyTv.setText("暂时还没有评论");
                } else {
                    emptyView.setVisibility(View.GONE);
                    xRecyclerView.setPullRefreshEnabled(true);
                    xRecyclerView.setLoadingMoreEnabled(true);
                }
            } else {
                // Load-more pages are appended, and the tab counts are left unchanged.
                evaluateMoreAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs whether the request succeeded or failed, so both spinners stop.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_goods_comment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registers CallBakc as this fragment's AppCallBack; its onData is what starts the first
        // load.
        setAppCallBack(new CallBakc());

        xRecyclerView.setAdapter(evaluateMoreAdapter = new EvaluateMoreAdapter(getContext()));
        xRecyclerView.setLayoutManager(linearLayoutManager = (LinearLayoutManager) evaluateMoreAdapter.verticalLayoutManager(getContext()));

        // The header is inflated, scaled, then bound to this fragment. The tab fields come from
        // this header, so it must be bound before onData triggers onClick.
        ViewGroup viewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.item_good_details_comment_head, null);
        xRecyclerView.addHeaderView(BoundViewHelper.boundView(this, ScaleScreenHelperFactory.getInstance().loadViewGroup(viewGroup)));


        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shopGoodsEvaluateComboListGet.page = 1;
                shopGoodsEvaluateComboListGet.execute(GoodsCommentFragment.this.getContext(), false);
            }

            @Override
            public void onLoadMore() {
                // Same paging rule as elsewhere. Example: total 12, per_page 10, current_page 1
                // gives 12 > 10, so page 2 is fetched. At page 2, 12 > 20 is false, so the
                // spinners are simply stopped.
                if (currentInfo != null && currentInfo.total > (currentInfo.per_page * currentInfo.current_page)) {
                    shopGoodsEvaluateComboListGet.page = currentInfo.current_page + 1;
                    shopGoodsEvaluateComboListGet.execute(getContext(), false, 1);
                } else {
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Selected tab: child 0 is shown and the selected background and text color are applied.
     * Unselected tab: child 0 is hidden and the other drawable and color are applied.
     */
    public void setTab(LinearLayout layout, boolean flag) {
        if (flag) {
            layout.getChildAt(0).setVisibility(View.VISIBLE);
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_comment_corner_red_slide_white));
            ((TextView) layout.getChildAt(1)).setTextColor(getResources().getColor(R.color.e7));
        } else {
            layout.getChildAt(0).setVisibility(View.GONE);
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_comment_corner_red_slide_red));
            ((TextView) layout.getChildAt(1)).setTextColor(getResources().getColor(R.color.s21));
        }
    }

    @Override
    public void onClick(View v) {
        // The go-top button only scrolls. Returning early leaves the current filter and the loaded
        // rows unchanged.
        if (v.getId() == R.id.evaluate_more_go_top) {
            xRecyclerView.scrollToPosition(0);
            return;
        }
        setTab(all, false);
        setTab(fine, false);
        setTab(medium, false);
        setTab(inferior, false);
        setTab(bask, false);

        // grade and img are cleared for every tab, so only one filter is active. Example: tapping
        // the image tab sends img "true" with an empty grade.
        shopGoodsEvaluateComboListGet.page = 1;
        shopGoodsEvaluateComboListGet.grade = "";
        shopGoodsEvaluateComboListGet.img = "";

        switch (v.getId()) {
            case R.id.evaluate_more_all:
                setTab(all, true);
                shopGoodsEvaluateComboListGet.execute(getContext());
                break;
            case R.id.evaluate_more_fine:
                setTab(fine, true);
                // The grades sent are 4, 3 and 2 for the fine, medium and inferior tabs; the all
                // tab sends an empty grade.
                shopGoodsEvaluateComboListGet.grade = "4";
                shopGoodsEvaluateComboListGet.execute(getContext());
                break;
            case R.id.evaluate_more_medium:
                setTab(medium, true);
                shopGoodsEvaluateComboListGet.grade = "3";
                shopGoodsEvaluateComboListGet.execute(getContext());
                break;
            case R.id.evaluate_more_inferior:
                setTab(inferior, true);
                shopGoodsEvaluateComboListGet.grade = "2";
                shopGoodsEvaluateComboListGet.execute(getContext());
                break;
            case R.id.evaluate_more_bask:
                setTab(bask, true);
                shopGoodsEvaluateComboListGet.img = "true";
                shopGoodsEvaluateComboListGet.execute(getContext());
                break;
        }
    }

    /**
     * Receives the goods id and loads the "all" tab. The views must already be bound, because
     * onClick restyles the tab layouts.
     */
    public class CallBakc implements AppCallBack {

        public void onData(String data) {

            shopGoodsEvaluateComboListGet.goods_id = data;

            onClick(all);

        }

    }

}
