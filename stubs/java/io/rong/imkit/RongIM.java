// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * The chat kit: its screens answer rong://<package>/... intents, the rest goes to RongIMClient.
 */
public class RongIM {
    private static final RongIM instance = new RongIM();

    public interface UserInfoProvider {
        /**
         * May return null and answer later through refreshUserInfoCache.
         */
        UserInfo getUserInfo(String userId);
    }

    private RongIM() {
    }

    /**
     * Registers the kit's own message types.
     */
    public static void init(Context context) {
        RongIMClient.registerMessageType(TextMessage.class);
        RongIMClient.registerMessageType(InformationNotificationMessage.class);
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext.getInstance().putUserInfo(userInfo);
    }

    /**
     * The user shown as the sender of what the conversation screen sends.
     */
    public void setCurrentUserInfo(UserInfo userInfo) {
        RongContext.getInstance().setCurrentUserInfo(userInfo);
    }

    public void startConversationList(Context context) {
        start(context, Uri.parse("rong://" + context.getPackageName() + "/conversationlist"));
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        start(context, Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title)
                .build());
    }

    private void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return RongIMClient.getInstance().removeConversation(type, targetId);
    }
}
