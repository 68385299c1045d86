package jp.line.android.sdk.api;

// Stand-in for the LINE SDK's API client (see ApiClient).

public interface ApiRequestFutureListener<T> {

    void requestComplete(ApiRequestFuture<T> future);
}
