/*
 * Gets a single high-accuracy position fix from the AMap location client and passes the latitude
 * and longitude, or an error text, to GoogleLocationView. The constructor sets the client to
 * one-shot mode and registers this presenter as its listener. connect starts the client only when
 * both fine and coarse location permissions are granted; otherwise the view is asked to request
 * them.
 */
package live.rainbow.android.mvp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;
import com.dradetro.reusable.mvp.BasePresenter;

public class GoogleLocationPresenter extends BasePresenter<GoogleLocationView> implements AMapLocationListener {

    private AMapLocationClient client;

    public GoogleLocationPresenter(GoogleLocationView view) {
        super(view);
        client = new AMapLocationClient(getContext());

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode: each start gives a single result to onLocationChanged.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public void connect() {
        if (hasPermission()) {
            // startLocation runs on an AsyncTask background thread instead of the calling thread.
            new LocationTask().execute();
        }
    }

    public void disconnect() {
        client.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            Logger.e("Location is null");
            view.onLocationFailed("Location is null");
            return;
        }
        // Error code 0 means success. Any other code sends the client's error info to the view,
        // while the fuller text with the code is only logged.
        if (aMapLocation.getErrorCode() == 0) {
            view.onLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        } else {
            String errInfo = "Location Error, error code: " + aMapLocation.getErrorCode() + ", error info:" + aMapLocation.getErrorInfo();
            Logger.e(errInfo);
            view.onLocationFailed(aMapLocation.getErrorInfo());
        }
    }

    private boolean hasPermission() {
        boolean allow;
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            allow = true;
        } else {
            allow = false;
            // Asking the view for permission is a side effect of this check; connect then does
            // nothing and must be called again once permission is granted.
            view.onRequestPermission();
        }
        return allow;
    }

    private class LocationTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            client.startLocation();
            return null;
        }
    }

}
