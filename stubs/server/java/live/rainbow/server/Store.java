// Replacement of the app's API server for this machine: its state, kept in memory (accounts,
// relations, lives, wallets, orders, files), and the catalogue read from catalogue.json.
package live.rainbow.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class Store {

    public static class User {
        public int id;
        public String phone = "", password = "", username = "", avatar = "", bio = "", location = "";
        public int sex, diamond, coin, sent;
        public long created = System.currentTimeMillis();
        public final Set<Integer> following = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        /** Linked sign-ins: type key ("facebook", "google", "kktalk", "line", "twitter", "wechat") to {openid, username, avatar}. */
        public final Map<String, String[]> links = new LinkedHashMap<>();
        /** Coins each giver has given this user in total. */
        public final Map<Integer, Integer> givers = new HashMap<>();
        public final List<Map<String, Object>> transactions = new ArrayList<>();
        public String pushKey, deviceType, chatToken;
        public boolean liveNotification = true, banned;
    }

    public static class Live {
        public int id, userId;
        public String caption = "", cover = "";
        public double lat = Double.NaN, lng = Double.NaN;
        public long start = System.currentTimeMillis(), end;
        public boolean ended;
        public final Set<Integer> viewers = new LinkedHashSet<>(), visitors = new HashSet<>(), gagged = new HashSet<>(), kicked = new HashSet<>();
        public int likes, newFans, newCoin;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Live> lives = new LinkedHashMap<>();
    /** Session tokens and chat tokens to user ids. */
    public final Map<String, Integer> tokens = new HashMap<>(), chatTokens = new HashMap<>();
    /** The last code texted to each phone (kept until used). */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>(), reports = new ArrayList<>();
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Files served under /files/: uploads and generated images. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** WeChat access tokens to openids. */
    public final Map<String, String> weChatTokens = new HashMap<>();
    public final JsonObject catalogue;
    public int latestVersion;
    private int nextUser = 1000, nextLive, nextFile;
    private final SecureRandom random = new SecureRandom();

    public Store() {
        catalogue = new JsonParser().parse(new InputStreamReader(Store.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        latestVersion = catalogue.getAsJsonObject("version").get("version_code").getAsInt();
        files.put("avatar.png", image("9E9E9E", "png"));
        files.put("wechat.png", image("4CAF50", "png"));
        // The update package a newer version would bring cannot be had: an empty, unsigned archive.
        files.put("update.apk", new byte[]{0x50, 0x4b, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        for (JsonElement gift : catalogue.getAsJsonArray("gifts")) {
            JsonObject g = gift.getAsJsonObject();
            files.put("gift_" + g.get("id").getAsString() + ".png", image(g.get("color").getAsString(), "png"));
            files.put("gift_" + g.get("id").getAsString() + ".gif", image(g.get("color").getAsString(), "gif"));
        }
    }

    public User user(int id) {
        return users.get(id);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    public User userByLink(String type, String openid) {
        for (User u : users.values()) {
            String[] link = u.links.get(type);
            if (link != null && link[0].equals(openid)) return u;
        }
        return null;
    }

    /** A new account; phone may be empty (sign-in through another service). */
    public synchronized User addUser(String phone, String password, String username) {
        User u = new User();
        u.id = ++nextUser;
        u.phone = phone;
        u.password = password;
        u.username = username;
        u.location = country(phone);
        u.diamond = catalogue.get("signup_diamonds").getAsInt();
        users.put(u.id, u);
        return u;
    }

    /** Issues a new session token for the user. */
    public synchronized String login(User u) {
        String token = randomHex(16);
        tokens.put(token, u.id);
        return token;
    }

    public synchronized String newChatToken(User u) {
        if (u.chatToken != null) chatTokens.remove(u.chatToken);
        u.chatToken = randomHex(16);
        chatTokens.put(u.chatToken, u.id);
        return u.chatToken;
    }

    public synchronized Live addLive(User u) {
        Live live = new Live();
        live.id = ++nextLive;
        live.userId = u.id;
        lives.put(live.id, live);
        return live;
    }

    /** The user's live that is still on, or null. */
    public Live liveOf(int userId) {
        for (Live l : lives.values()) if (l.userId == userId && !l.ended) return l;
        return null;
    }

    /** Texts a new code: kept for the phone and printed to the log. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("[sms] to +" + phone + ": your verification code is " + code);
        return code;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True, and the code used up, when it is the one last texted to the phone. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    /** 0 not following, 1 following, 2 following each other. */
    public int relation(User from, User to) {
        if (!from.following.contains(to.id)) return 0;
        return to.following.contains(from.id) ? 2 : 1;
    }

    public List<User> fans(User u) {
        List<User> list = new ArrayList<>();
        for (User f : users.values()) if (f.following.contains(u.id)) list.add(f);
        return list;
    }

    /** The country whose calling code is the longest prefix of the phone, or "". */
    public String country(String phone) {
        String best = "", name = "";
        for (JsonElement e : catalogue.getAsJsonArray("countries")) {
            String code = e.getAsJsonObject().get("code").getAsString();
            if (phone.startsWith(code) && code.length() > best.length()) {
                best = code;
                name = e.getAsJsonObject().get("country").getAsString();
            }
        }
        return name;
    }

    public JsonObject find(String list, String key, String value) {
        JsonArray array = catalogue.getAsJsonArray(list);
        for (JsonElement e : array) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    public synchronized String saveFile(byte[] data) {
        String name = "f" + (++nextFile) + "_" + randomHex(4) + ".png";
        files.put(name, data);
        return name;
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A solid square image of the colour, as png or gif bytes. */
    public static byte[] image(String rgb, String format) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int c = new Color(Integer.parseInt(rgb, 16)).getRGB();
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
