package live.rainbow.android.model;

/**
 * One sign-in the user can link. third_party is the display name ("Facebook", "Google+",
 * "Phone", ...); is_connect is 1 when it is linked.
 */
public class Account {

    private String third_party;
    private String username;
    private String avatar;
    private int is_connect;

    public String getThirdParty() {
        return third_party;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean connected() {
        return is_connect == 1;
    }
}
