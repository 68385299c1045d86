package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dradetro.reusable.utils.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imkit.RongContext;

import java.io.File;

import live.rainbow.android.data.Disk;
import live.rainbow.android.data.gcm.RegistrationIntentService;
import live.rainbow.android.model.User;
import live.rainbow.android.ui.activity.MainActivity;
import live.rainbow.server.Store;

import okhttp3.Call;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class AppServicesTest extends AppTest {

    /** J47: a newer version on the server offers the update; the unverifiable package is deleted. */
    @Test
    public void updateIsOfferedAndAnUnverifiedPackageDropped() throws Exception {
        signIn("Updater");
        int latest = server.store.latestVersion;
        server.store.latestVersion = latest + 1;
        try {
            launch(MainActivity.class);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals("Bug fixes and improvements.", message(dialog()));
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> "The update package could not be verified".equals(tip()));
            assertEquals(0, new File(FileUtils.getDownloadDirectory()).list().length);
        } finally {
            server.store.latestVersion = latest;
        }
    }

    /** J48: MainActivity starts the registration service, whose push key reaches the server. */
    @Test
    public void pushKeyReachesTheServer() throws Exception {
        Store.User me = signIn("Pushed");
        MainActivity main = launch(MainActivity.class);
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(main).getNextStartedService()).create().handleIntent();
        waitFor(() -> me.pushKey != null);
        assertFalse(me.pushKey.isEmpty());
        assertEquals("android", me.deviceType);
    }

    /** J49: a login without a chat token gets one, keeps it in the stored user and connects with it. */
    @Test
    public void chatConnectsWithAFreshToken() throws Exception {
        Store.User me = signIn("Chatty");
        launch(MainActivity.class);
        // Once connected, the stored login becomes the chat's current user.
        waitFor(() -> RongContext.getInstance().getCurrentUserInfo() != null
                && String.valueOf(me.id).equals(RongContext.getInstance().getCurrentUserInfo().getUserId()));
        assertEquals(me.chatToken, Disk.getUser().getChat_token());
    }

    /** J49: a chat service that takes no token: the stale one and three new ones, then it stops asking. */
    @Test
    public void chatAsksForAtMostThreeNewTokens() throws Exception {
        Store.User me = signIn("Refused");
        User user = Disk.getUser();
        user.setChat_token("stale");
        Disk.putUser(user);
        String relay = System.getProperty("rong.server.url");
        // Every connect there is refused with code 1, which the chat client reports as an incorrect token.
        System.setProperty("rong.server.url", server.apiBase() + "Nochat/");
        try {
            MainActivity main = launch(MainActivity.class);
            waitFor(() -> (int) ReflectionHelpers.getField(main, "retryCount") == 4);
            idle();
            // A fourth new token would now be asked for, or already issued by the server.
            for (Call call : OkHttpUtils.getOkHttpClient().dispatcher().runningCalls()) {
                assertFalse(call.request().url().toString().contains("get_token"));
            }
            assertEquals(me.chatToken, Disk.getUser().getChat_token());
        } finally {
            System.setProperty("rong.server.url", relay);
        }
    }
}
