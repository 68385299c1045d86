// Replacement of the app's API server for this machine: the chat relay under /chat/ (connect,
// join, quit, send, poll) and the notices the server posts into live rooms.
package live.rainbow.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static live.rainbow.server.ApiServer.map;

public class ChatRelay {

    /** Every message in wire form (id, type, target_id, sender_id, object_name, content, sent_time). */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** Ids of the notices the server posted: everyone in the room gets them, the user concerned too. */
    public final Set<Object> notices = new HashSet<>();
    /** Room id to member id to {last message id before joining, last message id to see}. */
    public final Map<String, Map<Integer, long[]>> rooms = new HashMap<>();
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public ChatRelay(Store store) {
        this.store = store;
    }

    Object handle(String call, JsonObject body) {
        Integer me = store.chatTokens.get(str(body, "token"));
        if (me == null) throw new ApiServer.Refusal(1, "Unknown chat token");
        String room = str(body, "room_id"), type = str(body, "type"), target = str(body, "target_id");
        switch (call) {
            case "connect":
                return map("user_id", String.valueOf(me));
            case "join":
                members(room).put(me, new long[]{lastId(), Long.MAX_VALUE});
                return map();
            case "quit":
                members(room).remove(me);
                return map();
            case "send":
                Store.User to = store.user(parse(target));
                if ("CHATROOM".equals(type)) {
                    long[] seen = members(target).get(me);
                    ApiServer.need(seen != null && seen[1] == Long.MAX_VALUE, "You are not in this chat room");
                    Store.Live live = store.liveOf(parse(target));
                    ApiServer.need(live == null || !live.gagged.contains(me), "You are not allowed to talk in this room");
                } else {
                    ApiServer.need("PRIVATE".equals(type) && to != null, "Unknown conversation");
                    ApiServer.need(!to.blocked.contains(me), "This user has blocked you");
                }
                Map<String, Object> m = post(type, target, me, str(body, "object_name"), str(body, "content"), false);
                return map("id", m.get("id"), "sent_time", m.get("sent_time"));
            case "poll":
                long after = body.has("after") ? body.get("after").getAsLong() : 0;
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> m2 : messages) {
                    long id = (Long) m2.get("id");
                    String sender = (String) m2.get("sender_id");
                    if (id <= after) continue;
                    if ("PRIVATE".equals(m2.get("type"))) {
                        if (m2.get("target_id").equals(String.valueOf(me))) {
                            Map<String, Object> copy = new LinkedHashMap<>(m2);
                            copy.put("target_id", sender);
                            list.add(copy);
                        }
                    } else {
                        long[] seen = members((String) m2.get("target_id")).get(me);
                        if (seen != null && id > seen[0] && id <= seen[1] && (notices.contains(id) || !sender.equals(String.valueOf(me)))) list.add(m2);
                    }
                }
                return list;
            default:
                throw new ApiServer.Refusal(2, "Unknown chat call " + call);
        }
    }

    public Map<String, Object> post(String type, String targetId, int senderId, String objectName, String content, boolean notice) {
        Map<String, Object> m = map("id", lastId() + 1, "type", type, "target_id", targetId, "sender_id", String.valueOf(senderId),
                "object_name", objectName, "content", content, "sent_time", System.currentTimeMillis());
        messages.add(m);
        if (notice) notices.add(m.get("id"));
        return m;
    }

    /** RL:JoinMsg (type 1 joined, 0 left), RL:GagMsg (type 1 gagged, 0 allowed) or RL:OutMsg (type null) about the user. */
    public Map<String, Object> rainbowNotice(String objectName, Store.Live live, Store.User user, Integer type) {
        Map<String, Object> inner = map("user_id", String.valueOf(user.id), "username", user.username, "avatar", user.avatar,
                "room_id", String.valueOf(live.userId));
        if (type != null) inner.put("type", type);
        return post("CHATROOM", String.valueOf(live.userId), user.id, objectName, gson.toJson(map("content", gson.toJson(inner))), true);
    }

    /** A TextMessage with extra "gift" or "like" whose text is the JSON given, sent as the user (the sender shows it itself). */
    public Map<String, Object> textNotice(String extra, Store.Live live, Store.User user, Map<String, Object> text) {
        return post("CHATROOM", String.valueOf(live.userId), user.id, "RC:TxtMsg", gson.toJson(map("content", gson.toJson(text),
                "extra", extra, "user", map("id", String.valueOf(user.id), "name", user.username, "portrait", user.avatar))), false);
    }

    /** Ends the user's membership of the room after the messages posted so far. */
    public void kick(String room, int userId) {
        long[] seen = members(room).get(userId);
        if (seen != null) seen[1] = lastId();
    }

    private Map<Integer, long[]> members(String room) {
        if (!rooms.containsKey(room)) rooms.put(room, new HashMap<>());
        return rooms.get(room);
    }

    private long lastId() {
        return messages.isEmpty() ? 0 : (Long) messages.get(messages.size() - 1).get("id");
    }

    private static int parse(String s) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
