// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat screens' shared state: user info (cache and provider) and the current user.
 */
public class RongContext {
    private static final RongContext instance = new RongContext();

    private final Map<String, UserInfo> userCache = new ConcurrentHashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private UserInfo currentUserInfo;

    public static RongContext getInstance() {
        return instance;
    }

    /**
     * No conversation type is gathered into one row here.
     */
    public boolean getConversationGatherState(String typeName) {
        return false;
    }

    /**
     * Asks the provider for a user not cached yet; it may answer later through
     * RongIM.refreshUserInfoCache.
     */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo info = userId == null ? null : userCache.get(userId);
        if (info == null && userId != null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) userCache.put(userId, info);
        }
        return info;
    }

    void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cacheUserInfo) {
        this.userInfoProvider = provider;
        this.cacheUserInfo = cacheUserInfo;
    }

    void putUserInfo(UserInfo info) {
        userCache.put(info.getUserId(), info);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    void setCurrentUserInfo(UserInfo info) {
        currentUserInfo = info;
    }
}
