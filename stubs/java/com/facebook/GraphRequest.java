package com.facebook;

// Stand-in for the Facebook SDK's Graph API (no network here): "me" answers with the stand-in
// account's fields that the request asks for, on the main thread.

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private static final String[][] ME = {{"id", "facebook-standin"}, {"name", "Facebook Stand-in"}, {"gender", "male"}};

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    /**
     * The access token is ignored in this stub, unlike the Facebook SDK, which sends it with the
     * /me request; any token, even null, gets the same fixed account.
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = new JSONObject();
        String fields = "," + parameters.getString("fields", "id,name") + ",";
        try {
            for (String[] field : ME) {
                if (fields.contains("," + field[0] + ",")) {
                    me.put(field[0], field[1]);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }
}
