package live.rainbow.android.model;

import android.text.TextUtils;

/**
 * One line of a room's chat. A line without a sender is a system message.
 */
public class Chat {

    private String username;
    private String message;

    public String getUserName() {
        return username;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSystemMessage() {
        return TextUtils.isEmpty(username);
    }
}
