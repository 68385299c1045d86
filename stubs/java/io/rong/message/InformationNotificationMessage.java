// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.push.common.ParcelUtils;

/**
 * A notice line with an optional extra; encoded as {"message", "extra", "user"}.
 */
@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends TextContent {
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
        super("message");
    }

    public static InformationNotificationMessage obtain(String text) {
        InformationNotificationMessage message = new InformationNotificationMessage();
        message.text = text;
        return message;
    }

    public InformationNotificationMessage(byte[] data) {
        super("message", data);
    }

    public String getMessage() {
        return text;
    }
}
