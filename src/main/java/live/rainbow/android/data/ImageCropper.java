package live.rainbow.android.data;

import android.text.TextUtils;

/**
 * Sized variants of an image URL: the width and height wanted are added as query parameters, which
 * a server that cannot resize simply ignores. An empty url comes back unchanged.
 */
public class ImageCropper {

    private ImageCropper() {
    }

    public static String tiny(String url) {
        return crop(url, 100);
    }

    public static String small(String url) {
        return crop(url, 200);
    }

    public static String medium(String url) {
        return crop(url, 400);
    }

    public static String large(String url) {
        return crop(url, 800);
    }

    private static String crop(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + size + "&h=" + size;
    }
}
