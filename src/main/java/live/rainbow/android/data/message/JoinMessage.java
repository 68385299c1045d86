/*
 * Rong IM content type for a user entering or leaving the room, registered as RL:JoinMsg with the
 * ISCOUNTED flag. Raw bytes are unwrapped into the envelope's content and extra strings. The
 * Parcel constructor restores those strings and runs parseContent, which turns content into the
 * sender's UserInfo and the joined flag. Only the Parcel path sets that flag, so isUserJoined is
 * false for an instance built straight from bytes.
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
 * 进入房间消息
 */
@MessageTag(value = "RL:JoinMsg", flag = MessageTag.ISCOUNTED)
public class JoinMessage extends MessageContent {
    // 用户进入或离开
    private boolean userJoined;

    private String extra;
    private String content;

    // 必须定义这个 CREATOR, 否则消息解析失败
    public static final Parcelable.Creator<JoinMessage> CREATOR = new Parcelable.Creator<JoinMessage>() {
        @Override
        public JoinMessage createFromParcel(Parcel in) {
            return new JoinMessage(in);
        }

        @Override
        public JoinMessage[] newArray(int size) {
            return new JoinMessage[size];
        }
    };

    public JoinMessage(Parcel in) {
        extra = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);

        // Parses only after both strings are restored, since it reads content.
        parseContent();
    }

    /**
     * A missing user_id, username, avatar or type throws JSONException and stops parsing.
     * userJoined then stays false, and any user info set before the failing key remains.
     */
    private void parseContent() {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String id = jsonObject.getString("user_id");
            String name = jsonObject.getString("username");
            Uri avatar = Uri.parse(jsonObject.getString("avatar"));
            UserInfo user = new UserInfo(id, name, avatar);
            setUserInfo(user);
            // A type of 1 means the user joined; any other value is reported as not joined.
            userJoined = jsonObject.getInt("type") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isUserJoined(){
        return userJoined;
    }

    /**
     * Missing content or extra keys leave that field null; encoding or JSON errors are only
     * logged, so construction never fails.
     */
    public JoinMessage(byte[] data) {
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
        // Written extra first, then content, mirroring the read order in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, content);
    }
}
