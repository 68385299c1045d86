package com.google.android.gms.common.api;

// Stand-in for Google Play services' client: holds the context and the sign-in options; the
// stand-in services need no connection.

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }

    private final Context context;
    private final Object options;

    private GoogleApiClient(Context context, Object options) {
        this.context = context;
        this.options = options;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The options given with the API.
     */
    public Object getOptions() {
        return options;
    }

    public void stopAutoManage(FragmentActivity activity) {
    }

    public void disconnect() {
    }

    public static class Builder {

        private final Context context;
        private Object options;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The stand-in services never fail to connect, so the listener is never called.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            this.options = options;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, options);
        }
    }
}
