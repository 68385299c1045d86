package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradetro.reusable.utils.AppUtils;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import live.rainbow.android.data.Disk;
import live.rainbow.android.model.User;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.server.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NetworkTest extends AppTest {

    /** Records what a request's listener was told. */
    private static class Probe extends ResponseListener<User> {
        volatile boolean completed;
        volatile User result;
        volatile String error;

        Probe() {
            super(User.class);
        }

        @Override
        public void onComplete(User response) {
            result = response;
            completed = true;
        }

        @Override
        public void onError(String reason) {
            error = reason;
        }
    }

    private static Probe post(String url, Map<String, String> params) {
        Probe probe = new Probe();
        OkHttpUtils.post().url(url).params(params).build().execute(probe);
        return probe;
    }

    private static Probe answered(String url, Map<String, String> params) {
        Probe probe = post(url, params);
        waitFor(() -> probe.completed || probe.error != null);
        return probe;
    }

    @Test
    public void paramBuilderPutsEverythingInData() throws Exception {
        Map<String, String> form = ParamBuilder.prepare()
                .addParam("empty", "").addParam("none", (String) null).addParam("object", (Object) null).addParam("page", 2)
                .build();
        assertEquals(Collections.singleton("data"), form.keySet());
        JSONObject data = new JSONObject(form.get("data"));
        assertEquals(AppUtils.getDeviceID(), data.getString("dev_id"));
        assertFalse(data.has("token") || data.has("empty") || data.has("none"));
        assertEquals("null", data.getString("object"));
        assertEquals("2", data.getString("page"));

        signIn("params");
        data = new JSONObject(ParamBuilder.prepare().build().get("data"));
        assertEquals(Disk.getUser().getToken(), data.getString("token"));
        assertEquals(2, data.length());
    }

    @Test
    public void responseListenerHandlesEachAnswer() throws Exception {
        Store.User account = newUser("listener");
        String login = UrlFactory.build("Authapi/phone_login");
        Probe ok = answered(login, ParamBuilder.prepare().addParam("phone", account.phone).addParam("password", "secret1").build());
        assertEquals(account.id, ok.result.getUser_id());
        Probe refused = answered(login, ParamBuilder.prepare().addParam("phone", account.phone).addParam("password", "wrong1").build());
        assertEquals("Wrong password", refused.error);
        assertFalse(refused.completed);

        // code 1: the login screen opens in a new task, and the caller hears nothing.
        signIn("expired");
        server.store.tokens.remove(Disk.getUser().getToken());
        Probe expired = post(UrlFactory.build("Userapi/user_info"), ParamBuilder.prepare().build());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent relogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(106, relogin.getIntExtra("id", 0));
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(expired.completed || expired.error != null);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = (path.equals("/empty") ? "" : path.equals("/no-data") ? "{\"code\":0,\"err_info\":\"\",\"data\":\"\"}" : "{\"code\":0}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            assertEquals("Response is empty", answered(base + "/empty", ParamBuilder.prepare().build()).error);
            assertEquals("Data is empty", answered(base + "/no-data", ParamBuilder.prepare().build()).error);
            Probe broken = answered(base + "/no-err-info", ParamBuilder.prepare().build());
            assertTrue(broken.completed);
            assertNull(broken.result);
            assertNull(broken.error);
        } finally {
            http.stop(0);
        }
    }
}
