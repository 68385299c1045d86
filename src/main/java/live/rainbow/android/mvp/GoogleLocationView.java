/*
 * Callbacks for location results, failures and a needed permission request.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

public interface GoogleLocationView extends BaseView {
    void onRequestPermission();

    void onLocation(double lat, double lng);

    void onLocationFailed(String errorInfo);
}
