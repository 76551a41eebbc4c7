/*
 * Keeps one new-message notification channel that matches the user's sound and vibration settings.
 * This applies on API 26 and newer, where channels exist; older versions return at once.
 */
package com.lc.pjnk.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

public class MessageUtils {

    private static final String CHANNEL_PREFIX = "new_message_";

    /**
     * 按铃声、震动开关重建新消息通知渠道（渠道建好后声音和震动不能再改，所以换一个 id）
     */
    public static void setSoundAndVibrate(Context context, boolean sound, boolean vibrate) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Each of the four on/off combinations gets its own id; for example, sound on and
        // vibration off give new_message_10.
        String id = CHANNEL_PREFIX + (sound ? "1" : "0") + (vibrate ? "1" : "0");
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            // Deletes every other channel with the prefix, so only the current combination
            // remains. A matching channel is kept, and creating it again with the same id leaves
            // its sound and vibration as they were.
            if (channel.getId().startsWith(CHANNEL_PREFIX) && !channel.getId().equals(id)) {
                manager.deleteNotificationChannel(channel.getId());
            }
        }
        NotificationChannel channel = new NotificationChannel(id, "新消息提醒", NotificationManager.IMPORTANCE_HIGH);
        if (sound) {
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        } else {
            // A null sound makes the channel silent instead of falling back to the default tone.
            channel.setSound(null, null);
        }
        channel.enableVibration(vibrate);
        if (!vibrate) {
            channel.setVibrationPattern(null);
        }
        manager.createNotificationChannel(channel);
    }
}
