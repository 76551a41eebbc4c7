package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.EvaluateMoreAdapter;
import com.lc.pjnk.adapter.EvaluationAdapter;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.conn.ShopGoodsEvaluateComboListGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.io.Serializable;

/**
 * 商品评价: all reviews of one product, opened from a goods page's review rows. The extra
 * "TitleItem" is the page's title item (GoodDetailsAdapter.TitleItem, or the group-buy and bargain
 * pages' CollageTitleItem) and gives the goods id; "type" true opens on the 有图 tab. Tabs 全部 /
 * 好评 (grade 4) / 中评 (3) / 差评 (2) / 有图 (img "true") show their counts; rows are drawn by
 * EvaluationAdapter, whose pictures open GalleryActivity.
 */
public class EvaluateMoreActivity extends BaseActivity {

    @BoundView(R.id.evaluate_more_recycler_view)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.evaluate_more_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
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

    private EvaluationAdapter adapter;
    private ShopGoodsEvaluateComboListGet.Info currentInfo;

    /**
     * what 0 (a tab or a refresh) replaces the list, the tab counts and the empty view; what 1
     * (load more) appends.
     */
    private ShopGoodsEvaluateComboListGet shopGoodsEvaluateComboListGet = new ShopGoodsEvaluateComboListGet(new AsyCallBack<ShopGoodsEvaluateComboListGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, ShopGoodsEvaluateComboListGet.Info info) throws Exception {
            currentInfo = info;
            if (what == 0) {
                ((TextView) all.getChildAt(1)).setText("全部 " + info.all_count);
                ((TextView) fine.getChildAt(1)).setText("好评 " + info.good_count);
                ((TextView) medium.getChildAt(1)).setText("中评 " + info.centre_count);
                ((TextView) inferior.getChildAt(1)).setText("差评 " + info.bad_count);
                ((TextView) bask.getChildAt(1)).setText("有图 " + info.img_count);

                adapter.setList(info.list);

                // A page without any review row (an empty list, or only a separator line) is empty.
                if (!hasReview(info)) {
                    emptyView.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_comment);
                    emptyTv.setText("暂时还没有评论");
                } else {
                    emptyView.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_evaluate_more);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("商品评价");

        xRecyclerView.setAdapter(adapter = new EvaluationAdapter(this));
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Keeps the current tab's filter and restarts at page 1.
                shopGoodsEvaluateComboListGet.page = 1;
                shopGoodsEvaluateComboListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                if (currentInfo != null && currentInfo.total > currentInfo.per_page * currentInfo.current_page) {
                    shopGoodsEvaluateComboListGet.page = currentInfo.current_page + 1;
                    shopGoodsEvaluateComboListGet.execute(context, false, 1);
                } else {
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });

        shopGoodsEvaluateComboListGet.goods_id = goodsId(getIntent().getSerializableExtra("TitleItem"));

        onClick(getIntent().getBooleanExtra("type", false) ? bask : all);
    }

    /**
     * The goods id of either kind of title item the goods pages send.
     */
    private static String goodsId(Serializable titleItem) {
        if (titleItem instanceof GoodDetailsAdapter.TitleItem) {
            return ((GoodDetailsAdapter.TitleItem) titleItem).id;
        }
        if (titleItem instanceof CollageShopGoodsViewGet.Info.CollageTitleItem) {
            return ((CollageShopGoodsViewGet.Info.CollageTitleItem) titleItem).id;
        }
        return "";
    }

    private static boolean hasReview(ShopGoodsEvaluateComboListGet.Info info) {
        for (AppRecyclerAdapter.Item item : info.list) {
            if (item instanceof EvaluateMoreAdapter.EvaluateItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * Child 0 (the tick) shows only on the selected tab; child 1 is the label.
     */
    private void setTab(LinearLayout layout, boolean select) {
        layout.getChildAt(0).setVisibility(select ? View.VISIBLE : View.GONE);
        layout.setBackgroundResource(select ? R.drawable.shape_comment_corner_red_slide_white : R.drawable.shape_comment_corner_red_slide_red);
        ((TextView) layout.getChildAt(1)).setTextColor(getResources().getColor(select ? R.color.e7 : R.color.s21));
    }

    @Override
    public void onClick(View v) {
        setTab(all, v == all);
        setTab(fine, v == fine);
        setTab(medium, v == medium);
        setTab(inferior, v == inferior);
        setTab(bask, v == bask);

        // Each tab sends only its own filter, from page 1.
        shopGoodsEvaluateComboListGet.page = 1;
        shopGoodsEvaluateComboListGet.grade = "";
        shopGoodsEvaluateComboListGet.img = "";
        switch (v.getId()) {
            case R.id.evaluate_more_fine:
                shopGoodsEvaluateComboListGet.grade = "4";
                break;
            case R.id.evaluate_more_medium:
                shopGoodsEvaluateComboListGet.grade = "3";
                break;
            case R.id.evaluate_more_inferior:
                shopGoodsEvaluateComboListGet.grade = "2";
                break;
            case R.id.evaluate_more_bask:
                shopGoodsEvaluateComboListGet.img = "true";
                break;
            default:
                break;
        }
        shopGoodsEvaluateComboListGet.execute(context);
    }
}
