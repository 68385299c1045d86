/*
 * Carries a user's id and name as strings, set once by the constructor and only read afterwards.
 */
package live.rainbow.android.data.event;

/**
 * 打开与某个用户的私聊
 */
public class ChatEvent {

    private String userId;
    private String userName;

    public ChatEvent(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
