package live.rainbow.android.data.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

/**
 * Registers this app instance for push messages and sends its token to the server as push_key.
 */
public class RegistrationIntentService extends IntentService {

    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    /**
     * Runs on the service's worker thread, which has a Looper for the listener's Handler.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String token = InstanceID.getInstance(this).getToken(SENDER_ID, "GCM");
        Logger.d("GCM token: " + token);
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.GCM_TOKEN))
                .params(ParamBuilder.prepare()
                        .addParam("push_key", token)
                        .addParam("device_type", "android")
                        .build())
                .build()
                .execute(new ResponseListener<Response>(Response.class) {
                    @Override
                    public void onComplete(Response response) {
                        Logger.d("Push key saved");
                    }
                });
    }
}
