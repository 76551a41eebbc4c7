/*
 * Stand-in for RongCloud's IM kit, which can't be had here: one row of the conversation list.
 * With no IM server there are no messages, so a row is never pinned, unread or gathered.
 */
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private String title;
    private Uri iconUrl;

    public UIConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isTop() {
        return false;
    }

    public int getUnReadMessageCount() {
        return 0;
    }

    public boolean getConversationGatherState() {
        return false;
    }

    public UnreadRemindType getUnReadType() {
        return UnreadRemindType.REMIND_WITH_COUNTING;
    }

    public enum UnreadRemindType {
        REMIND_ONLY, REMIND_WITH_COUNTING
    }
}
