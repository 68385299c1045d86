// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.push.common.ParcelUtils;

/**
 * Text with an optional extra; encoded as {"content", "extra", "user"}.
 */
@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends TextContent {
    public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            return new TextMessage(ParcelUtils.readFromParcel(in).getBytes(UTF_8));
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };

    private TextMessage() {
        super("content");
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.text = text;
        return message;
    }

    public TextMessage(byte[] data) {
        super("content", data);
    }

    public String getContent() {
        return text;
    }
}
