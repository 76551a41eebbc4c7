/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the process-wide
 * application base. It holds the Application context for the library's Context-free statics,
 * the registry of AppCallBacks and the stack of open activities.
 */
package com.zcx.helper.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static AppApplication application;

    private final Map<Class<?>, AppCallBack> callBacks = new HashMap<>();
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(this);
    }

    public static AppApplication getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public void setAppCallBack(Class<?> owner, AppCallBack callBack) {
        callBacks.put(owner, callBack);
    }

    @SuppressWarnings("unchecked")
    public <T extends AppCallBack> T getAppCallBack(Class<?> owner) {
        return (T) callBacks.get(owner);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    public void finishActivity(Class<? extends Activity> c) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == c) {
                finishActivity(activity);
            }
        }
    }

    /** Finishes the top activity. */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    public void retainActivity(Class<? extends Activity> c) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != c) {
                finishActivity(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
