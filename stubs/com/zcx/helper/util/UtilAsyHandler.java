/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: runs doHandler on a
 * background thread as soon as it is constructed, then hands the result to doComplete on the
 * main thread.
 */
package com.zcx.helper.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class UtilAsyHandler<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public UtilAsyHandler() {
        // Started from the main looper so the subclass has finished constructing first.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        work();
                    }
                });
            }
        });
    }

    private void work() {
        final T result;
        try {
            result = doHandler();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    doComplete(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected abstract T doHandler() throws Exception;

    protected void doComplete(T result) throws Exception {
    }
}
