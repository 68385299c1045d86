/*
 * Logged-in user record that adds a chat token and an API token to the fields inherited from
 * InfoHolder, and converts itself to the IM library's UserInfo.
 */
package live.rainbow.android.model;

import android.net.Uri;

import io.rong.imlib.model.UserInfo;

public class User extends InfoHolder {

    private String chat_token;

    private String token;

    public String getChat_token() {
        return chat_token;
    }

    public void setChat_token(String chat_token) {
        this.chat_token = chat_token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo toUserInfo() {
        // The numeric user id becomes the IM id string, so 42 becomes "42", and the avatar string
        // is parsed as a Uri.
        return new UserInfo(String.valueOf(getUser_id()), getUsername(), Uri.parse(getAvatar()));
    }
}
