/*
 * Shows the flash-sale screen as five tab headers above a ViewPager, with one product page for
 * each time slot the LimmitTimeGet request returns. Tapping a tab highlights it and moves the
 * pager, and swiping the pager highlights the matching tab, so both paths end in setDate. The
 * request runs when the layout is ready and again whenever the registered app callback fires
 * onTimeOn. Each success relabels the tabs and rebuilds fragmentList, the list the adapter was
 * given.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyFragmentPagerAdapter;
import com.lc.pjnk.adapter.RushTimeAdapter;
import com.lc.pjnk.conn.LimmitTimeGet;
import com.lc.pjnk.fragment.RushGoodRecFragment;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时抢购
 */
public class SalesActivityDong extends BaseActivity implements View.OnClickListener {
    /**
     * Each tab layout must hold two TextViews: child 0 shows the slot name and child 1 its state.
     * Both setDate and the success callback cast the children by these positions.
     */
    @BoundView(isClick = true, value = R.id.sales_dong_tab1)
    public LinearLayout tab1;
    @BoundView(isClick = true, value = R.id.sales_dong_tab2)
    public LinearLayout tab2;
    @BoundView(isClick = true, value = R.id.sales_dong_tab3)
    public LinearLayout tab3;
    @BoundView(isClick = true, value = R.id.sales_dong_tab4)
    public LinearLayout tab4;
    @BoundView(isClick = true, value = R.id.sales_dong_tab5)
    public LinearLayout tab5;
    @BoundView(R.id.sales_dong_viewpager)
    private ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;
    /**
     * Starts empty. This same list object is passed to the adapter, and onSuccess clears and
     * refills it before calling notifyDataSetChanged, so the pages follow the latest response.
     */
    private List<Fragment> fragmentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_sales_dong);
    }

    /**
     * When onTimeOn is invoked through the callback set in onAsyLayoutInit, it sends the time-slot
     * request again with this activity as context, so the tab labels and pages are rebuilt from
     * fresh data.
     */
    public class onSalesCallback implements AppCallBack {

        public void onTimeOn() {
            Log.e("onTimerState: ", "ssssss");
            limmitTimeGet.execute(SalesActivityDong.this);
        }
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("限时抢购");
        setAppCallBack(new onSalesCallback());

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes. Positions above 4 match no case and
                // leave the highlights as they were; for example, the sixth page of a six-slot
                // response lights up no tab.
                switch (position) {
                    case 0:
                        setDate(tab1, true);
                        setDate(tab2, false);
                        setDate(tab3, false);
                        setDate(tab4, false);
                        setDate(tab5, false);
                        break;
                    case 1:
                        setDate(tab1, false);
                        setDate(tab2, true);
                        setDate(tab3, false);
                        setDate(tab4, false);
                        setDate(tab5, false);
                        break;
                    case 2:
                        setDate(tab1, false);
                        setDate(tab2, false);
                        setDate(tab3, true);
                        setDate(tab4, false);
                        setDate(tab5, false);
                        break;
                    case 3:
                        setDate(tab1, false);
                        setDate(tab2, false);
                        setDate(tab3, false);
                        setDate(tab4, true);
                        setDate(tab5, false);
                        break;
                    case 4:
                        setDate(tab1, false);
                        setDate(tab2, false);
                        setDate(tab3, false);
                        setDate(tab4, false);
                        setDate(tab5, true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects the first tab before any data has arrived, while the pager has no pages yet; the
        // request below then fills them in.
        onClick(tab1);
        limmitTimeGet.execute(context, true);

    }

    @Override
    public void onClick(View v) {
        // Clears all five highlights first so that only the clicked tab ends up highlighted.
        // Clicks on any other view leave every tab unhighlighted and the pager unmoved.
        setDate(tab1, false);
        setDate(tab2, false);
        setDate(tab3, false);
        setDate(tab4, false);
        setDate(tab5, false);
        switch (v.getId()) {
            case R.id.sales_dong_tab1:
                setDate(tab1, true);
                viewPager.setCurrentItem(0);
                break;
            case R.id.sales_dong_tab2:
                setDate(tab2, true);
                viewPager.setCurrentItem(1);
                break;
            case R.id.sales_dong_tab3:
                setDate(tab3, true);
                viewPager.setCurrentItem(2);
                break;
            case R.id.sales_dong_tab4:
                setDate(tab4, true);
                viewPager.setCurrentItem(3);
                break;
            case R.id.sales_dong_tab5:
                setDate(tab5, true);
                viewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Styles one tab as selected (color e7, text sizes 30 and 18) or unselected (color s42, sizes
     * 24 and 16). The sizes pass through the scale helper, and the unit argument 0 is
     * TypedValue.COMPLEX_UNIT_PX, so the scaled values are raw pixels.
     */
    private void setDate(LinearLayout view, boolean b) {
        if (b) {
            ((TextView) view.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
            ((TextView) view.getChildAt(0)).setTextSize(0, ScaleScreenHelperFactory.getInstance().getSize(30));
            ((TextView) view.getChildAt(1)).setTextColor(getResources().getColor(R.color.e7));
            ((TextView) view.getChildAt(1)).setTextSize(0, ScaleScreenHelperFactory.getInstance().getSize(18));
        } else {
            ((TextView) view.getChildAt(0)).setTextColor(getResources().getColor(R.color.s42));
            ((TextView) view.getChildAt(0)).setTextSize(0, ScaleScreenHelperFactory.getInstance().getSize(24));
            ((TextView) view.getChildAt(1)).setTextColor(getResources().getColor(R.color.s42));
            ((TextView) view.getChildAt(1)).setTextSize(0, ScaleScreenHelperFactory.getInstance().getSize(16));
        }
    }

    /**
     * Built as a field initializer, so it already exists when onAsyLayoutInit and onTimeOn execute
     * it.
     */
    private LimmitTimeGet limmitTimeGet = new LimmitTimeGet(new AsyCallBack<LimmitTimeGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object object, LimmitTimeGet.Info info) throws Exception {

            // Each tab is filled in its own try block, so a shorter list only skips the tabs it
            // lacks. With three items, for example, tabs 1–3 get new text, while the index errors
            // for tabs 4 and 5 are caught and printed and those tabs keep their previous text.
            try {
                ((TextView) tab1.getChildAt(0)).setText(((RushTimeAdapter.RushTimeItem) info.list.get(0)).name);
                ((TextView) tab1.getChildAt(1)).setText(((RushTimeAdapter.RushTimeItem) info.list.get(0)).state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) tab2.getChildAt(0)).setText(((RushTimeAdapter.RushTimeItem) info.list.get(1)).name);
                ((TextView) tab2.getChildAt(1)).setText(((RushTimeAdapter.RushTimeItem) info.list.get(1)).state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) tab3.getChildAt(0)).setText(((RushTimeAdapter.RushTimeItem) info.list.get(2)).name);
                ((TextView) tab3.getChildAt(1)).setText(((RushTimeAdapter.RushTimeItem) info.list.get(2)).state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) tab4.getChildAt(0)).setText(((RushTimeAdapter.RushTimeItem) info.list.get(3)).name);
                ((TextView) tab4.getChildAt(1)).setText(((RushTimeAdapter.RushTimeItem) info.list.get(3)).state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) tab5.getChildAt(0)).setText(((RushTimeAdapter.RushTimeItem) info.list.get(4)).name);
                ((TextView) tab5.getChildAt(1)).setText(((RushTimeAdapter.RushTimeItem) info.list.get(4)).state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Pages are rebuilt for every item, not just the first five. Each fragment receives
            // the item's id under "key" and its state under "state".
            fragmentList.clear();
            for (int i = 0; i < info.list.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("key", ((RushTimeAdapter.RushTimeItem) info.list.get(i)).id);
                bundle.putString("state", ((RushTimeAdapter.RushTimeItem) info.list.get(i)).state);
                RushGoodRecFragment fragment = RushGoodRecFragment.newInstance(bundle);
                fragmentList.add(fragment);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure the request only shows a toast; the tabs and pages keep whatever they
            // showed before.
            UtilToast.show("请检查网络连接");
        }

    });

}
