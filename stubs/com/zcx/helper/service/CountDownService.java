/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: keyed countdown timers
 * that tick once a second on the main thread. One instance lives in the process; StartService
 * hands it over without starting a system service.
 */
package com.zcx.helper.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CountDownService extends Service {

    public interface OnServiceCallBack {
        void onService(CountDownService service);
    }

    public interface OnTimerStateCallBack {
        void onTimerState(boolean running) throws Exception;
    }

    public interface OnStateCallBack {
        void onState(boolean running);
    }

    // Told the milliseconds left of the timer it was added for, once when added and on every tick.
    public interface OnTimerCallBack {
        void onTime(long millisLeft);
    }

    private static final String CLOCK = CountDownService.class.getName() + ".clock";

    private static CountDownService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> deadlines = new HashMap<>();
    private final Map<String, OnTimerStateCallBack> stateCallBacks = new HashMap<>();
    private final Map<Class<?>, OnStateCallBack> clockCallBacks = new LinkedHashMap<>();
    private final Map<String, List<OnTimerCallBack>> timerCallBacks = new HashMap<>();


    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public static void StartService(OnServiceCallBack callBack) {
        StartService(null, callBack);
    }

    public static void StartService(Context context, final OnServiceCallBack callBack) {
        final CountDownService service = getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.onService(service);
        } else {
            service.handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onService(service);
                }
            });
        }
    }

    private static synchronized CountDownService getInstance() {
        if (instance == null) {
            instance = new CountDownService();
        }
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Restarts the timer of this key with the given milliseconds left.
    public void countDown(String key, int millis) {
        if (millis > 0) {
            deadlines.put(key, SystemClock.elapsedRealtime() + millis);
        } else {
            deadlines.remove(key);
        }
        notifyTime(key, Math.max(millis, 0));
        handler.removeCallbacks(tick);
        if (!deadlines.isEmpty()) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void countDown(String key, int millis, OnTimerStateCallBack callBack) {
        addDownTimerStateCallBack(key, callBack);
        countDown(key, millis);
    }

    // The unkeyed timer runs from currentTime to endTime, both in seconds; its state goes to the
    // callbacks added with addOnStateCallBack.
    public void countDown(int currentTime, int endTime) {
        long millis = (endTime - (long) currentTime) * 1000;
        countDown(CLOCK, (int) Math.min(Integer.MAX_VALUE, millis));
    }

    // One state callback per key; a later one replaces the earlier.
    public void addDownTimerStateCallBack(String key, OnTimerStateCallBack callBack) {
        stateCallBacks.put(key, callBack);
    }

    // One state callback per owner; a later one replaces the earlier.
    public void addOnStateCallBack(Class<?> owner, OnStateCallBack callBack) {
        clockCallBacks.put(owner, callBack);
    }

    public void addDownTimerCallBack(String key, OnTimerCallBack callBack) {
        removeDownTimerCallBack(callBack);
        List<OnTimerCallBack> list = timerCallBacks.get(key);
        if (list == null) {
            timerCallBacks.put(key, list = new ArrayList<>());
        }
        list.add(callBack);
        callBack.onTime(millisLeft(key));
    }

    public void removeDownTimerCallBack(OnTimerCallBack callBack) {
        for (List<OnTimerCallBack> list : timerCallBacks.values()) {
            list.remove(callBack);
        }
    }

    private long millisLeft(String key) {
        Long deadline = deadlines.get(key);
        return deadline == null ? 0 : Math.max(0, deadline - SystemClock.elapsedRealtime());
    }

    private void tick() {
        for (String key : new ArrayList<>(deadlines.keySet())) {
            long left = millisLeft(key);
            if (left == 0) {
                deadlines.remove(key);
            }
            notifyTime(key, left);
            notifyState(key, left > 0);
        }
        if (!deadlines.isEmpty()) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void notifyTime(String key, long left) {
        List<OnTimerCallBack> list = timerCallBacks.get(key);
        if (list != null) {
            for (OnTimerCallBack callBack : new ArrayList<>(list)) {
                callBack.onTime(left);
            }
        }
    }

    private void notifyState(String key, boolean running) {
        if (CLOCK.equals(key)) {
            for (OnStateCallBack callBack : new ArrayList<>(clockCallBacks.values())) {
                callBack.onState(running);
            }
            return;
        }
        OnTimerStateCallBack callBack = stateCallBacks.get(key);
        if (callBack != null) {
            try {
                callBack.onTimerState(running);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
