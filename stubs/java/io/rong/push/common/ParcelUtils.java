// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.push.common;

import android.os.Parcel;

public class ParcelUtils {
    private ParcelUtils() {
    }

    /**
     * A flag before the value keeps null apart from an empty string.
     */
    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }
}
