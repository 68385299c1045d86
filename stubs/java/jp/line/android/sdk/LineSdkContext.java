/*
 * Pairs one LineAuthManager with the ApiClient built on it, so the profile call reads the token
 * that this manager's login set.
 */
package jp.line.android.sdk;

// Stand-in for the LINE SDK (see login.LineAuthManager).

import jp.line.android.sdk.api.ApiClient;
import jp.line.android.sdk.login.LineAuthManager;

public class LineSdkContext {

    private final LineAuthManager authManager = new LineAuthManager();
    private final ApiClient apiClient = new ApiClient(authManager);

    public LineAuthManager getAuthManager() {
        return authManager;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }
}
