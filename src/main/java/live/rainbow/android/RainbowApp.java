package live.rainbow.android;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dradetro.reusable.BaseApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import jp.line.android.sdk.LineSdkContextManager;

import live.rainbow.android.data.LocalLog;
import live.rainbow.android.data.NetworkReceiver;

/**
 * Initialises storage, logging, image loading, the chat client and the LINE SDK before any screen
 * runs. The app context itself is kept by BaseApplication.
 */
public class RainbowApp extends BaseApplication {

    private static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        // Every line Logger prints is also kept in the local log.
        Logger.init("Rainbow").logAdapter(new LocalLog());
        Fresco.initialize(this);
        RongIM.init(this);
        LineSdkContextManager.initialize(this);
        registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
