// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * A conversation row: the partner's name and portrait (user info, else what its messages carried,
 * else the id), the latest message as text, its time and the unread count.
 */
public class UIConversation {
    private String targetId;
    private String title;
    private Uri iconUrl;
    private long time;
    private CharSequence content;
    private int unreadCount;

    public static UIConversation obtain(Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.targetId = conversation.getTargetId();
        UserInfo user = RongContext.getInstance().getUserInfoFromCache(ui.targetId);
        String portrait = user != null && user.getPortraitUri() != null ? user.getPortraitUri().toString() : conversation.getPortraitUrl();
        ui.title = user != null ? user.getName() : TextUtils.isEmpty(conversation.getConversationTitle()) ? ui.targetId : conversation.getConversationTitle();
        ui.iconUrl = TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait);
        ui.time = conversation.getReceivedTime();
        MessageContent latest = conversation.getLatestMessage();
        ui.content = latest instanceof TextMessage ? ((TextMessage) latest).getContent()
                : latest instanceof InformationNotificationMessage ? ((InformationNotificationMessage) latest).getMessage() : "";
        ui.unreadCount = conversation.getUnreadMessageCount();
        return ui;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public long getUIConversationTime() {
        return time;
    }

    public CharSequence getConversationContent() {
        return content;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }
}
