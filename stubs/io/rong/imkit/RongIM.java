/*
 * Stand-in for RongCloud's IM kit, which can't be had here. There is no IM server behind it:
 * connect always answers, on the main thread, through the callback's error path and leaves the
 * status not CONNECTED. User infos given to refreshUserInfoCache and the user info provider are
 * kept in RongContext and used to name conversations.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM instance = new RongIM();

    private volatile ConnectionStatus status = ConnectionStatus.DISCONNECTED;

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIM connect(String token, final RongIMClient.ConnectCallback callback) {
        instance.status = ConnectionStatus.CONNECTING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                instance.status = ConnectionStatus.DISCONNECTED;
                if (callback != null) {
                    callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
        return instance;
    }

    public void disconnect() {
        status = ConnectionStatus.DISCONNECTED;
    }

    public void logout() {
        status = ConnectionStatus.DISCONNECTED;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext.getInstance().putUserInfo(userInfo);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
