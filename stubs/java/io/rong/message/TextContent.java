// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;
import io.rong.push.common.ParcelUtils;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What TextMessage and InformationNotificationMessage share: a text under the subclass's key and
 * an optional extra; encoded as {key, "extra", "user"}.
 */
abstract class TextContent extends MessageContent {
    static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String key;
    String text;
    private String extra;

    TextContent(String key) {
        this.key = key;
    }

    TextContent(String key, byte[] data) {
        this.key = key;
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            text = json.optString(key);
            extra = json.has("extra") ? json.getString("extra") : null;
            if (json.has("user")) setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put(key, text);
            if (extra != null) json.put("extra", extra);
            JSONObject user = getJSONUserInfo();
            if (user != null) json.put("user", user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, new String(encode(), UTF_8));
    }
}
