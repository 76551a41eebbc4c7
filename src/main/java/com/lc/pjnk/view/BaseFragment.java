/*
 * Turns the pager's user-visible hint into two hooks for subclasses, but only after the activity
 * is created, so a hint that arrives earlier is held back.
 */
package com.lc.pjnk.view;

import android.os.Bundle;

import com.zcx.helper.fragment.AppV4Fragment;

/**
 * 懒加载：第一次对用户可见时回调onFragmentFirstVisible，之后每次可见性变化回调onFragmentVisibleChange
 */
public abstract class BaseFragment extends AppV4Fragment {

    private boolean created;
    private boolean firstVisible = true;
    private boolean visible;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        // A fragment that is already visible when created gets its first-visible call here, since
        // setUserVisibleHint ran earlier while created was still false.
        if (getUserVisibleHint()) {
            changeVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            changeVisible(isVisibleToUser);
        }
    }

    private void changeVisible(boolean isVisible) {
        if (isVisible && firstVisible) {
            firstVisible = false;
            onFragmentFirstVisible();
        }
        // Only real changes are reported, so repeated hints with the same value do nothing. On
        // first show, onFragmentFirstVisible runs before onFragmentVisibleChange(true).
        if (visible != isVisible) {
            visible = isVisible;
            onFragmentVisibleChange(isVisible);
        }
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected void onFragmentFirstVisible() {
    }
}
