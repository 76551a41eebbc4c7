/*
 * Stand-in for RongCloud's push library, which can't be had here: the content of one push
 * notification.
 */
package io.rong.push.notification;

public class PushNotificationMessage {

    private final String senderName;
    private final String pushContent;
    private final String targetUserName;

    public PushNotificationMessage(String senderName, String pushContent, String targetUserName) {
        this.senderName = senderName;
        this.pushContent = pushContent;
        this.targetUserName = targetUserName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getTargetUserName() {
        return targetUserName;
    }
}
