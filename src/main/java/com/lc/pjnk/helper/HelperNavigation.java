/*
 * Drives a bottom bar of up to five tabs. Each tab is a ViewGroup whose first child is an icon and
 * whose second child is a label. Callers chain addRes1, addRes2, addTextColor and addStrRes to
 * supply unselected icons, selected icons, the two label colors and label strings, then call
 * initView to bind the views and register this object as their click listener. A tap goes to
 * checkClick, which may withhold the ItemClicked callback for tabs at or after checkStartPosition
 * while no user id is stored. The tapped tab is highlighted only when its index lies before that
 * position or a user id is present.
 */
package com.lc.pjnk.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;

import java.util.ArrayList;
import java.util.List;

public class HelperNavigation implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Every branch follows the same order: checkClick decides whether the callback fires, then
        // initNaviBar resets all tabs before the tapped one gets its selected icon and color.
        if (v.getId() == R.id.navigation1) {
            checkClick(0, v);
            // Example: with checkStartPosition 2 and an empty user_id, tapping the second tab
            // (index 1) highlights it because 1 < 2, while tapping the fourth tab (index 3) leaves
            // the bar unchanged.
            if (checkStartPosition>0 || !TextUtils.isEmpty(user_id)){
                initNaviBar();
                setNaviBarTextImg(navigation1, textColor.get(1), res2.get(0));
            }
        } else if (v.getId() == R.id.navigation2) {
            checkClick(1, v);
            if (1 < checkStartPosition || !TextUtils.isEmpty(user_id)){
                initNaviBar();
                setNaviBarTextImg(navigation2, textColor.get(1), res2.get(1));
            }
        } else if (v.getId() == R.id.navigation3) {
            checkClick(2, v);
            if (2 < checkStartPosition || !TextUtils.isEmpty(user_id)){
                initNaviBar();
                setNaviBarTextImg(navigation3, textColor.get(1), res2.get(2));
            }
        } else if (v.getId() == R.id.navigation4) {
            checkClick(3, v);
            if (3 < checkStartPosition || !TextUtils.isEmpty(user_id)){
                initNaviBar();
                setNaviBarTextImg(navigation4, textColor.get(1), res2.get(3));
            }
        } else if (v.getId() == R.id.navigation5) {
            checkClick(4, v);
            if (4 < checkStartPosition || !TextUtils.isEmpty(user_id)){
                initNaviBar();
                setNaviBarTextImg(navigation5, textColor.get(1), res2.get(4));
            }
        }
    }

    /**
     * currentPos is the 0-based tab index. Positions before checkStartPosition always notify the
     * callback; the others go through the login check below.
     */
    private void checkClick(int currentPos,View v){
        if (currentPos>=checkStartPosition){
            boolean isCheckClick = false;
            switch (currentPos){
                case 0:
                case 1:
                    // Each case checks whether v is the tab at currentPos or a later one. Because
                    // onClick passes the tapped tab's own view, isCheckClick ends up true for
                    // indexes 1 to 4 and false for index 0.
                    if (v.getId()==R.id.navigation2||v.getId()==R.id.navigation3||v.getId()==R.id.navigation4||v.getId()==R.id.navigation5){
                        isCheckClick = true;
                    }
                    break;
                case 2:
                    if (v.getId()==R.id.navigation3||v.getId()==R.id.navigation4||v.getId()==R.id.navigation5){
                        isCheckClick = true;
                    }
                    break;
                case 3:
                    if (v.getId()==R.id.navigation4||v.getId()==R.id.navigation5){
                        isCheckClick = true;
                    }
                    break;
                case 4:
                    if (v.getId()==R.id.navigation5){
                        isCheckClick = true;
                    }
                    break;
            }
            try {
                // If loginClassName cannot be loaded, the callback fires and the method returns
                // without checking user_id. If it loads, a checked tap with an empty user_id
                // returns without any callback.
                Class.forName(loginClassName);
                if (isCheckClick){
                    if (TextUtils.isEmpty(user_id)){
                        return;
                    }
                }
            } catch (ClassNotFoundException e) {
                if (clicked != null) {
                    clicked.itemClicked(currentPos);
                }
                return;
            }

        }
        // Reached for positions before checkStartPosition, for unchecked taps, and for checked
        // taps while a user id is stored.
        if (clicked!=null)
            clicked.itemClicked(currentPos);
    }

    /**
     * Resets only the first res1.size() tabs to the unselected icon and textColor index 0,
     * matching the tabs initView made visible.
     */
    private void initNaviBar() {
        if (res1.size() >= 5)
            setNaviBarTextImg(navigation5, textColor.get(0), res1.get(4));
        if (res1.size() >= 4)
            setNaviBarTextImg(navigation4, textColor.get(0), res1.get(3));
        if (res1.size() >= 3)
            setNaviBarTextImg(navigation3, textColor.get(0), res1.get(2));
        if (res1.size() >= 2)
            setNaviBarTextImg(navigation2, textColor.get(0), res1.get(1));
        if (res1.size() >= 1)
            setNaviBarTextImg(navigation1, textColor.get(0), res1.get(0));
    }

    /**
     * The tab layout must have the ImageView at child 0 and the TextView at child 1, or these
     * casts fail.
     */
    public void setNaviBarTextImg(ViewGroup navigation, int textColor, int res) {
        ((ImageView) navigation.getChildAt(0)).setImageResource(res);
        ((TextView) navigation.getChildAt(1)).setTextColor(textColor);
    }

    /**
     * @param i 按照角标来判断哪个导航按钮被点击了
     */
    public interface ItemClicked {
        /**
         * Indexes run from 0 to 4 in the order navigation1 to navigation5.
         */
        void itemClicked(int i);
    }

    private final String TAG = HelperNavigation.class.getSimpleName();
    /**
     * Read only in initView, which hides it when no icons were supplied.
     */
    ViewGroup conatiner;
    /**
     * 第一个导航图
     */
    protected ImageView navigationImg1;
    /**
     * 第二个导航图
     */
    protected ImageView navigationImg2;
    /**
     * 第三个导航图
     */
    protected ImageView navigationImg3;
    /**
     * 第四个导航图
     */
    protected ImageView navigationImg4;
    /**
     * 第五个导航图
     */
    protected ImageView navigationImg5;
    /**
     * 第一个导航文字
     */
    protected TextView navigationText1;
    /**
     * 第二个导航文字
     */
    protected TextView navigationText2;
    /**
     * 第三个导航文字
     */
    protected TextView navigationText3;
    /**
     * 第四个导航文字
     */
    protected TextView navigationText4;
    /**
     * 第五个导航文字
     */
    protected TextView navigationText5;
    /**
     * 第一个导航按钮
     */
    protected ViewGroup navigation1;
    /**
     * 第二个导航按钮
     */
    protected ViewGroup navigation2;
    /**
     * 第三个导航按钮
     */
    protected ViewGroup navigation3;
    /**
     * 第四个导航按钮
     */
    protected ViewGroup navigation4;
    /**
     * 第五个导航按钮
     */
    protected ViewGroup navigation5;
    /**
     * 发起导航事件的Activity
     */
    Activity activity;

    /**
     * 添加到导航按钮上未点击的状态 上面的图片
     */
    List<Integer> res1 = new ArrayList<>();
    /**
     * 添加到导航按钮上点击后的状态 上面的图片
     */
    List<Integer> res2 = new ArrayList<>();
    /**
     * 添加到导航按钮上 下面导航的字体颜色 第一个为未点击 第二个为点击后
     */
    List<Integer> textColor = new ArrayList<>();
    /**
     * 添加到导航按钮上 底部的文字
     */
    List<Integer> strRes = new ArrayList<>();

    /**
     * Stays null until setItemClicked is called; checkClick then fires no callback.
     */
    private ItemClicked clicked;

    public HelperNavigation(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unselected icons, one per tab in order; the number added decides how many tabs initView
     * shows.
     */
    public HelperNavigation addRes1(Integer... vars) {
        for (int i = 0; i < vars.length; i++) {
            res1.add(vars[i]);
        }
        return this;
    }

    public HelperNavigation addRes2(Integer... vars) {
        for (int i = 0; i < vars.length; i++) {
            res2.add(vars[i]);
        }
        return this;
    }

    /**
     * Index 0 is the unselected label color and index 1 the selected one; both are passed straight
     * to setTextColor.
     */
    public HelperNavigation addTextColor(Integer... vars) {
        for (int i = 0; i < vars.length; i++) {
            textColor.add(vars[i]);
        }
        return this;
    }

    public HelperNavigation addStrRes(Integer... vars) {
        for (int i = 0; i < vars.length; i++) {
            strRes.add(vars[i]);
        }
        return this;
    }

    /**
     * The default of -1 makes every index pass currentPos >= checkStartPosition, so gating then
     * depends only on loginClassName and user_id.
     */
    private int checkStartPosition = -1;
    private String loginClassName = "";
    /**
     * setCheckStartPosition(int split)
     * 设置从哪个位置开始必须是登录后才能使用
     * loginClassName 需要检查登陆跳转的class 用于跳转到某个类中做逻辑运算
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * user_id is read from preferences once, when this helper is constructed; because it is
     * public, callers can reassign it after a login.
     */
    public HelperNavigation setLoginClassName(String name) {
        loginClassName = name;
        return this;
    }

    /**
     * split is a 0-based tab index: tabs from this index onward need a user id to fire the
     * callback and to be highlighted.
     */
    public HelperNavigation setCheckStartPosition(int split) {
        checkStartPosition = split;
        return this;
    }

    public void initClick() {
        // Simulates a tap on the first tab, so it needs initView to have bound navigation1 first.
        this.onClick(navigation1);
    }

    public void clickById(int id) {
        // Only the ids navigation1 to navigation5 match a branch in onClick; any other id does
        // nothing.
        this.onClick(activity.findViewById(id));
    }

    public HelperNavigation setItemClicked(ItemClicked itemClicked) {
        this.clicked = itemClicked;
        return this;
    }

    public void initView(View view) {
        // When the unselected and selected icon lists differ in size, the method returns before
        // binding, leaving every view field unset.
        if (res1 == null || res1.size() != res2.size()) {
            return;
        }
        navigationImg1 = (ImageView) view.findViewById(R.id.navigation_img1);
        navigationText1 = (TextView) view.findViewById(R.id.navigation_text1);
        navigation1 = (ViewGroup) view.findViewById(R.id.navigation1);

        navigationImg2 = (ImageView) view.findViewById(R.id.navigation_img2);
        navigationText2 = (TextView) view.findViewById(R.id.navigation_text2);
        navigation2 = (ViewGroup) view.findViewById(R.id.navigation2);

        navigationImg3 = (ImageView) view.findViewById(R.id.navigation_img3);
        navigationText3 = (TextView) view.findViewById(R.id.navigation_text3);
        navigation3 = (ViewGroup) view.findViewById(R.id.navigation3);

        navigationImg4 = (ImageView) view.findViewById(R.id.navigation_img4);
        navigationText4 = (TextView) view.findViewById(R.id.navigation_text4);
        navigation4 = (ViewGroup) view.findViewById(R.id.navigation4);

        navigationImg5 = (ImageView) view.findViewById(R.id.navigation_img5);
        navigationText5 = (TextView) view.findViewById(R.id.navigation_text5);
        navigation5 = (ViewGroup) view.findViewById(R.id.navigation5);

        // Only the first res1.size() tabs are made visible and labelled, so strRes needs at least
        // that many entries; the remaining tabs keep the visibility set in the layout.
        if (res1.size() >= 5) {
            navigation5.setVisibility(View.VISIBLE);
            navigationText5.setText(activity.getResources().getString(strRes.get(4)));
        }
        if (res1.size() >= 4) {
            navigation4.setVisibility(View.VISIBLE);
            navigationText4.setText(activity.getResources().getString(strRes.get(3)));
        }
        if (res1.size() >= 3) {
            navigation3.setVisibility(View.VISIBLE);
            navigationText3.setText(activity.getResources().getString(strRes.get(2)));
        }
        if (res1.size() >= 2) {
            navigation2.setVisibility(View.VISIBLE);
            navigationText2.setText(activity.getResources().getString(strRes.get(1)));
        }
        if (res1.size() >= 1) {
            navigation1.setVisibility(View.VISIBLE);
            navigationText1.setText(activity.getResources().getString(strRes.get(0)));
        }
        if (res1.size() ==0) {
            conatiner.setVisibility(View.GONE);
        }
        // The listener goes on all five tabs, including those not made visible above.
        navigation1.setOnClickListener(this);
        navigation2.setOnClickListener(this);
        navigation3.setOnClickListener(this);
        navigation4.setOnClickListener(this);
        navigation5.setOnClickListener(this);

    }

    public void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            // Each call commits its own transaction, and a null fragment is ignored.
            transaction.hide(fragment).commitAllowingStateLoss();
        }
    }
}
