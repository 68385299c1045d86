// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.imageloader.core;

import android.graphics.Bitmap;

/**
 * How an image is shown while loading, when missing or failed, and whether it is cached. No image
 * loader is part of the replacement, so nothing reads the settings.
 */
public class DisplayImageOptions {
    private DisplayImageOptions() {
    }

    public static class Builder {
        public Builder showStubImage(int resId) {
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            return this;
        }

        public Builder showImageOnFail(int resId) {
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            return this;
        }

        public Builder cacheOnDisc(boolean cacheOnDisc) {
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions();
        }
    }
}
