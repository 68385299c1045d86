/*
 * Rong IM content type for removal from a room, registered as RL:OutMsg. The byte constructor
 * keeps the envelope's content and extra strings without reading inside them. The Parcel
 * constructor restores both strings and parses content into the sender's UserInfo and the room id.
 * Unlike the gag and join types, it has no flag, only the room the user was removed from.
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
 * 踢出房间
 */
@MessageTag("RL:OutMsg")
public class KickedOutMessage extends MessageContent {
    /**
     * Filled only by parseContent on the Parcel path; otherwise null.
     */
    private String roomId;

    private String extra;
    private String content;

    // 必须定义这个 CREATOR, 否则消息解析失败
    public static final Parcelable.Creator<KickedOutMessage> CREATOR = new Parcelable.Creator<KickedOutMessage>() {
        @Override
        public KickedOutMessage createFromParcel(Parcel in) {
            return new KickedOutMessage(in);
        }

        @Override
        public KickedOutMessage[] newArray(int size) {
            return new KickedOutMessage[size];
        }
    };

    public KickedOutMessage(Parcel in) {
        extra = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);

        // Runs last because it needs content, which has just been read.
        parseContent();
    }

    /**
     * The envelope keys are optional: an absent one leaves its field null, and malformed input is
     * logged rather than thrown.
     */
    public KickedOutMessage(byte[] data) {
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
     * room_id is read last, so if any earlier key is missing roomId stays null even though
     * setUserInfo may already have run.
     */
    private void parseContent() {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String id = jsonObject.getString("user_id");
            String name = jsonObject.getString("username");
            Uri avatar = Uri.parse(jsonObject.getString("avatar"));
            UserInfo user = new UserInfo(id, name, avatar);
            setUserInfo(user);
            roomId = jsonObject.getString("room_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getRoomId(){
        return roomId;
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
        // Must stay in the same order as the two reads in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, content);
    }
}
