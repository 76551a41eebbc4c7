/*
 * Keeps one fragment per class in a single host container and switches between them by hiding
 * every known instance, then showing or adding the chosen one in one immediate transaction.
 * Classes can be registered first with an empty slot; they are created on first display through
 * their no-argument constructor. Every registration rebuilds realList from tempList, so positions
 * count every registered class. The fragment shown last is remembered, written into a Bundle by
 * onSaveInstanceState and brought back by show(Bundle).
 */
package com.lc.pjnk.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.OnNavigationChangeCallBack;

import java.util.Iterator;

/**
 * 公用的fragment管理器 工具类
 */

public class EV4FragmentManager extends NavigationManager<Fragment> {
    /**
     * fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * layout资源id
     */
    private int layoutId;
    /**
     * 当前显示的fragment
     */
    private Fragment currentFragment;

    /**
     * layoutId is the container view id that load adds fragments into the first time they are
     * shown.
     */
    public EV4FragmentManager(int layoutId, FragmentActivity fragmentActivity) {
        this.layoutId = layoutId;
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    /**
     * Registers each class with a null slot so getFragment creates the instance lazily; a class
     * that is already registered has its existing instance replaced by null.
     */
    public NavigationManager<Fragment> addFragment(Class... list) {
        for (int i = 0; i < list.length; i++) {
            tempList.put(list[i], null);
        }
        notifyDataSetChanged();
        return this;
    }

    /**
     * Entries are keyed by runtime class, so a second instance of the same class replaces the
     * first one in the map.
     */
    public NavigationManager<Fragment> addFragment(Fragment... list) {
        for (int i = 0; i < list.length; i++) {
            tempList.put(list[i].getClass(), list[i]);
        }
        notifyDataSetChanged();
        return this;

    }
    public void show(Class<? extends Fragment> fragmenClass) {
        try {
            // getFragment returns null when creation fails; the exception load then throws is
            // caught and printed here, and nothing changes on screen.
            load(getFragment(fragmenClass));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示某个fragment
     */
    public void show(Fragment fragment) {
        try {
            // An unregistered fragment is put into the map first so that later calls to load also
            // hide it when switching away.
            if (!tempList.containsKey(fragment.getClass())){
                tempList.put(fragment.getClass(), fragment);
                notifyDataSetChanged();
            }
            load(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean show(Bundle savedInstanceState) {
        boolean hasNotNull = false;
        // Returns true only when a fragment was saved under "currentFragment" and could be
        // restored; false means nothing was shown and the caller must pick a tab itself.
        if (savedInstanceState != null && ((currentFragment = fragmentManager.getFragment(savedInstanceState, "currentFragment")) != null)) {
            hasNotNull = true;
        }
        if (hasNotNull) {
            show(currentFragment);
        }
        return hasNotNull;
    }

    /**
     * 显示位置为position的fragment
     */
    public void show(int position) {
        if (position < realList.size()) {
            // Example: after addFragment(A.class, B.class), show(1) takes the second key in the
            // map's iteration order, and getFragment creates B if its slot is still null.
            show(getFragment((Class) tempList.keySet().toArray()[position]));
        }
    }

    public void remove(Class... classes) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < classes.length; i++) {
            // Null slots were never added to the fragment manager, so only created instances are
            // removed; the map entries stay, and a later show of a removed instance adds it again
            // because isAdded is then false.
            if (tempList.get(classes[i]) != null) {
                fragmentTransaction.remove(tempList.get(classes[i]));
            }
        }
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * 保存状态
     */
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that show(Bundle) reads back.
        fragmentManager.putFragment(outState, "currentFragment", currentFragment);
    }

    @Override
    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack<Fragment> callBack) {
        // The callback is only stored; nothing in this class invokes it.
        this.o = callBack;
    }

    /**
     * 显示fragmentInstance
     */
    protected void load(Fragment fragmentInstance) throws Exception {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every created instance, the target included, is hidden first, so after the commit the
        // target is the only registered fragment left visible.
        Iterator<Fragment>iterator = tempList.values().iterator();
        while (iterator.hasNext()) {
            Fragment item = iterator.next();
            if (item != null){
                fragmentTransaction.hide(item);
            }
        }
        if (fragmentInstance.isAdded()) {
            fragmentTransaction.show(fragmentInstance);
        } else {
            fragmentTransaction.add(layoutId, fragmentInstance).show(fragmentInstance);
        }
        // commitNow applies the change synchronously, so currentFragment matches what is on screen
        // as soon as load returns.
        fragmentTransaction.commitNowAllowingStateLoss();
        currentFragment = fragmentInstance;
    }

    @Override
    protected void notifyDataSetChanged() {
        // Null placeholders are copied too, so realList's size equals the number of registered
        // classes rather than the number of created fragments.
        realList.clear();
        realList.addAll(tempList.values());
    }

    /**
     * 获取指定类的fragment，不存在时创建并加入列表
     */

    public Fragment getFragment(Class fragmentClass) {
        Fragment fragment = null;
        if (tempList.containsKey(fragmentClass) && tempList.get(fragmentClass) != null) {
            fragment = tempList.get(fragmentClass);
        } else {
            try {
                // The class needs a public no-argument constructor; if creation fails the
                // exception is printed and null is returned.
                fragment = (Fragment) fragmentClass.newInstance();
                tempList.put(fragmentClass, fragment);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }


}
