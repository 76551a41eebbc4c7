/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the callbacks of a
 * request, all run on the main thread; every method is an overridable no-op.
 */
package com.zcx.helper.http;

public class AsyCallBack<T> {

    public void onStart(int what) throws Exception {
    }

    public void onSuccess(String toast, int what, T t) throws Exception {
    }

    public void onSuccess(String toast, int what, Object o, T t) throws Exception {
        onSuccess(toast, what, t);
    }

    public void onFail(String toast, int what) throws Exception {
    }

    public void onEnd(String toast, int what) throws Exception {
    }
}
