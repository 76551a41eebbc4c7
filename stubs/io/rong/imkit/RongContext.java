/*
 * Stand-in for RongCloud's IM kit, which can't be had here: the kit's shared state. It keeps the
 * user info cache and provider. The kit's conversation templates are not part of the stand-in,
 * so none is ever found.
 */
package io.rong.imkit;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.UserInfo;

public class RongContext {

    private static final RongContext instance = new RongContext();

    private final Map<String, UserInfo> userInfos = new HashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;

    public static RongContext getInstance() {
        return instance;
    }

    public IContainerItemProvider.ConversationProvider getConversationTemplate(String conversationType) {
        return null;
    }

    public ConversationProviderTag getConversationProviderTag(String conversationType) {
        return null;
    }

    public UserInfo getUserInfoFromCache(String userId) {
        RongIM.UserInfoProvider provider;
        synchronized (this) {
            UserInfo cached = userInfos.get(userId);
            if (cached != null || userInfoProvider == null) {
                return cached;
            }
            provider = userInfoProvider;
        }
        UserInfo userInfo = provider.getUserInfo(userId);
        if (userInfo != null && cacheUserInfo) {
            putUserInfo(userInfo);
        }
        return userInfo;
    }

    synchronized void putUserInfo(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfos.put(userInfo.getUserId(), userInfo);
        }
    }

    synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cacheUserInfo) {
        this.userInfoProvider = provider;
        this.cacheUserInfo = cacheUserInfo;
    }
}
