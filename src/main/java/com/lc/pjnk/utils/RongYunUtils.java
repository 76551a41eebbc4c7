package com.lc.pjnk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.rongyun.RongYunGood;
import com.zcx.helper.app.AppApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Connects the signed-in user to RongCloud with the chat token kept in BasePreferences.
 */
public class RongYunUtils {

    private static final String TAG = "RongYunUtils";

    /**
     * Connects, then opens the private chat with the shop (id, shown as name). type says where
     * the chat was asked for (0 goods page, with good; 1 shop page, with null). A failed
     * connection only shows a toast.
     */
    public static void connect(final Activity activity, final String name, final String id, int type, RongYunGood good) {
        RongIM.connect(BaseApplication.BasePreferences.getToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.e(TAG, "connect onSuccess: " + userId);
                RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, id, name);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "connect onError: " + errorCode);
                Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "connect onTokenIncorrect");
                Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Connects right after login with the token just received; the outcome is only logged.
     */
    public static void loginConnect(Context context, String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.e(TAG, "loginConnect onSuccess: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "loginConnect onError: " + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "loginConnect onTokenIncorrect");
            }
        });
    }

    /**
     * The name of the running process with this pid, or null if there is none.
     */
    public static String getProcessName(int pid) {
        ActivityManager manager = (ActivityManager) AppApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
