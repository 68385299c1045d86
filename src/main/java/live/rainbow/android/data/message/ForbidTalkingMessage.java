/*
 * Rong IM content type for the gag notice, registered under the tag RL:GagMsg. The byte
 * constructor unwraps a JSON envelope and keeps only its raw content and extra strings. The Parcel
 * constructor reads those two strings back and then calls parseContent. That call decodes content,
 * itself JSON, into the sender's UserInfo, the room id and the forbidden flag, so those three
 * values exist only on the Parcel path.
 */
package live.rainbow.android.data.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.common.ParcelUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 禁言消息
 */
@MessageTag("RL:GagMsg")
public class ForbidTalkingMessage extends MessageContent {
    // Gag: 禁言
    private boolean isForbidden;
    /**
     * Set only by parseContent; stays null if content was never parsed or lacked room_id.
     */
    private String roomId;

    private String extra;
    private String content;

    // 必须定义这个 CREATOR, 否则消息解析失败
    public static final Parcelable.Creator<ForbidTalkingMessage> CREATOR = new Parcelable.Creator<ForbidTalkingMessage>() {
        @Override
        public ForbidTalkingMessage createFromParcel(Parcel in) {
            return new ForbidTalkingMessage(in);
        }

        @Override
        public ForbidTalkingMessage[] newArray(int size) {
            return new ForbidTalkingMessage[size];
        }
    };

    public ForbidTalkingMessage(Parcel in) {
        extra = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);

        // Must come after both reads, because it parses the content string just read.
        parseContent();
    }

    /**
     * getString and getInt throw when a key is missing, and the catch then stops parsing. Fields
     * set before the failure keep their values. For example, a missing room_id still leaves the
     * user info and the flag set but roomId null.
     */
    private void parseContent() {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String id = jsonObject.getString("user_id");
            String name = jsonObject.getString("username");
            Uri avatar = Uri.parse(jsonObject.getString("avatar"));
            UserInfo user = new UserInfo(id, name, avatar);
            setUserInfo(user);
            // Only a type of exactly 1 means gagged; 0 or any other number yields false.
            isForbidden = jsonObject.getInt("type") == 1;
            roomId = jsonObject.getString("room_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For data such as {"content":"{...}","extra":"x"}, both strings are kept. An absent key
     * leaves its field null, and bad bytes or JSON are logged instead of thrown.
     */
    public ForbidTalkingMessage(byte[] data) {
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

    /**
     * Null unless this instance came through the Parcel constructor and parsing reached room_id.
     */
    public String getRoomId() {
        return roomId;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order extra, then content, must match the reads in the Parcel constructor, or the two
     * strings swap on the way back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, content);
    }
}
