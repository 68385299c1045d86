package live.rainbow.android.data.event;

/**
 * WeChat granted the login; the code is traded for an access token.
 */
public class WeChatGrantedEvent {

    private String code;

    public WeChatGrantedEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
