package live.rainbow.android.data;

import com.orhanobut.hawk.Hawk;

import live.rainbow.android.model.Achievement;
import live.rainbow.android.model.Broadcaster;
import live.rainbow.android.model.OfflineInfo;
import live.rainbow.android.model.User;

/**
 * Everything the app keeps between launches, stored by Hawk.
 */
public class Disk {

    private static final String USER = "user";
    private static final String HAS_LOGIN = "has_login";
    private static final String LIVE_MODEL = "live_model";
    private static final String OFFLINE_INFO = "offline_info";
    private static final String ACHIEVEMENT = "achievement";
    private static final String COORDINATOR = "coordinator";
    private static final String LIVE_NOTIFICATION = "live_notification";

    private Disk() {
    }

    /**
     * Never null: without a stored user an empty User comes back.
     */
    public static User getUser() {
        return Hawk.get(USER, new User());
    }

    public static void putUser(User user) {
        Hawk.put(USER, user);
    }

    public static boolean hasLogin() {
        return Hawk.get(HAS_LOGIN, false);
    }

    public static void setHasLogin(boolean hasLogin) {
        Hawk.put(HAS_LOGIN, hasLogin);
    }

    /**
     * The broadcaster of the live this user has just created.
     */
    public static Broadcaster getLiveModel() {
        return Hawk.get(LIVE_MODEL);
    }

    public static void putLiveModel(Broadcaster broadcaster) {
        Hawk.put(LIVE_MODEL, broadcaster);
    }

    public static OfflineInfo getOfflineInfo() {
        return Hawk.get(OFFLINE_INFO);
    }

    public static void putOfflineInfo(OfflineInfo offlineInfo) {
        Hawk.put(OFFLINE_INFO, offlineInfo);
    }

    public static Achievement getAchievement() {
        return Hawk.get(ACHIEVEMENT);
    }

    public static void putAchievement(Achievement achievement) {
        Hawk.put(ACHIEVEMENT, achievement);
    }

    /**
     * "latitude,longitude", or "" before the first location fix.
     */
    public static String getCoordinator() {
        return Hawk.get(COORDINATOR, "");
    }

    public static void putCoordinator(String coordinator) {
        Hawk.put(COORDINATOR, coordinator);
    }

    /**
     * The live notification setting the server last accepted; on until it is turned off.
     */
    public static boolean isLiveNotificationOn() {
        return Hawk.get(LIVE_NOTIFICATION, true);
    }

    public static void setLiveNotificationOn(boolean on) {
        Hawk.put(LIVE_NOTIFICATION, on);
    }

    /**
     * Signing out: removes everything above, so the next launch starts logged out.
     */
    public static void clear() {
        Hawk.delete(USER);
        Hawk.delete(HAS_LOGIN);
        Hawk.delete(LIVE_MODEL);
        Hawk.delete(OFFLINE_INFO);
        Hawk.delete(ACHIEVEMENT);
        Hawk.delete(COORDINATOR);
        Hawk.delete(LIVE_NOTIFICATION);
    }
}
