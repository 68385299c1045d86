/*
 * Base callback for OkHttp requests whose JSON reply carries code, err_info and data fields.
 * parseNetworkResponse reads the body and posts any error through the Handler to the constructing
 * thread. It returns the data converted to the given class, or null when anything fails.
 * onResponse hands only non-null results to onComplete. Subclasses implement onComplete and may
 * override onStart, fired from onBefore, and onError(String), which by default only logs.
 */
package live.rainbow.android.network;

import android.os.Handler;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dradetro.reusable.data.GsonMaker;
import com.zhy.http.okhttp.callback.Callback;

import live.rainbow.android.R;
import live.rainbow.android.RainbowApp;
import live.rainbow.android.data.Router;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseListener<T> extends Callback<T> {

    /**
     * Gson converts the data field into this type.
     */
    private Class<T> clazz;
    /**
     * When true, raw bodies, parsed results and error reasons are logged.
     */
    private boolean debug;
    private Handler handler;

    public ResponseListener(Class<T> clazz) {
        this(clazz, true);
    }

    public ResponseListener(Class<T> clazz, boolean debug) {
        this.debug = debug;
        this.clazz = clazz;
        // The Handler binds to the constructing thread's Looper, so the listener must be created
        // on a thread that has one. Errors found while parsing are reported there.
        handler = new Handler();
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        T object = null;
        // An OkHttp body can be read only once, so it is kept as a string for both logging and
        // parsing.
        String body = response.body().string();
        if (TextUtils.isEmpty(body)) {
            // The post moves the error callback onto the Handler's thread.
            handler.post(() -> onError("Response is empty"));
        } else {
            if (debug) {
                Logger.d(body);
            }
            JSONObject json = new JSONObject(body);
            // getInt and getString throw JSONException when the key is missing or has the wrong
            // type.
            final int code = json.getInt("code");
            final String msg = json.getString("err_info");
            if (code != 0) {
                // code 1 means the session is no longer valid
                handler.post(() -> {
                    if (code == 1) {
                        Router.openLoginPage();
                    } else {
                        onError(msg);
                    }
                });
            } else {
                // getString turns a nested object into its JSON text, which Gson then parses.
                String data = json.getString("data");
                if (TextUtils.isEmpty(data)) {
                    handler.post(() -> onError("Data is empty"));
                } else {
                    object = GsonMaker.make().fromJson(data, clazz);
                }
            }
        }
        // Every error path returns null, and onResponse skips null results.
        return object;
    }

    @Override
    public void onBefore(Request request, int id) {
        onStart();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A JSONException, such as a missing code or err_info, is reported as the server_wrong
        // string.
        if (e instanceof JSONException) {
            onError(RainbowApp.getContext().getString(R.string.server_wrong));
        } else {
            // When the exception has no message, the reason falls back to server_wrong.
            onError(TextUtils.isEmpty(e.getMessage()) ? RainbowApp.getContext().getString(R.string.server_wrong) : e.getMessage());
        }
    }

    @Override
    public void onResponse(T response, int id) {
        if (response != null) {
            String body = GsonMaker.make().toJson(response);
            if (debug) {
                Logger.json(body);
            }
            onComplete(response);
        }
    }

    public abstract void onComplete(T response);

    public void onStart() {

    }

    /**
     * By default the reason is only logged, and only when debug is set.
     */
    public void onError(String reason) {
        if (debug)
            Logger.e(reason);
    }
}
