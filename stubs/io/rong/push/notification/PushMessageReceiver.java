/*
 * Stand-in for RongCloud's push library, which can't be had here: the receiver that the push
 * service broadcasts notifications to. There is no push service here; a broadcast with action
 * io.rong.push.intent.MESSAGE_ARRIVED or MESSAGE_CLICKED and string extras senderName,
 * pushContent and targetUserName is handed to the matching method.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("senderName"),
                intent.getStringExtra("pushContent"), intent.getStringExtra("targetUserName"));
        if ("io.rong.push.intent.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if ("io.rong.push.intent.MESSAGE_CLICKED".equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
