package com.dradetro.reusable.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    private BitmapUtils() {}

    /**
     * Decodes the file scaled down by a power of two while both sides stay at least the required
     * size. Null when the file is not an image.
     */
    public static Bitmap getBitmapFromPath(String path, int requiredWidth, int requiredHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= requiredWidth
                && options.outHeight / (sampleSize * 2) >= requiredHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
