/*
 * Shared base for custom Rong IM content types that carry a JSON payload with the sender's
 * details. The byte constructor stores only the envelope's content and extra strings. The Parcel
 * constructor restores them, builds the sender's UserInfo from the common keys and then calls the
 * subclass hook parseContent with the same JSONObject. writeToParcel writes the two strings in the
 * order that constructor reads them.
 */
package live.rainbow.android.data.message;

import android.net.Uri;
import android.os.Parcel;

import com.orhanobut.logger.Logger;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.common.ParcelUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息的基类
 */
public abstract  class RainbowMessage extends MessageContent {
    protected String extra;
    protected String content;


    /**
     * Subclasses that take a Parcel must call this constructor; it drives their parseContent.
     */
    public RainbowMessage(Parcel in) {
        extra = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);

        try {
            JSONObject jsonObject = new JSONObject(content);
            String id = jsonObject.getString("user_id");
            String name = jsonObject.getString("username");
            Uri avatar = Uri.parse(jsonObject.getString("avatar"));
            UserInfo user = new UserInfo(id, name, avatar);
            setUserInfo(user);
            // Runs only if user_id, username and avatar were all present. It is invoked during
            // this constructor, before a subclass's own field initializers run, so any value those
            // initializers assign would overwrite what the hook set.
            parseContent(jsonObject);

        } catch (JSONException e) {
          // A missing key or bad content ends parsing here with a log line; the message still gets
          // built.
          Logger.e(e.getMessage());
        }

    }

    /**
     * Leaves content and extra null when their keys are absent, and parseContent is not called on
     * this path.
     */
    public RainbowMessage(byte[] data) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(new String(data, "UTF-8"));

            if (jsonObj.has("content")) {
                content = jsonObj.getString("content");
            }

            if (jsonObj.has("extra")) {
                extra = jsonObj.getString("extra");
            }

        } catch (UnsupportedEncodingException | JSONException e) {
            Logger.e(e.getMessage());
        }

    }


    @Override
    public byte[] encode() {

        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, content);
    }

    /**
     * Receives the already-parsed content object. Throwing JSONException here is caught and logged
     * by the Parcel constructor.
     */
    public abstract void parseContent(JSONObject jsonObject) throws JSONException;
}
