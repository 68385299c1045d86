// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat client over the relay named by the "rong.server.url" setting. Calls run on one background
 * thread and answer on the main thread. After connecting, a second background thread polls every
 * 300 ms, decodes each message by its registered MessageTag (byte[] constructor, then through a
 * Parcel as across the real library's process boundary) and hands it to the receive listener on
 * that thread. Private conversations and their messages are kept in memory.
 */
public class RongIMClient {
    private static final String DEFAULT_URL = "https://api.streaming.example/chat/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final long POLL_INTERVAL = 300;

    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new ConcurrentHashMap<>();
    private static volatile OnReceiveMessageListener receiveListener;

    private final OkHttpClient http = new OkHttpClient();
    private final ExecutorService io = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "rong-io");
        thread.setDaemon(true);
        return thread;
    });
    private final List<OnReceiveMessageListener> observers = new CopyOnWriteArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    /**
     * Lost when the process ends, while the real library keeps conversations and their messages in
     * its local database across restarts.
     */
    private final Map<String, List<Message>> histories = new HashMap<>();
    private volatile String token;
    private volatile String currentUserId;
    /**
     * Raised by every connect and disconnect; a poller stops once it no longer matches.
     */
    private volatile int session;

    /**
     * Only three values here; the real enum has many more, each with its own numeric code.
     */
    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE, RC_NET_CHANNEL_INVALID
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /**
         * Called on the polling thread; left is how many messages of the same batch follow.
         */
        boolean onReceived(Message message, int left);
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /**
     * The chat screens' own listeners, called before the app's.
     */
    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        observers.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        observers.remove(listener);
    }

    /**
     * A token the relay does not know gives onTokenIncorrect; success starts polling.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        instance.io.execute(() -> {
            try {
                JSONObject data = (JSONObject) instance.call("connect", "token", token);
                instance.token = token;
                instance.currentUserId = data.getString("user_id");
                instance.startPolling(++instance.session);
                final String userId = instance.currentUserId;
                onMain(() -> callback.onSuccess(userId));
            } catch (RelayException e) {
                onMain(() -> {
                    if (e.code == 1) callback.onTokenIncorrect();
                    else callback.onError(e.errorCode());
                });
            } catch (JSONException e) {
                onMain(() -> callback.onError(ErrorCode.UNKNOWN));
            }
        });
        return instance;
    }

    /**
     * Stops polling; the kept conversations stay.
     */
    public void disconnect() {
        session++;
        token = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * defMessageCount is ignored and no earlier room messages arrive, unlike the real library,
     * where it sets how many recent room messages are fetched on joining.
     */
    public void joinChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        operation("join", roomId, callback);
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        operation("quit", roomId, callback);
    }

    private void operation(final String path, final String roomId, final OperationCallback callback) {
        io.execute(() -> {
            try {
                call(path, "token", token, "room_id", roomId);
                if (callback != null) onMain(callback::onSuccess);
            } catch (RelayException e) {
                if (callback != null) onMain(() -> callback.onError(e.errorCode()));
            }
        });
    }

    /**
     * pushContent and pushData are ignored here; the real library uses them for the push
     * notification that a recipient who is offline gets.
     */
    public void sendMessage(final Conversation.ConversationType type, final String targetId, final MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback) {
        final String objectName = content.getClass().getAnnotation(MessageTag.class).value();
        final String encoded = new String(content.encode(), UTF_8);
        io.execute(() -> {
            try {
                JSONObject data = (JSONObject) call("send", "token", token, "type", type.name(), "target_id", targetId,
                        "object_name", objectName, "content", encoded);
                final int messageId = data.getInt("id");
                Message message = Message.obtain(targetId, type, content);
                message.setSenderUserId(currentUserId);
                record(message, false);
                if (callback != null) onMain(() -> callback.onSuccess(messageId));
            } catch (RelayException e) {
                // -1 takes the place of a message id here, where the real library passes the id of
                // the message it stored before sending.
                if (callback != null) onMain(() -> callback.onError(-1, e.errorCode()));
            } catch (JSONException e) {
                if (callback != null) onMain(() -> callback.onError(-1, ErrorCode.UNKNOWN));
            }
        });
    }

    /**
     * Latest first. The callback runs at once on the calling thread.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            for (Conversation conversation : conversations.values()) {
                if (Arrays.asList(types).contains(conversation.getConversationType())) list.add(0, conversation);
            }
        }
        callback.onSuccess(list);
    }

    /**
     * Up to count of the conversation's last messages, oldest first; the callback runs at once.
     */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        synchronized (this) {
            List<Message> history = histories.get(targetId);
            if (history != null && type == Conversation.ConversationType.PRIVATE) {
                list.addAll(history.subList(Math.max(0, history.size() - count), history.size()));
            }
        }
        callback.onSuccess(list);
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (Arrays.asList(types).contains(conversation.getConversationType())) count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    public synchronized boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(targetId);
        if (conversation == null || conversation.getConversationType() != type) return false;
        conversation.setUnreadMessageCount(0);
        return true;
    }

    /**
     * Drops the conversation's messages too, unlike the real library, whose removeConversation
     * only takes the conversation off the list and keeps its messages.
     */
    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(targetId);
        if (conversation == null || conversation.getConversationType() != type) return false;
        conversations.remove(targetId);
        histories.remove(targetId);
        return true;
    }

    /**
     * Keeps private messages of persisted types: the conversation's latest message, its time, the
     * partner's name and portrait as received, and one more unread for a counted received type.
     */
    private synchronized void record(Message message, boolean received) {
        MessageContent content = message.getContent();
        int flag = content.getClass().getAnnotation(MessageTag.class).flag();
        if (message.getConversationType() != Conversation.ConversationType.PRIVATE || (flag & MessageTag.ISPERSISTED) == 0) return;
        String targetId = message.getTargetId();
        // Taken out and put back so the map stays in order of activity.
        Conversation conversation = conversations.remove(targetId);
        if (conversation == null) conversation = Conversation.obtain(Conversation.ConversationType.PRIVATE, targetId, null);
        conversation.setLatestMessage(content);
        conversation.setReceivedTime(System.currentTimeMillis());
        if (received && content.getUserInfo() != null) {
            Uri portrait = content.getUserInfo().getPortraitUri();
            conversation.setConversationTitle(content.getUserInfo().getName());
            conversation.setPortraitUrl(portrait == null ? null : portrait.toString());
        }
        if (received && flag == MessageTag.ISCOUNTED) conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        conversations.put(targetId, conversation);
        List<Message> history = histories.get(targetId);
        if (history == null) histories.put(targetId, history = new ArrayList<>());
        history.add(message);
    }

    /**
     * Messages come from HTTP polling here; the real library keeps one long-lived connection open
     * and has messages pushed to it.
     */
    private void startPolling(final int mySession) {
        Thread poller = new Thread(() -> {
            long after = 0;
            while (mySession == session) {
                try {
                    JSONArray items = (JSONArray) call("poll", "token", token, "after", after);
                    for (int i = 0; i < items.length() && mySession == session; i++) {
                        JSONObject item = items.getJSONObject(i);
                        after = item.getLong("id");
                        deliver(item, items.length() - 1 - i);
                    }
                } catch (RelayException | JSONException | RuntimeException e) {
                    // Tried again on the next round; a failed message is not fetched again.
                }
                try {
                    Thread.sleep(POLL_INTERVAL);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "rong-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void deliver(JSONObject item, int left) throws JSONException {
        MessageContent content = decode(item.getString("object_name"), item.getString("content"));
        // A message of a type nobody registered is dropped here; the real library still hands it
        // on, with UnknownMessage as its content.
        if (content == null) return;
        Message message = Message.obtain(item.getString("target_id"), Conversation.ConversationType.valueOf(item.getString("type")), content);
        message.setSenderUserId(item.getString("sender_id"));
        record(message, true);
        for (OnReceiveMessageListener observer : observers) {
            observer.onReceived(message, left);
        }
        OnReceiveMessageListener listener = receiveListener;
        if (listener != null) listener.onReceived(message, left);
    }

    /**
     * Null for a type nobody registered.
     */
    private static MessageContent decode(String objectName, String content) {
        Class<? extends MessageContent> type = messageTypes.get(objectName);
        if (type == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            MessageContent decoded = type.getConstructor(byte[].class).newInstance((Object) content.getBytes(UTF_8));
            decoded.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) type.getField("CREATOR").get(null);
            return (MessageContent) creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(objectName + " can't be decoded", e);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Posts the pairs as a JSON object and returns the answer's data; a refused call or a failed
     * connection throws.
     */
    private Object call(String path, Object... pairs) throws RelayException {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            body.put((String) pairs[i], pairs[i + 1]);
        }
        Request request = new Request.Builder()
                .url(System.getProperty("rong.server.url", DEFAULT_URL) + path)
                .post(RequestBody.create(JSON, new JSONObject(body).toString()))
                .build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject answer = new JSONObject(response.body().string());
            int code = answer.getInt("code");
            if (code != 0) throw new RelayException(code);
            return answer.opt("data");
        } catch (IOException | JSONException e) {
            throw new RelayException(-1);
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class RelayException extends Exception {
        final int code;

        RelayException(int code) {
            this.code = code;
        }

        ErrorCode errorCode() {
            return code == -1 ? ErrorCode.RC_NET_UNAVAILABLE : code == 1 ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.UNKNOWN;
        }
    }
}
