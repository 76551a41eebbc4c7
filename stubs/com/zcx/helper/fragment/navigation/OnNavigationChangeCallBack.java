/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the listener a
 * NavigationManager tells which page is now shown.
 */
package com.zcx.helper.fragment.navigation;

public interface OnNavigationChangeCallBack<T> {

    void onNavigationChange(T fragment, int type);
}
