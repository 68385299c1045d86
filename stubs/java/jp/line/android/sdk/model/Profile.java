package jp.line.android.sdk.model;

// Stand-in for the LINE SDK (see jp.line.android.sdk.api.ApiClient): a user's profile.

public class Profile {

    public final String mid;
    public final String displayName;
    public final String pictureUrl;

    public Profile(String mid, String displayName, String pictureUrl) {
        this.mid = mid;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }
}
