/*
 * Reports whether Google Play services can be used on this device: only ConnectionResult.SUCCESS
 * gives true, and any other result code gives false.
 */
package live.rainbow.android.helper;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleHelper {

    public static boolean playServiceAvailable(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }


}
