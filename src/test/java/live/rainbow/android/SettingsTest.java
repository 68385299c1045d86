/*
 * Drives the settings screens under Robolectric against the in-process server. Each test signs in
 * a user in the server's Store and opens HostActivity on a numbered screen through host(n). It
 * fills and taps views with type and click, then checks two things: the tip text shown to the
 * user, and what the Store recorded. Checks that must wait for a server round trip poll with
 * waitFor. Checks on local validation are made right after the tap, because those refusals appear
 * before any request is sent.
 */
package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

import com.orhanobut.logger.Logger;

import java.util.Map;

import live.rainbow.android.data.Disk;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    /** J41: the feedback reaches the server, the screen closes with thanks; empty mail. */
    @Test
    public void feedback() throws Exception {
        Store.User me = signIn("j41");
        HostActivity a = launch(HostActivity.class, host(101));
        type(a, R.id.feedback, "The stream stutters");
        click(a, R.id.submit);
        // Submitting without a mail address is refused with a tip, and the screen stays open.
        assertEquals("Please enter your email", tip());
        type(a, R.id.mail, "j41@example.com");
        click(a, R.id.submit);
        waitFor(a::isFinishing);
        assertEquals("Thank you for your feedback", tip());
        // The newest feedback entry is the last one in the Store's list.
        Map<String, Object> sent = server.store.feedback.get(server.store.feedback.size() - 1);
        // The server stores user_id as a string, so the numeric id is compared through
        // String.valueOf.
        assertEquals(String.valueOf(me.id), sent.get("user_id"));
        assertEquals("j41@example.com", sent.get("email"));
        assertEquals("The stream stutters", sent.get("content"));
    }

    /** J42: the notification switch reaches the server and a reopened Settings shows it; each entry opens its screen; sign out clears Disk and opens login. */
    @Test
    public void settingsHub() throws Exception {
        Store.User me = signIn("j42");
        HostActivity a = launch(HostActivity.class, host(103));
        click(a, R.id.live_notification);
        // The user starts with notifications on, so one tap turns the server flag off.
        waitFor(() -> !me.liveNotification);
        settle();
        HostActivity reopened = launch(HostActivity.class, host(103));
        // The reopened screen reads the switch state back from the server, so it shows the change
        // made on the first instance.
        assertFalse(((Checkable) reopened.findViewById(R.id.live_notification)).isChecked());
        click(reopened, R.id.live_notification);
        waitFor(() -> me.liveNotification);

        // Each pair is an entry's view id and the screen number expected in the "id" extra of the
        // intent it starts.
        int[][] entries = {{R.id.connected_account, 104}, {R.id.black_list, 125}, {R.id.about, 112}, {R.id.local_log, 114}};
        for (int[] entry : entries) {
            click(a, entry[0]);
            // getNextStartedActivity consumes the intent it returns, so each pass of the loop
            // reads the intent its own click started.
            assertEquals(entry[1], shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
        }

        // The token is read before sign-out because Disk no longer holds the user afterwards.
        String token = Disk.getUser().getToken();
        click(a, R.id.sign_out);
        waitFor(a::isFinishing);
        assertFalse(Disk.hasLogin());
        assertFalse(server.store.tokens.containsKey(token));
        // After sign-out the app starts screen 106, the login screen.
        assertEquals(106, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
    }

    /** J43: a row links through its sign-in (Twitter, which no login test uses); a linked row unlinks after the confirm; a closed screen's sign-in is gone. */
    @Test
    public void connectedAccounts() throws Exception {
        Store.User me = signIn("j43");
        HostActivity a = launch(HostActivity.class, host(104));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The list shows seven account rows. Index 5 is the one linked and unlinked here, and
        // index 2 is used at the end.
        waitFor(() -> list.getChildCount() == 7);
        assertEquals("Twitter", text(list.getChildAt(5), R.id.type));
        list.getChildAt(5).findViewById(R.id.item).performClick();
        waitFor(() -> "twitter connected".equals(tip()));
        assertTrue(me.links.containsKey("twitter"));
        // The name column fills only after the server has stored the link, so it is polled.
        waitFor(() -> text(list.getChildAt(5), R.id.name).equals("Twitter Stand-in"));

        list.getChildAt(5).findViewById(R.id.item).performClick();
        // Tapping a linked row asks for confirmation, and the positive button unlinks it.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Twitter disconnected".equals(tip()));
        assertFalse(me.links.containsKey("twitter"));

        // A second, separate screen is built and then destroyed; the row in the first screen, a,
        // must still complete its own link afterwards.
        Robolectric.buildActivity(HostActivity.class, host(104)).setup().destroy();
        list.getChildAt(2).findViewById(R.id.item).performClick();
        waitFor(() -> "kktalk connected".equals(tip()));
        assertTrue(me.links.containsKey("kktalk"));
    }

    /** J44: a new number confirmed by the code texted to it; empty code. */
    @Test
    public void changePhone() throws Exception {
        Store.User me = signIn("j44");
        HostActivity a = launch(HostActivity.class, host(113).putExtra("type", 0));
        // Keeps the tail of the stored phone after its first five characters and puts 139 in
        // front. For example, "8613800001234" gives "13900001234", so the new number differs from
        // the old one.
        String number = "139" + me.phone.substring(5);
        type(a, R.id.number, number);
        click(a, R.id.done);
        // Done without a code is refused locally before any request is sent.
        assertEquals("Please enter the verification code", tip());
        click(a, R.id.resend);
        // The Store keys sent SMS codes by country code 86 followed by the number.
        waitFor(() -> server.store.lastSmsCode("86" + number) != null);
        type(a, R.id.code, server.store.lastSmsCode("86" + number));
        click(a, R.id.done);
        waitFor(a::isFinishing);
        assertEquals("Your phone number has been changed", tip());
        assertEquals("86" + number, me.phone);
    }

    /** J45: the server checks the old password, then takes the new one; empty field. */
    @Test
    public void changePassword() throws Exception {
        Store.User me = signIn("j45");
        HostActivity a = launch(HostActivity.class, host(107));
        type(a, R.id.old_password, "secret1");
        click(a, R.id.done);
        // With the new password still empty, the tip asks for a password and nothing is sent.
        assertEquals("Please enter your password", tip());
        type(a, R.id.old_password, "wrong1");
        type(a, R.id.new_password, "secret2");
        click(a, R.id.done);
        // The wrong old password is refused by the server, so the screen stays open for a retry.
        waitFor(() -> "Wrong old password".equals(tip()));
        type(a, R.id.old_password, "secret1");
        click(a, R.id.done);
        waitFor(a::isFinishing);
        assertEquals("Your password has been reset", tip());
        // The Store now holds the new password.
        assertEquals("secret2", me.password);
    }

    /** J46: what Logger wrote is shown; a long press clears it. */
    @Test
    public void localLog() {
        // Written before the screen opens, so the screen must load it from the log.
        Logger.d("j46 marker");
        HostActivity a = launch(HostActivity.class, host(114));
        View text = a.findViewById(R.id.text);
        assertTrue(text(text, R.id.text).contains("j46 marker"));
        text.performLongClick();
        assertEquals("", text(text, R.id.text));
        HostActivity again = launch(HostActivity.class, host(114));
        // A fresh screen also shows nothing, so the long press cleared the stored log and not only
        // the view.
        assertEquals("", text(again.getWindow().getDecorView(), R.id.text));
    }

    /** The code button: a refused send leaves it usable; a sent code locks it for 60 s. */
    @Test
    public void resendLock() throws Exception {
        signIn("resend");
        HostActivity a = launch(HostActivity.class, host(113).putExtra("type", 0));
        View resend = a.findViewById(R.id.resend);
        // Two digits are refused as an invalid number, and the button must not lock.
        type(a, R.id.number, "12");
        click(a, R.id.resend);
        waitFor(() -> "Please enter a valid phone number".equals(tip()));
        assertTrue(resend.isEnabled());

        type(a, R.id.number, "13900000999");
        click(a, R.id.resend);
        waitFor(() -> !resend.isEnabled());
        // idleFor advances the Robolectric clock. At 59 s the button is still locked and at 61 s
        // it is free again, which brackets the 60 s lock.
        idleFor(59000);
        assertFalse(resend.isEnabled());
        idleFor(2000);
        assertTrue(resend.isEnabled());
        // Once unlocked, the button's label is back to "Resend".
        assertEquals("Resend", text(resend, R.id.resend));
    }
}
