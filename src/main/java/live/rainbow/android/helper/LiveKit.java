package live.rainbow.android.helper;

import android.os.Handler;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import live.rainbow.android.data.message.ForbidTalkingMessage;
import live.rainbow.android.data.message.JoinMessage;
import live.rainbow.android.data.message.KickedOutMessage;
import live.rainbow.android.model.ReceiveGiftModel;

/**
 * The live room's chat: connection, the current user and room, and sending. Every message
 * received, sent or failed is posted to the registered Handlers, whose threads then sort it with
 * dispatchMessage.
 */
public class LiveKit {

    /**
     * Message.what of the events; obj is the chat Message, the sent MessageContent or the gift.
     */
    public static final int MESSAGE_ARRIVED = 0;
    public static final int MESSAGE_SENT = 1;
    public static final int MESSAGE_SEND_ERROR = 2;
    /**
     * 本机送出的礼物
     */
    public static final int GIFT_SENT = 20;

    private static final List<Handler> eventHandlers = new CopyOnWriteArrayList<>();

    private static UserInfo currentUser;
    private static String currentRoomId;

    private LiveKit() {
    }

    public interface MessageCallback {
        void onTextMessage(TextMessage text);

        void onPrivateChatMessage();

        void onNotificationMessage(InformationNotificationMessage notification);

        void onGiftMessage(ReceiveGiftModel.Gift gift);

        void onLikeMessage();

        void onMessageHasSent(MessageContent messageContent);

        void onSendMessageError();

        void onUserJoinStatus(UserInfo user, boolean status);

        void onUserForbidTalking(UserInfo user, boolean status);

        void onUserKickedOut(UserInfo user);
    }

    /**
     * Registers the room's own message types and the receive listener, then connects. The
     * listener runs on the chat library's thread and only posts each message on.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.registerMessageType(JoinMessage.class);
        RongIMClient.registerMessageType(ForbidTalkingMessage.class);
        RongIMClient.registerMessageType(KickedOutMessage.class);
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            handleEvent(MESSAGE_ARRIVED, message);
            return false;
        });
        RongIMClient.connect(token, callback);
    }

    /**
     * The sender attached to every message sent from here.
     */
    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
        RongIM.getInstance().setCurrentUserInfo(user);
    }

    public static void addEventHandler(Handler handler) {
        eventHandlers.add(handler);
    }

    public static void removeEventHandler(Handler handler) {
        eventHandlers.remove(handler);
    }

    public static void handleEvent(int what, Object obj) {
        for (Handler handler : eventHandlers) {
            handler.sendMessage(android.os.Message.obtain(handler, what, obj));
        }
    }

    public static void joinChatRoom(String roomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        currentRoomId = roomId;
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, callback);
    }

    /**
     * Leaves the room joined last, if any.
     */
    public static void quitChatRoom() {
        if (currentRoomId != null) {
            RongIMClient.getInstance().quitChatRoom(currentRoomId, null);
            currentRoomId = null;
        }
    }

    /**
     * Sends to the current room as the current user; the outcome comes back as MESSAGE_SENT or
     * MESSAGE_SEND_ERROR.
     */
    public static void sendMessage(final MessageContent content) {
        content.setUserInfo(currentUser);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, currentRoomId, content, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                handleEvent(MESSAGE_SENT, content);
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                handleEvent(MESSAGE_SEND_ERROR, content);
            }
        });
    }

    /**
     * Sorts one posted event to the callback. Any private message only raises
     * onPrivateChatMessage; in the room a TextMessage's extra "gift" or "like" marks those notices.
     */
    public static void dispatchMessage(android.os.Message msg, MessageCallback callback) {
        switch (msg.what) {
            case MESSAGE_ARRIVED:
                dispatchArrived((Message) msg.obj, callback);
                break;
            case MESSAGE_SENT:
                callback.onMessageHasSent((MessageContent) msg.obj);
                break;
            case MESSAGE_SEND_ERROR:
                callback.onSendMessageError();
                break;
            case GIFT_SENT:
                callback.onGiftMessage((ReceiveGiftModel.Gift) msg.obj);
                break;
        }
    }

    private static void dispatchArrived(Message message, MessageCallback callback) {
        MessageContent content = message.getContent();
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            callback.onPrivateChatMessage();
        } else if (content instanceof TextMessage) {
            TextMessage text = (TextMessage) content;
            if ("gift".equals(text.getExtra())) {
                ReceiveGiftModel.Gift gift = ReceiveGiftModel.newGift(message);
                if (gift != null) {
                    callback.onGiftMessage(gift);
                }
            } else if ("like".equals(text.getExtra())) {
                callback.onLikeMessage();
            } else {
                callback.onTextMessage(text);
            }
        } else if (content instanceof InformationNotificationMessage) {
            callback.onNotificationMessage((InformationNotificationMessage) content);
        } else if (content.getUserInfo() != null) {
            // Room notices name the user concerned; one whose content could not be read is dropped.
            UserInfo user = content.getUserInfo();
            if (content instanceof JoinMessage) {
                callback.onUserJoinStatus(user, ((JoinMessage) content).isUserJoined());
            } else if (content instanceof ForbidTalkingMessage) {
                callback.onUserForbidTalking(user, ((ForbidTalkingMessage) content).isForbidden());
            } else if (content instanceof KickedOutMessage) {
                callback.onUserKickedOut(user);
            }
        }
    }
}
