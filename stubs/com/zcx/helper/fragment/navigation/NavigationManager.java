/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the base of the
 * managers that switch between a screen's fragments, keyed by fragment class in insertion order.
 */
package com.zcx.helper.fragment.navigation;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class NavigationManager<T> {

    protected Map<Class, T> tempList = new LinkedHashMap<>();

    protected List<T> realList = new ArrayList<>();

    protected OnNavigationChangeCallBack<T> o;

    public abstract NavigationManager<T> addFragment(Class... c);

    public abstract boolean show(Bundle savedInstanceState);

    public abstract void show(Class<? extends T> c);

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack<T> o) {
        this.o = o;
    }

    protected void notifyDataSetChanged() {
        realList.clear();
        realList.addAll(tempList.values());
    }
}
