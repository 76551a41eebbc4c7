/*
 * Shows collected goods and collected shops as two pager pages, with the two tab labels coloured
 * to match. Tapping a label only moves the pager; the page-change listener then recolours through
 * setTab, so the labels follow the pager whether the user taps or swipes.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyFragmentPagerAdapter;
import com.lc.pjnk.fragment.CollectGoodFragment;
import com.lc.pjnk.fragment.CollectShopFragment;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：商品与店铺两页。extra "type" 为 true 时先显示商品，否则先显示店铺
 */
public class MyCollectActivity extends BaseActivity {

    @BoundView(isClick = true, value = R.id.my_collect_tab_good)
    private TextView tabGood;
    @BoundView(isClick = true, value = R.id.my_collect_tab_shop)
    private TextView tabShop;
    @BoundView(R.id.my_collect_view_pager)
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_collect);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的收藏");
        List<Fragment> list = new ArrayList<>();
        list.add(new CollectGoodFragment());
        list.add(new CollectShopFragment());
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), list));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTab(position);
            }
        });
        // The extra picks the opening page: true gives 0 (goods), and false or a missing extra
        // gives 1 (shops).
        int page = getIntent().getBooleanExtra("type", false) ? 0 : 1;
        viewPager.setCurrentItem(page, false);
        // Called directly because setting a fresh pager to the page it already holds (0) fires no
        // onPageSelected, which would leave the label colours unset.
        setTab(page);
    }

    private void setTab(int position) {
        tabGood.setTextColor(getResources().getColor(position == 0 ? R.color.e7 : R.color.s33));
        tabShop.setTextColor(getResources().getColor(position == 1 ? R.color.e7 : R.color.s33));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_collect_tab_good:
                // Only the pager moves here; the recolouring comes back through onPageSelected.
                viewPager.setCurrentItem(0);
                break;
            case R.id.my_collect_tab_shop:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
