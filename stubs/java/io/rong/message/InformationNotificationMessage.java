// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.push.common.ParcelUtils;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice line with an optional extra; encoded as {"message", "extra", "user"}.
 */
@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private String message;
    private String extra;

    public static final Parcelable.Creator<InformationNotificationMessage> CREATOR = new Parcelable.Creator<InformationNotificationMessage>() {
        @Override
        public InformationNotificationMessage createFromParcel(Parcel in) {
            return new InformationNotificationMessage(ParcelUtils.readFromParcel(in).getBytes(UTF_8));
        }

        @Override
        public InformationNotificationMessage[] newArray(int size) {
            return new InformationNotificationMessage[size];
        }
    };

    private InformationNotificationMessage() {
    }

    public static InformationNotificationMessage obtain(String text) {
        InformationNotificationMessage message = new InformationNotificationMessage();
        message.message = text;
        return message;
    }

    public InformationNotificationMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            message = json.optString("message");
            extra = json.has("extra") ? json.getString("extra") : null;
            if (json.has("user")) setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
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
