// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.imageloader.core;

import android.graphics.Bitmap;

/**
 * How an image is shown while loading, when missing or failed, and whether it is cached.
 */
public class DisplayImageOptions {
    private final Builder settings;

    private DisplayImageOptions(Builder settings) {
        this.settings = settings;
    }

    public static class Builder {
        private int imageOnLoading;
        private int imageForEmptyUri;
        private int imageOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public Builder showStubImage(int resId) {
            imageOnLoading = resId;
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            imageForEmptyUri = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            imageOnFail = resId;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisc(boolean cacheOnDisc) {
            this.cacheOnDisk = cacheOnDisc;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
