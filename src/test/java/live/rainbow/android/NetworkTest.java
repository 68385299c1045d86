/*
 * Checks the request layer against real form encoding and real HTTP answers. One test builds a
 * form with ParamBuilder and reads back its single JSON "data" field. The other serves three fixed
 * bodies from an in-process HttpServer and passes each through a ResponseListener. answered posts
 * with a fresh Probe and polls in waitFor until the listener has either completed or reported an
 * error, so each Probe is read only after its outcome is set.
 */
package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dradetro.reusable.utils.AppUtils;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import live.rainbow.android.model.User;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;

import org.json.JSONObject;
import org.junit.Test;

public class NetworkTest extends AppTest {

    /** Records what a request's listener was told. */
    private static class Probe extends ResponseListener<User> {
        /**
         * Volatile because the listener callbacks write these fields while the test thread polls
         * them in waitFor.
         */
        volatile boolean completed;
        volatile String error;
        volatile boolean errorOnMain;

        Probe() {
            super(User.class);
        }

        @Override
        public void onComplete(User response) {
            completed = true;
        }

        @Override
        public void onError(String reason) {
            // Recorded so the empty-answer cases can assert that errors are delivered on the main
            // looper.
            errorOnMain = Looper.myLooper() == Looper.getMainLooper();
            error = reason;
        }
    }

    private static Probe answered(String url) {
        Probe probe = new Probe();
        // An empty ParamBuilder form, so the request carries only what prepare itself adds.
        OkHttpUtils.post().url(url).params(ParamBuilder.prepare().build()).build().execute(probe);
        waitFor(() -> probe.completed || probe.error != null);
        return probe;
    }

    @Test
    public void paramBuilderPutsEverythingInData() throws Exception {
        Map<String, String> form = ParamBuilder.prepare()
                .addParam("empty", "").addParam("none", (String) null).addParam("object", (Object) null).addParam("page", 2)
                .build();
        // Every parameter, including the device id that prepare adds, is folded into one JSON
        // string under "data".
        assertEquals(Collections.singleton("data"), form.keySet());
        JSONObject data = new JSONObject(form.get("data"));
        assertEquals(AppUtils.getDeviceID(), data.getString("dev_id"));
        // Empty and null strings are dropped, but a null passed as Object becomes the text "null"
        // and the int 2 becomes "2".
        assertFalse(data.has("token") || data.has("empty") || data.has("none"));
        assertEquals("null", data.getString("object"));
        assertEquals("2", data.getString("page"));
    }

    /** Answers with a code are every other test's (code 1: J1's); here the empty ones and one without err_info, a JSONException: errors, on the main thread. */
    @Test
    public void responseListenerHandlesEmptyAndBrokenAnswers() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back when the base URL
        // is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // "/empty" gets no body, "/no-data" gets code 0 with empty data, and any other path,
            // such as "/no-err-info", gets a body holding only code 0.
            byte[] body = (path.equals("/empty") ? "" : path.equals("/no-data") ? "{\"code\":0,\"err_info\":\"\",\"data\":\"\"}" : "{\"code\":0}")
                    .getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows; 0 would mean a chunked body.
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            Probe empty = answered(base + "/empty"), noData = answered(base + "/no-data"), broken = answered(base + "/no-err-info");
            assertEquals("Response is empty", empty.error);
            assertEquals("Data is empty", noData.error);
            assertTrue(empty.errorOnMain && noData.errorOnMain);
            assertFalse(broken.completed);
            assertEquals(RainbowApp.getContext().getString(R.string.server_wrong), broken.error);
        } finally {
            // Runs in finally so that a failed assertion still releases the port.
            http.stop(0);
        }
    }
}
