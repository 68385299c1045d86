package live.rainbow.android.model;

/**
 * The chat token Chatapi/get_token issues.
 */
public class RongCloud {

    private String token;

    public String getToken() {
        return token;
    }
}
