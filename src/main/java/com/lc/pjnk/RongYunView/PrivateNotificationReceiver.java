/*
 * Receives RongIM push callbacks and only logs them. When a notification arrives it logs the
 * sender name, push content and target user name, and a click logs a fixed marker. Both handlers
 * return false, so they do not claim to have handled the event themselves.
 */
package com.lc.pjnk.RongYunView;

import android.content.Context;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class PrivateNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.e("onNotifi: ", "收到推送消息");
        Log.e("onNotifrrived: ", "message.getSenderName():" + pushNotificationMessage.getSenderName() + "message.getPushContent():" + pushNotificationMessage.getPushContent() + pushNotificationMessage.getTargetUserName());
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.e("onMessageClicked: ", "点击");
        return false;
    }
}
