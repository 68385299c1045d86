// Replacement of the app's API server for this machine: every path the app requests
// (index.php?s=live/<Path>), the chat relay (/chat/), WeChat OAuth (/sns/) and its files.
package live.rainbow.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import live.rainbow.server.Store.Live;
import live.rainbow.server.Store.User;

public class ApiServer {

    /** A refused request: code 1 asks the app to log in again, 2 carries a readable reason. */
    public static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Display names of the linkable sign-ins, by the type keys the app sends when linking. */
    static final String[][] SIGN_INS = {{"facebook", "Facebook"}, {"kktalk", "KaKaoTalk"}, {"line", "Line"},
            {"google", "Google+"}, {"twitter", "Twitter"}, {"wechat", "WeChat"}};

    public final Store store = new Store();
    public final ChatRelay chat = new ChatRelay(store);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server: http://127.0.0.1:" + port + "/index.php?s=live/  chat: http://127.0.0.1:" + port + "/chat/");
    }

    /** Starts on the port (0 for a free one) and returns the port it listens on. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the rainbow.api.base setting. */
    public String apiBase() {
        return "http://127.0.0.1:" + port() + "/index.php?s=live/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> upload = new HashMap<>();
        byte[] body = read(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery(), form);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9), form, upload);
        else if (type.contains("urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), form);
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        int status = 200;
        synchronized (store) {
            if (path.startsWith("/files/") && store.files.containsKey(path.substring(7))) {
                out = store.files.get(path.substring(7));
                contentType = path.endsWith(".gif") ? "image/gif" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            } else if (path.startsWith("/sns/")) {
                out = gson.toJson(weChat(path.substring(5), form, host)).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/pay/") && store.orders.containsKey(path.substring(5))) {
                Map<String, Object> o = store.orders.get(path.substring(5));
                out = ("<html><body><p>Order " + o.get("id") + " (" + o.get("channel") + ") " + o.get("diamond") + " diamonds " + o.get("money")
                        + ": " + o.get("status") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
            } else if (path.startsWith("/chat/") || path.endsWith("/index.php")) {
                Map<String, Object> answer = map("code", 0, "err_info", "");
                try {
                    if (path.startsWith("/chat/")) {
                        answer.put("data", chat.handle(path.substring(6), json(new String(body, StandardCharsets.UTF_8))));
                    } else {
                        String s = String.valueOf(form.get("s"));
                        Req r = new Req();
                        r.p = json(form.get("data"));
                        r.files = upload;
                        r.host = host;
                        answer.put("data", api(s.substring(s.indexOf("live/") + 5).toLowerCase(), r));
                    }
                } catch (RuntimeException e) {
                    if (!(e instanceof Refusal)) e.printStackTrace();
                    answer.put("code", e instanceof Refusal ? ((Refusal) e).code : 2);
                    answer.put("err_info", e instanceof Refusal ? e.getMessage() : "Server error: " + e);
                }
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else {
                out = "Not found".getBytes(StandardCharsets.UTF_8);
                status = 404;
            }
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One request's parameters (the JSON of the form field data), files, and who sent it. */
    class Req {
        JsonObject p;
        Map<String, byte[]> files;
        String host;

        String s(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int i(String key) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        User user(String key) {
            User u = store.user(i(key));
            need(u != null, "This user does not exist");
            return u;
        }

        Live live() {
            Live live = store.lives.get(i("live_id"));
            need(live != null, "This live does not exist");
            return live;
        }

        String file(String name, String fallback) {
            byte[] data = files.get(name);
            return data == null || data.length == 0 ? fallback : host + "/files/" + store.saveFile(data);
        }

        <T> List<T> page(List<T> all) {
            int size = p.has("page_num") ? i("page_num") : i("num"), from = Math.min((i("page") - 1) * size, all.size());
            return all.subList(from, Math.min(from + size, all.size()));
        }
    }

    private Object api(String route, Req r) {
        Integer id = store.tokens.get(r.s("token"));
        User me = id == null ? null : store.user(id);
        if (me == null && !(route.startsWith("authapi/") && !route.equals("authapi/logout") || route.equals("systemapi/get_country_code"))) {
            throw new Refusal(1, "Please log in again");
        }
        switch (route) {
            // --- sign up, log in, passwords
            case "authapi/get_phone_verification":
                need(r.s("phone").matches("\\d{6,}"), "Please enter a valid phone number");
                store.sendSmsCode(r.s("phone"));
                return map();
            case "authapi/reg": {
                need(store.useSmsCode(r.s("phone"), r.s("verification_code")), "Wrong verification code");
                need(store.userByPhone(r.s("phone")) == null, "This phone number is already registered");
                need(!r.s("username").isEmpty(), "Please enter a name");
                need(r.s("password").length() >= 6, "The password needs at least 6 characters");
                User u = store.addUser(r.s("phone"), r.s("password"), r.s("username"));
                u.avatar = r.file("avatar", r.host + "/files/avatar.png");
                return login(u);
            }
            case "authapi/phone_login": {
                User u = store.userByPhone(r.s("phone"));
                need(u != null, "This phone number is not registered");
                need(u.password.equals(r.s("password")), "Wrong password");
                return login(u);
            }
            case "authapi/forget_password": {
                User u = store.userByPhone(r.s("phone"));
                need(u != null, "This phone number is not registered");
                need(store.useSmsCode(r.s("phone"), r.s("verification_code")), "Wrong verification code");
                need(r.s("password").length() >= 6, "The password needs at least 6 characters");
                u.password = r.s("password");
                return map();
            }
            case "authapi/other_login": {
                String type = signIn(r.s("type"));
                need(!r.s("openid").isEmpty(), "The sign-in gave no account id");
                User u = store.userByLink(type, r.s("openid"));
                if (u == null) {
                    u = store.addUser("", "", r.s("username").isEmpty() ? type + " user" : r.s("username"));
                    u.avatar = r.s("avatar").isEmpty() ? r.host + "/files/avatar.png" : r.s("avatar");
                    u.sex = r.i("sex");
                    u.links.put(type, new String[]{r.s("openid"), u.username, u.avatar});
                }
                return login(u);
            }
            case "authapi/logout":
                store.tokens.remove(r.s("token"));
                return map();
            case "chatapi/get_token":
                return map("token", store.newChatToken(me));
            // --- profile and account
            case "userapi/user_info":
                return profile(r.p.has("user_id") ? r.user("user_id") : me, me, store.lives.get(r.i("live_id")));
            case "userapi/user_edit":
                if (!r.s("username").isEmpty()) me.username = r.s("username");
                if (!r.s("bio").isEmpty()) me.bio = r.s("bio");
                if (r.i("sex") == 1 || r.i("sex") == 2) me.sex = r.i("sex");
                me.avatar = r.file("avatar", me.avatar);
                return user(me, me);
            case "userapi/change_phone":
                need(store.useSmsCode(r.s("phone"), r.s("verification_code")), "Wrong verification code");
                need(store.userByPhone(r.s("phone")) == null, "This phone number is already registered");
                me.phone = r.s("phone");
                me.location = store.country(me.phone);
                return map();
            case "userapi/reset_password":
                need(me.password.equals(r.s("old_password")), "Wrong old password");
                need(!r.s("password").isEmpty(), "Please enter a new password");
                me.password = r.s("password");
                return map();
            case "userapi/auth_list": {
                List<Object> list = new ArrayList<>();
                list.add(map("third_party", "Phone", "username", me.phone, "avatar", "", "is_connect", me.phone.isEmpty() ? 0 : 1));
                for (String[] s : SIGN_INS) {
                    String[] link = me.links.get(s[0]);
                    list.add(map("third_party", s[1], "username", link == null ? "" : link[1], "avatar", link == null ? "" : link[2],
                            "is_connect", link == null ? 0 : 1));
                }
                return map("list", list);
            }
            case "userapi/other_account_connect": {
                String type = signIn(r.s("type"));
                need(!r.s("openid").isEmpty(), "The sign-in gave no account id");
                User other = store.userByLink(type, r.s("openid"));
                need(other == null || other == me, "This " + r.s("type") + " account is linked to another user");
                me.links.put(type, new String[]{r.s("openid"), r.s("username"), r.s("avatar")});
                return user(me, me);
            }
            case "userapi/third_disconnect": {
                String type = signIn(r.s("type"));
                need(me.links.remove(type) != null, r.s("type") + " is not connected");
                return map();
            }
            case "userapi/report":
                store.reports.add(map("reporter", String.valueOf(me.id), "user_id", String.valueOf(r.user("user_id").id), "reason", r.s("reason")));
                return map();
            case "userapi/save_push_key":
                me.pushKey = r.s("push_key");
                me.deviceType = r.s("device_type");
                return map();
            case "userapi/set_live_notification_status":
                me.liveNotification = r.i("status") == 1;
                return map();
            case "systemapi/feedback":
                need(!r.s("email").isEmpty() && !r.s("content").isEmpty(), "Please enter your email and feedback");
                store.feedback.add(map("user_id", String.valueOf(me.id), "email", r.s("email"), "content", r.s("content")));
                return map();
            case "systemapi/get_country_code":
                return map("list", store.catalogue.get("countries"));
            case "systemapi/update": {
                JsonObject v = store.catalogue.getAsJsonObject("version");
                return map("is_update", r.i("version") < store.latestVersion ? 1 : 0, "is_force", r.i("version") < v.get("min_version_code").getAsInt() ? 1 : 0,
                        "title", v.get("title").getAsString(), "info", v.get("info").getAsString(),
                        "url", r.host + "/files/update.apk");
            }
            // --- relations
            case "followapi/follow": {
                User u = r.user("user_id");
                need(u != me, "You can't follow yourself");
                need(!u.blocked.contains(me.id), "This user has blocked you");
                Live live = store.liveOf(u.id);
                if (me.following.add(u.id) && live != null) live.newFans++;
                return map("is_follow", store.relation(me, u));
            }
            case "followapi/cancel_follow":
                me.following.remove(r.user("user_id").id);
                return map();
            case "followapi/following_list":
            case "followapi/fans_list": {
                User u = r.user("user_id");
                List<User> all = new ArrayList<>();
                if (route.endsWith("fans_list")) all.addAll(store.fans(u));
                else for (int f : u.following) all.add(store.user(f));
                Collections.reverse(all);
                return map("list", users(r.page(all), me));
            }
            case "indexapi/search": {
                List<User> all = new ArrayList<>();
                String key = r.s("keyword").toLowerCase();
                for (User u : store.users.values()) {
                    if (!key.isEmpty() && (u.username.toLowerCase().contains(key) || String.valueOf(u.id).equals(key))) all.add(u);
                }
                return map("list", users(r.page(all), me));
            }
            case "blacklistapi/defriend":
                need(r.user("user_id") != me, "You can't block yourself");
                me.blocked.add(r.i("user_id"));
                return map();
            case "blacklistapi/cancel_defriend":
                me.blocked.remove(r.user("user_id").id);
                return map();
            case "blacklistapi/black_list": {
                List<User> all = new ArrayList<>();
                for (int b : me.blocked) all.add(store.user(b));
                return map("list", users(r.page(all), me));
            }
            case "userapi/top_fans": {
                User u = r.user("user_id");
                List<Object> list = new ArrayList<>();
                int sum = 0;
                for (User fan : topFans(u)) {
                    Map<String, Object> f = user(fan, me);
                    f.put("total", u.givers.get(fan.id));
                    sum += u.givers.get(fan.id);
                    list.add(f);
                }
                return map("coin", sum, "list", list);
            }
            // --- feeds
            case "indexapi/index":
            case "indexapi/newlist":
            case "indexapi/locallist": {
                final double[] at = coord(r.s("coord"));
                List<Live> all = new ArrayList<>();
                for (Live l : store.lives.values()) if (!l.ended) all.add(l);
                Comparator<Live> order = route.endsWith("index") ? Comparator.comparingInt((Live l) -> -l.viewers.size()).thenComparingInt(l -> -l.likes)
                        : route.endsWith("newlist") ? Comparator.comparingLong((Live l) -> -store.user(l.userId).created)
                        : Comparator.comparingDouble((Live l) -> distance(at, l) < 0 ? Double.MAX_VALUE : distance(at, l));
                all.sort(order.thenComparingInt(l -> -l.id));
                List<Object> list = new ArrayList<>();
                for (Live l : r.page(all)) {
                    User u = store.user(l.userId);
                    double km = distance(at, l);
                    list.add(map("live_id", l.id, "user_id", u.id, "cover", cover(l), "avatar", u.avatar, "username", u.username,
                            "title", l.caption, "site", u.location, "usercount", String.valueOf(l.viewers.size()),
                            "distance", km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km)));
                }
                return map("list", list);
            }
            // --- lives
            case "liveapi/create_live": {
                Live old = store.liveOf(me.id);
                if (me.banned) return map("is_banned", true, "data_ended", offline(old, me, me));
                need(!r.s("caption").isEmpty(), "Please give your live a title");
                if (old != null) finish(old);
                Live live = store.addLive(me);
                live.caption = r.s("caption");
                double[] at = coord(r.s("coord"));
                if (at != null) {
                    live.lat = at[0];
                    live.lng = at[1];
                }
                live.cover = r.file("cover", "");
                return map("is_banned", false, "data_live", broadcaster(live, me, r.host));
            }
            case "liveapi/live": {
                Live live = r.live();
                User owner = store.user(live.userId);
                if (live.ended) return map("has_ended", true, "data_ended", offline(live, owner, me));
                need(!live.kicked.contains(me.id), "You were kicked out of this live");
                if (me != owner && live.viewers.add(me.id)) {
                    live.visitors.add(me.id);
                    chat.rainbowNotice("RL:JoinMsg", live, me, 1);
                }
                return map("has_ended", false, "data_live", broadcaster(live, me, r.host));
            }
            case "liveapi/refresh_live": {
                Live live = r.live();
                List<User> all = new ArrayList<>();
                for (int v : live.viewers) all.add(store.user(v));
                return map("following_num", String.valueOf(all.size()), "list", users(all, me));
            }
            case "liveapi/exit_play": {
                Live live = r.live();
                if (live.viewers.remove(me.id)) chat.rainbowNotice("RL:JoinMsg", live, me, 0);
                return map();
            }
            case "liveapi/get_live_status": {
                Live live = r.live();
                need(live.ended, "The live is still on");
                return offline(live, store.user(live.userId), me);
            }
            case "likeapi/like": {
                Live live = running(r);
                live.likes++;
                chat.textNotice("like", live, me, map("type", "like", "roomid", String.valueOf(live.userId)));
                return map();
            }
            case "liveapi/gag_user":
            case "liveapi/cancel_gag":
            case "liveapi/remove_user": {
                Live live = running(r);
                need(live.userId == me.id, "Only the broadcaster can manage viewers");
                User u = r.user("user_id");
                need(u != me, "You can't manage yourself");
                if (route.endsWith("remove_user")) {
                    live.kicked.add(u.id);
                    live.viewers.remove(u.id);
                    chat.rainbowNotice("RL:OutMsg", live, u, null);
                    chat.kick(String.valueOf(live.userId), u.id);
                } else {
                    boolean gag = route.endsWith("gag_user");
                    if (gag) live.gagged.add(u.id);
                    else live.gagged.remove(u.id);
                    chat.rainbowNotice("RL:GagMsg", live, u, gag ? 1 : 0);
                }
                return map();
            }
            case "liveapi/finish_live": {
                Live live = r.live();
                need(live.userId == me.id, "This is not your live");
                finish(live);
                return map("cover", cover(live), "following_num", String.valueOf(live.visitors.size()), "like_num", String.valueOf(live.likes),
                        "duration", duration(live), "new_coin", String.valueOf(live.newCoin), "new_fans_num", String.valueOf(live.newFans));
            }
            // --- gifts
            case "giftapi/gift_list": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : store.catalogue.getAsJsonArray("gifts")) list.add(gift(e.getAsJsonObject(), r.host));
                return map("list", list);
            }
            case "giftapi/send_gift": {
                JsonObject g = store.find("gifts", "id", r.s("gift_id"));
                need(g != null, "Please choose a gift");
                Live live = running(r);
                User owner = store.user(live.userId);
                need(owner != me, "You can't send gifts to yourself");
                int number = Math.max(1, r.i("number")), cost = g.get("money").getAsInt() * number;
                need(me.diamond >= cost, "You don't have enough diamonds");
                me.diamond -= cost;
                me.sent += cost;
                owner.coin += cost;
                live.newCoin += cost;
                owner.givers.put(me.id, cost + (owner.givers.containsKey(me.id) ? owner.givers.get(me.id) : 0));
                Map<String, Object> data = gift(g, r.host);
                Map<String, Object> notice = map("fromId", String.valueOf(me.id), "fromPic", me.avatar, "fromNickname", me.username,
                        "toId", String.valueOf(owner.id), "giftNumber", number, "money", cost, "giftId", data.get("id"), "giftPic", data.get("pic"),
                        "giftGif", data.get("gif"), "giftName", data.get("name"), "giftType", "normal");
                chat.textNotice("gift", live, me, map("type", "gift", "roomid", String.valueOf(live.userId), "data", notice));
                return map();
            }
            // --- wallet
            case "userapi/get_income":
                return map("coin", String.valueOf(me.coin), "amount", money(me.coin), "lowest", String.valueOf(withdraw("lowest")));
            case "withdrawapi/get_amount":
                return map("amount", money(me.coin));
            case "withdrawapi/bank_list":
                return map("list", store.catalogue.get("banks"));
            case "withdrawapi/submit_withdraw": {
                JsonObject bank = store.find("banks", "id", r.s("bank_id"));
                need(bank != null, "Please choose a bank");
                need(r.s("card_number").matches("\\d{6,}"), "Please enter a valid card number");
                need(r.s("amount").matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(r.s("amount")) > 0, "Please enter a valid amount");
                double amount = Double.parseDouble(r.s("amount"));
                int coins = (int) Math.round(amount * withdraw("coins_per_dollar"));
                need(me.coin >= withdraw("lowest"), "You can start withdraw when your coins are more than " + withdraw("lowest"));
                need(coins <= me.coin, "The amount is more than your income");
                me.coin -= coins;
                record(me, "type", "withdraw", "withdraw_money", r.s("amount"), "withdraw_coin", String.valueOf(coins),
                        "bank", bank.get("name").getAsString(), "card_number", r.s("card_number"), "status", "Processing");
                return map();
            }
            case "userapi/transaction_list": {
                List<Map<String, Object>> all = new ArrayList<>(me.transactions);
                Collections.reverse(all);
                return map("list", r.page(all));
            }
            case "exchangeapi/get_exchange":
                return map("coin", me.coin, "standard", store.catalogue.get("exchange"));
            case "exchangeapi/exchange": {
                JsonObject standard = store.find("exchange", "diamond", String.valueOf(r.i("number")));
                need(standard != null, "This exchange is not offered");
                int coins = standard.get("coin").getAsInt();
                need(me.coin >= coins, "You don't have enough coins");
                me.coin -= coins;
                me.diamond += standard.get("diamond").getAsInt();
                record(me, "type", "exchange", "coin", String.valueOf(coins), "money", standard.get("diamond").getAsString());
                return map();
            }
            case "rechargeapi/get_recharge":
                return map("diamond", String.valueOf(me.diamond), "standard", store.catalogue.get("recharge"), "wx_standard", store.catalogue.get("wx_recharge"));
            case "rechargeapi/recharge_google": {
                JsonObject receipt = json(r.s("receipt"));
                JsonObject product = store.find("recharge", "product_id", receipt.has("productId") ? receipt.get("productId").getAsString() : "");
                // Only checks that some signature is present. Google Play signs the purchase data
                // with the app's RSA key, and this stub does not verify that signature, so any
                // receipt naming a listed product_id with a new orderId is credited.
                need(product != null && !r.s("signature").isEmpty(), "The purchase could not be verified");
                String orderId = receipt.has("orderId") ? receipt.get("orderId").getAsString() : receipt.toString();
                need(!store.orders.containsKey(orderId), "This purchase has already been credited");
                order(orderId, me, "google", product).put("status", "paid");
                me.diamond += product.get("diamond").getAsInt();
                record(me, "type", "recharge", "money", product.get("money").getAsString());
                return map();
            }
            case "rechargeapi/recharge_wx":
            case "rechargeapi/recharge_ali": {
                JsonObject product = store.find("wx_recharge", "money", r.s("money"));
                if (product == null) product = store.find("recharge", "money", r.s("money"));
                need(product != null, "No diamond pack costs " + r.s("money"));
                String orderId = store.randomHex(12);
                order(orderId, me, route.endsWith("wx") ? "wechat" : "alipay", product);
                String info = "out_trade_no=" + orderId + "&total_amount=" + r.s("money");
                // The sign here is a plain MD5 of the two-field string. Alipay order strings also
                // carry the app id, method and sign_type, and are signed with the merchant's RSA
                // key, so an Alipay client would not accept this one.
                if (route.endsWith("ali")) return map("pay_info", info + "&sign=" + md5(info));
                JsonObject wx = store.catalogue.getAsJsonObject("wechat");
                Map<String, Object> pay = new TreeMap<>(map("appid", wx.get("appid").getAsString(), "partnerid", wx.get("partnerid").getAsString(),
                        "prepayid", orderId, "noncestr", store.randomHex(8), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay"));
                // The sign is the upper-cased MD5 of the TreeMap's toString form, e.g.
                // "{appid=..., noncestr=...}", with no merchant key. WeChat Pay instead signs the
                // sorted key=value pairs joined by & with "&key=" and the merchant API key
                // appended.
                pay.put("sign", md5(pay.toString()).toUpperCase());
                return map("pay_info", pay);
            }
            case "rechargeapi/recharge_mol_wallet":
            case "rechargeapi/recharge_mol_points":
            case "rechargeapi/recharge_mol_sms": {
                JsonObject product = null;
                if (route.endsWith("wallet")) {
                    product = store.find("recharge", "money", r.s("amount"));
                    need(product != null, "No diamond pack costs " + r.s("amount"));
                }
                String orderId = store.randomHex(12);
                order(orderId, me, route.substring(route.indexOf("mol_")), product);
                return map("url", r.host + "/pay/" + orderId);
            }
            default:
                throw new Refusal(2, "Unknown request " + route);
        }
    }

    private Map<String, Object> login(User u) {
        Map<String, Object> m = user(u, u);
        m.put("token", store.login(u));
        m.put("chat_token", u.chatToken);
        return m;
    }

    /** The fields every user-shaped answer carries (model InfoHolder), is_follow as seen by the viewer. */
    private Map<String, Object> user(User u, User viewer) {
        return map("user_id", u.id, "username", u.username, "avatar", u.avatar, "sex", u.sex, "bio", u.bio, "is_follow", store.relation(viewer, u));
    }

    private List<Object> users(List<User> list, User viewer) {
        List<Object> out = new ArrayList<>();
        for (User u : list) out.add(user(u, viewer));
        return out;
    }

    private Map<String, Object> profile(User u, User viewer, Live asked) {
        Live live = asked != null && asked.userId == u.id ? asked : store.liveOf(u.id);
        Live running = store.liveOf(u.id);
        Map<String, Object> m = user(u, viewer);
        List<Object> top = new ArrayList<>(), auth = new ArrayList<>();
        for (User fan : topFans(u)) if (top.size() < 3) top.add(map("user_id", fan.id, "avatar", fan.avatar));
        if (!u.phone.isEmpty()) auth.add(map("auth_from", "auth_phone"));
        for (String type : u.links.keySet()) auth.add(map("auth_from", type));
        m.putAll(map("following_num", String.valueOf(u.following.size()), "fans_num", String.valueOf(store.fans(u).size()),
                "coin", String.valueOf(u.coin), "diamond", String.valueOf(u.diamond),
                "location", u.location, "sent", u.sent, "is_black", viewer.blocked.contains(u.id) ? 1 : 0,
                "is_gag", asked != null && asked.gagged.contains(u.id) ? 1 : 0, "live_id", running == null ? 0 : running.id,
                "view_num", String.valueOf(live == null ? 0 : live.viewers.size()), "new_fans_num", String.valueOf(live == null ? 0 : live.newFans),
                "new_coin", String.valueOf(live == null ? 0 : live.newCoin), "top_three", top, "auth", auth));
        return m;
    }

    private List<User> topFans(User u) {
        List<User> list = new ArrayList<>();
        for (int id : u.givers.keySet()) list.add(store.user(id));
        list.sort(Comparator.comparingInt((User f) -> -u.givers.get(f.id)).thenComparingInt(f -> f.id));
        return list;
    }

    /** The live as its broadcaster (model Broadcaster); money is the viewer's diamonds. */
    private Map<String, Object> broadcaster(Live live, User viewer, String host) {
        User owner = store.user(live.userId);
        Map<String, Object> m = user(owner, viewer);
        String stream = "z1.rainbow." + live.id, rtmp = host.replace("http://", "").replaceAll(":\\d+$", "");
        m.putAll(map("live_id", live.id, "cover", cover(live), "coin", String.valueOf(owner.coin), "money", String.valueOf(viewer.diamond),
                "following_num", String.valueOf(live.viewers.size()), "live_url", "rtmp://" + rtmp + "/rainbow/" + stream,
                "share_content", owner.username + " is live: " + live.caption + " " + host + "/live/" + live.id));
        if (viewer == owner) {
            m.put("publish_json", gson.toJson(map("id", stream, "title", stream, "hub", "rainbow", "publishKey", store.randomHex(8),
                    "publishSecurity", "static", "hosts", map("publish", map("rtmp", rtmp), "live", map("rtmp", rtmp)))));
        }
        return m;
    }

    /** An ended (or banned) live as OfflineInfo; live may be null for a banned user who never went live. */
    private Map<String, Object> offline(Live live, User owner, User viewer) {
        Map<String, Object> m = user(owner, viewer);
        m.putAll(map("duration", live == null ? "" : duration(live), "cover", live == null ? owner.avatar : cover(live),
                "following_num", String.valueOf(live == null ? 0 : live.visitors.size()), "is_banned", owner.banned));
        return m;
    }

    private void finish(Live live) {
        if (live.ended) return;
        live.ended = true;
        live.end = System.currentTimeMillis();
        live.viewers.clear();
    }

    private Live running(Req r) {
        Live live = r.live();
        need(!live.ended, "This live has ended");
        return live;
    }

    private String cover(Live live) {
        return live.cover.isEmpty() ? store.user(live.userId).avatar : live.cover;
    }

    private static String duration(Live live) {
        long s = ((live.ended ? live.end : System.currentTimeMillis()) - live.start) / 1000;
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static double[] coord(String s) {
        String[] parts = s.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Kilometres between the point and the live, or -1 when either is unknown. */
    private static double distance(double[] at, Live l) {
        if (at == null || Double.isNaN(l.lat)) return -1;
        double dLat = Math.toRadians(l.lat - at[0]), dLng = Math.toRadians(l.lng - at[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(l.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Map<String, Object> gift(JsonObject g, String host) {
        String id = g.get("id").getAsString();
        return map("id", id, "name", g.get("name").getAsString(), "money", g.get("money").getAsString(),
                "pic", host + "/files/gift_" + id + ".png", "gif", host + "/files/gift_" + id + ".gif");
    }

    private int withdraw(String key) {
        return store.catalogue.getAsJsonObject("withdraw").get(key).getAsInt();
    }

    private String money(int coins) {
        return String.format("%.2f", coins / (double) withdraw("coins_per_dollar"));
    }

    private static void record(User u, Object... kv) {
        Map<String, Object> t = map(kv);
        t.put("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        u.transactions.add(t);
    }

    private Map<String, Object> order(String id, User u, String channel, JsonObject product) {
        Map<String, Object> o = map("id", id, "user_id", u.id, "channel", channel, "status", "unpaid",
                "money", product == null ? "" : product.get("money").getAsString(), "diamond", product == null ? "" : product.get("diamond").getAsString());
        store.orders.put(id, o);
        return o;
    }

    /** The type key of a sign-in, from the key or its display name. */
    private static String signIn(String type) {
        for (String[] s : SIGN_INS) if (s[0].equalsIgnoreCase(type) || s[1].equalsIgnoreCase(type)) return s[0];
        throw new Refusal(2, "Unknown account type " + type);
    }

    /** WeChat OAuth: a code gives an access token to the WeChat account the code stands for, the token its info. */
    private Object weChat(String call, Map<String, String> q, String host) {
        if (call.equals("oauth2/access_token")) {
            // Only the code is read. WeChat also requires appid, secret and grant_type here and
            // rejects a request missing them; this stub ignores them.
            if (q.get("code") == null) return map("errcode", 40029, "errmsg", "invalid code");
            // The openid is derived from the code alone, so the same code always maps to the same
            // account and can be exchanged any number of times. WeChat codes work once and expire
            // after five minutes.
            String token = store.randomHex(16), openid = "o" + md5(q.get("code")).substring(8);
            store.weChatTokens.put(token, openid);
            // Only access_token and openid are returned, and the token never expires. WeChat's
            // answer also has expires_in (7200 seconds), refresh_token and scope.
            return map("access_token", token, "openid", openid);
        }
        if (call.equals("userinfo")) {
            String openid = store.weChatTokens.get(q.get("access_token"));
            if (openid == null || !openid.equals(q.get("openid"))) return map("errcode", 40001, "errmsg", "invalid credential");
            // Every account gets the same nickname and sex. WeChat returns the account's own
            // profile, including province, city, country and privilege.
            return map("openid", openid, "nickname", "WeChat user", "sex", 1, "headimgurl", host + "/files/wechat.png");
        }
        return map("errcode", 40066, "errmsg", "invalid url");
    }

    static void need(boolean ok, String message) {
        if (!ok) throw new Refusal(2, message);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject json(String s) {
        try {
            JsonElement e = s == null ? null : new JsonParser().parse(s);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> form) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /** Splits a multipart body: text parts into form, file parts (with a filename) into files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher m = NAME.matcher(head);
            if (m.find()) {
                if (head.contains("filename=")) files.put(m.group(1), data);
                else form.put(m.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
