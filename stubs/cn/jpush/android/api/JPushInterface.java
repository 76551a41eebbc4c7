/*
 * Stand-in for JPush, which can't be had here: there is no push service behind it, so setting or
 * deleting the alias only records it here and logs.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static volatile String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        Log.d(TAG, "setAlias " + sequence + ": " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        Log.d(TAG, "deleteAlias " + sequence);
    }
}
