/*
 * Hosts the home, 购物车 and 我的 fragments under a three-item bottom bar. HelperNavigation reports
 * taps by index. Tab 0 always shows; tabs 1 and 2 show only when its user_id is non-empty, and
 * otherwise go through login, after which the same tab is clicked again. NavigationCallBack lets
 * other screens switch tabs or clear the login.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.fragment.CarFragment;
import com.lc.pjnk.fragment.HomeFragment;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.helper.EV4FragmentManager;
import com.lc.pjnk.helper.HelperNavigation;
import com.zcx.helper.app.AppCallBack;

/**
 * 首页：底部导航栏切换首页、购物车、我的，购物车和我的需要登录
 */
public class NavigationActivity extends BaseActivity {

    private HelperNavigation helperNavigation;

    private EV4FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        setAppCallBack(new NavigationCallBack());
        fragmentManager = new EV4FragmentManager(R.id.navigation_fragment, this);
        fragmentManager.addFragment(HomeFragment.class, CarFragment.class, MyFragment.class);
        helperNavigation = new HelperNavigation(this)
                .addRes1(R.mipmap.navigation_home, R.mipmap.navigation_car, R.mipmap.navigation_my)
                .addRes2(R.mipmap.navigation_home_select, R.mipmap.navigation_car_select, R.mipmap.navigation_my_select)
                .addTextColor(getResources().getColor(R.color.navigation_text), getResources().getColor(R.color.navigation_text_select))
                .addStrRes(R.string.navigation_home, R.string.navigation_car, R.string.navigation_my)
                .setCheckStartPosition(3)
                .setItemClicked(new HelperNavigation.ItemClicked() {
                    @Override
                    public void itemClicked(final int i) {
                        // user_id is an empty string when signed out, as onExit sets it; home
                        // needs no check.
                        if (i == 0 || !helperNavigation.user_id.isEmpty()) {
                            fragmentManager.show(i);
                            return;
                        }
                        LoginRegisterActivity.CheckLoginStartActivity(NavigationActivity.this, new LoginRegisterActivity.LoginCallBack() {
                            @Override
                            public void login(String uid) {
                                // Signed in: the tab is tapped again, so it is shown and marked.
                                helperNavigation.user_id = uid;
                                // i maps to the bar's ids in order, so 1 is navigation2 and 2 is
                                // navigation3. With user_id now set, the repeated click passes the
                                // check above.
                                helperNavigation.clickById(new int[]{R.id.navigation1, R.id.navigation2, R.id.navigation3}[i]);
                            }
                        }, "1");
                    }
                });
        helperNavigation.initView(getWindow().getDecorView());
        // The Bundle filled by onSaveInstanceState below is handed back here, and initClick runs
        // only when show returns false.
        if (!fragmentManager.show(savedInstanceState)) {
            helperNavigation.initClick();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the fragment manager's state so onCreate can pass it to show(savedInstanceState).
        fragmentManager.onSaveInstanceState(outState);
    }

    public class NavigationCallBack implements AppCallBack {

        public void onHome() {
            helperNavigation.clickById(R.id.navigation1);
        }

        public void onCar() {
            helperNavigation.clickById(R.id.navigation2);
        }

        public void onMy() {
            // Read from preferences first, so the tap passes the login check when a uid is stored.
            helperNavigation.user_id = BaseApplication.BasePreferences.readUid();
            helperNavigation.clickById(R.id.navigation3);
        }

        /**
         * 退出登录：购物车和我的重新加载
         */
        public void onExit() {
            // Cleared so the next tap on 购物车 or 我的 goes through login again.
            helperNavigation.user_id = "";
            fragmentManager.remove(CarFragment.class, MyFragment.class);
        }
    }
}
