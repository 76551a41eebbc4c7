/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the marker type of
 * the callbacks that screens register with setAppCallBack and fetch with getAppCallBack.
 */
package com.zcx.helper.app;

public interface AppCallBack {
}
