/*
 * Runs one bound countdown service shared through static fields. StartService binds once with the
 * application context, queues callers until the connection arrives, then hands each caller the
 * service. countDown sets the number of seconds left, and a main-thread Runnable ticks once a
 * second, telling every registered callback whether time remains. At zero the callbacks get false
 * once and the ticking stops. Callbacks are keyed by owner class, so each class holds at most one.
 */
package com.lc.pjnk.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 限时商品的倒计时：countDown 用服务器当前时间和结束时间（秒）开始计时，
 * 每秒通知 onState(true)，结束时通知 onState(false)
 */
public class CountDownService extends Service {

    public interface OnServiceCallBack {
        void onService(CountDownService service);
    }

    public interface OnStateCallBack {
        void onState(boolean trick);
    }

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final List<OnServiceCallBack> sPending = new ArrayList<>();
    private static ServiceConnection sConnection;
    /**
     * Set when binding succeeds and cleared if the service disconnects; while it is null, new
     * callers queue.
     */
    private static CountDownService sService;

    /**
     * The static queue and connection are changed without locks, so calls are expected on the main
     * thread, where the connection callbacks also run.
     */
    public static void StartService(Context context, final OnServiceCallBack callBack) {
        if (sService != null) {
            final CountDownService service = sService;
            // Even when the service is already bound the callback is posted, not run inline, so it
            // always runs later, just as it does on the first-time path.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onService(service);
                }
            });
            return;
        }
        sPending.add(callBack);
        // Callers arriving before the connection only join the queue, so the service is bound just
        // once.
        if (sConnection != null) {
            return;
        }
        sConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (binder instanceof LocalBinder) {
                    sService = ((LocalBinder) binder).getService();
                    List<OnServiceCallBack> pending = new ArrayList<>(sPending);
                    sPending.clear();
                    for (OnServiceCallBack pendingCallBack : pending) {
                        pendingCallBack.onService(sService);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                sService = null;
            }
        };
        // Binding through the application context keeps the binding from being tied to the
        // caller's activity.
        context.getApplicationContext().bindService(new Intent(context, CountDownService.class), sConnection, Context.BIND_AUTO_CREATE);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, OnStateCallBack> callBacks = new LinkedHashMap<>();
    private final LocalBinder binder = new LocalBinder();
    /**
     * Seconds left; only countDown and tick change it.
     */
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The guard keeps the count from going below zero when a tick runs with nothing left,
            // as after countDown with an end time that has already passed.
            if (remaining > 0) {
                remaining--;
            }
            boolean running = remaining > 0;
            // Iterates over a copy so a callback can register another callback without a
            // ConcurrentModificationException.
            for (OnStateCallBack callBack : new ArrayList<>(callBacks.values())) {
                callBack.onState(running);
            }
            if (running) {
                // Schedules itself again only while time remains; at zero the callbacks got false
                // once and the chain ends.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void countDown(int currentTime, int endTime) {
        // Cancels any pending tick so that a new countdown never runs alongside an earlier one.
        handler.removeCallbacks(tick);
        // Example: currentTime 100 and endTime 103 give 3, and ticks after 1, 2 and 3 seconds
        // report true, true, false.
        remaining = endTime - currentTime;
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        } else {
            // A countdown that has already ended, or is zero, posts one tick at once, and that
            // tick reports false.
            handler.post(tick);
        }
    }

    public void addOnStateCallBack(Class<?> owner, OnStateCallBack callBack) {
        // Registering again from the same class replaces its earlier callback. Calls follow the
        // order in which the classes first registered.
        callBacks.put(owner, callBack);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Stops ticking and drops the callbacks so that nothing is notified after the service is
        // gone.
        handler.removeCallbacks(tick);
        callBacks.clear();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public CountDownService getService() {
            return CountDownService.this;
        }
    }
}
