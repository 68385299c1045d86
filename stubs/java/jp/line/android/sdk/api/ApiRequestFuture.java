package jp.line.android.sdk.api;

// Stand-in for the LINE SDK's API client (see ApiClient): a finished request.

public class ApiRequestFuture<T> {

    private final T responseObject;

    ApiRequestFuture(T responseObject) {
        this.responseObject = responseObject;
    }

    public T getResponseObject() {
        return responseObject;
    }
}
