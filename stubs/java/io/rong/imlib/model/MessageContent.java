// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a message. Subclasses carry a MessageTag, a byte[] constructor that reads what encode()
 * writes, and a Parcelable CREATOR.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The sender as the "user" object of the encoded JSON, or null without user info.
     */
    protected JSONObject getJSONUserInfo() throws JSONException {
        if (userInfo == null) return null;
        JSONObject user = new JSONObject();
        user.put("id", userInfo.getUserId());
        user.put("name", userInfo.getName());
        if (userInfo.getPortraitUri() != null) user.put("portrait", userInfo.getPortraitUri().toString());
        return user;
    }

    protected UserInfo parseJsonToUserInfo(JSONObject user) {
        String portrait = user.optString("portrait");
        return new UserInfo(user.optString("id"), user.optString("name"), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }
}
