/*
 * Drives the login flows end to end under Robolectric against the local API server from AppTest.
 * The flows covered are the launch gate and forced re-login, phone login, country picking, four
 * social logins, both sign-up steps, password reset and the legal pages. Most tests start from
 * login(), then click and type, and use waitFor to run the looper until the server's answer has
 * been handled. They check the user stored on Disk, the server's store and the activity started
 * next.
 */
package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import live.rainbow.android.data.Disk;
import live.rainbow.android.model.User;
import live.rainbow.android.ui.LoginFragment;
import live.rainbow.android.ui.MainFragment;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.android.ui.activity.MainActivity;
import live.rainbow.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AuthTest extends AppTest {

    /** The login screen, as the launcher opens it for a user who is not logged in. */
    private static HostActivity login() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // With no stored login, MainActivity closes itself.
        assertTrue(main.isFinishing());
        // next launches the last resolvable activity MainActivity started, skipping permission
        // requests.
        return next(main);
    }

    @Test
    public void launchGatesOnLoginAndCode1ForcesReLogin() throws Exception {
        HostActivity login = login();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);

        Store.User account = signIn("gate");
        // Drops the server's token entry for this account, so the device still holds a login the
        // server no longer accepts.
        server.store.tokens.values().remove(account.id);
        MainActivity main = launch(MainActivity.class);
        // The launch gate checks only the stored login, so the main screen opens before any
        // request fails.
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main") instanceof MainFragment);
        // The revoked session answers code 1 to the main screen's requests.
        waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // 106 is the host id that socialLogins opens the login screen with.
            return started != null && started.getIntExtra("id", 0) == 106;
        });
        // waitFor only peeked, so the intent is still there to take.
        Intent relogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), relogin.getComponent().getClassName());
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void phoneLogin() throws Exception {
        Store.User account = newUser("phone");
        HostActivity login = login();
        click(login, R.id.login);
        assertEquals(login.getString(R.string.empty_number), tip());

        // substring(2) strips the leading "86" of newUser's number; the screen adds the country
        // code itself, as signUpRequestsCode shows.
        type(login, R.id.number, account.phone.substring(2));
        type(login, R.id.password, "secret1");
        click(login, R.id.login);
        waitFor(Disk::hasLogin);
        assertEquals(account.id, Disk.getUser().getUser_id());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickCountryCode() throws Exception {
        HostActivity login = login();
        click(login, R.id.region);
        HostActivity countries = next(login);
        RecyclerView list = (RecyclerView) countries.findViewById(R.id.recycler_view);
        // getChildAt reads laid-out rows, so the wait is for at least two rows on screen, not just
        // for adapter items.
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        View hongKong = list.getChildAt(1);
        assertEquals("+852", text(hongKong, R.id.code));
        click(hongKong.findViewById(R.id.item));
        assertTrue(countries.isFinishing());
        // The login screen shows the picked country without the test passing a result back.
        assertEquals("+852", text(login.findViewById(android.R.id.content), R.id.country_code));
        assertEquals("Hong Kong", text(login.findViewById(android.R.id.content), R.id.country_name));
    }

    @Test
    public void socialLogins() throws Exception {
        String[][] logins = {{"facebook", "Facebook Stand-in"}, {"google", "Google Stand-in"}, {"line", "LINE Stand-in"}, {"wechat", "WeChat user"}};
        int[] buttons = {R.id.facebook, R.id.google, R.id.line, R.id.we_chat};
        for (int i = 0; i < buttons.length; i++) {
            // Clearing the flag makes the waitFor below wait for this round's login, not the
            // previous one.
            Disk.setHasLogin(false);
            // The controller is kept so the screen can be destroyed at the end of the round.
            ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class, host(106)).setup();
            HostActivity login = screen.get();
            click(login, buttons[i]);
            // Google sign-in runs in its own activity; the test runs it and hands its result back
            // to the login screen.
            if (buttons[i] == R.id.google) {
                Intent signIn = shadowOf(login).getNextStartedActivity();
                Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
                shadowOf(login).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
            } else if (buttons[i] == R.id.we_chat) {
                // The WeChat button starts an activity that has to run before the login completes.
                next(login);
            }
            waitFor(Disk::hasLogin);
            User user = Disk.getUser();
            // The message names the provider, so a failing round can be told apart.
            assertTrue(logins[i][0], user.getUsername().startsWith(logins[i][1]));
            assertTrue(server.store.user(user.getUser_id()).links.containsKey(logins[i][0]));
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            // Finished, as the app's login screen is, so it leaves the bus before the next login.
            screen.destroy();
        }
    }

    @Test
    public void signUpRequestsCode() throws Exception {
        HostActivity login = login();
        click(login, R.id.sign_up);
        HostActivity first = next(login);
        click(first, R.id.next);
        assertEquals(first.getString(R.string.empty_number), tip());

        type(first, R.id.number, "13912345678");
        click(first, R.id.next);
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent second = shadowOf(first).getNextStartedActivity();
        // The second step opens as host 109 with the full number, which now carries the 86 prefix.
        assertEquals(109, second.getIntExtra("id", 0));
        assertEquals("8613912345678", second.getStringExtra("phone"));
        assertEquals(first.getString(R.string.code_has_sent), tip());
        assertTrue(server.store.lastSmsCode("8613912345678") != null);
    }

    @Test
    public void signUpWithAvatar() throws Exception {
        String phone = "8613700000042";
        // Opens step 109 directly; sendSmsCode issues a code on the server and returns it for
        // typing.
        HostActivity host = launch(HostActivity.class, host(109).putExtra("phone", phone));
        type(host, R.id.code, server.store.sendSmsCode(phone));
        type(host, R.id.name, "painter");
        type(host, R.id.password, "secret1");
        click(host, R.id.done);
        // Done without an avatar is refused before any request is made.
        assertEquals(host.getString(R.string.empty_avatar), tip());

        click(host, R.id.choose_avatar);
        pickPhoto(host);
        waitFor(() -> host.findViewById(R.id.camera_icon).getVisibility() == View.GONE);

        click(host, R.id.done);
        waitFor(Disk::hasLogin);
        Store.User user = server.store.userByPhone(phone);
        assertEquals("painter", user.username);
        // The part after "/files/" (7 characters) must name a file uploaded to the server.
        assertTrue(user.avatar, server.store.files.containsKey(user.avatar.substring(user.avatar.indexOf("/files/") + 7)));
        assertFalse(user.avatar.endsWith("/files/avatar.png"));
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPassword() throws Exception {
        Store.User account = newUser("forgetful");
        HostActivity login = login();
        click(login, R.id.forgot_password);
        HostActivity reset = next(login);
        click(reset, R.id.resend);
        assertEquals(reset.getString(R.string.empty_number), tip());

        type(reset, R.id.number, account.phone.substring(2));
        click(reset, R.id.resend);
        // Unlike the empty-number tip, this one follows a server round trip, so the test waits for
        // it.
        waitFor(() -> reset.getString(R.string.code_has_sent).equals(tip()));
        type(reset, R.id.code, server.store.lastSmsCode(account.phone));
        type(reset, R.id.password, "newpass1");
        click(reset, R.id.done);
        waitFor(reset::isFinishing);
        assertEquals(reset.getString(R.string.has_reset), tip());
        // The password change shows on the account object that newUser returned.
        assertEquals("newpass1", account.password);
    }

    @Test
    public void legalPagesOpen() throws Exception {
        HostActivity login = login();
        click(login, R.id.agreement);
        WebView page = (WebView) ((Activity) next(login)).findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/law/User_Agreement.html"));
        // The earlier next drained every started intent, so this next sees only the policy page.
        click(login, R.id.policy);
        page = (WebView) ((Activity) next(login)).findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/law/Privacy_Policy.html"));
    }
}
