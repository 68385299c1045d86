/*
 * Robolectric tests of a viewer inside a live room (PlayerActivity) against the in-process server
 * and its chat relay. They cover joining and leaving, likes, chat, gifts, the host's card,
 * reporting, sharing, room notices, and what happens on status and playback errors. newLive sets
 * host and live; open signs in the viewer me and routes to the room once the chat client reports
 * that user. enter then makes the player's surface and waits for the first chat line, which marks
 * the room as loaded, and watch does both. The room is read through chatRows, avatars and shown,
 * and the server side through server.store and server.chat.
 */
package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import live.rainbow.android.data.Router;
import live.rainbow.android.ui.activity.EndedActivity;
import live.rainbow.android.ui.activity.MainActivity;
import live.rainbow.android.ui.activity.PlayerActivity;
import live.rainbow.server.Store;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LiveRoomTest extends AppTest {

    /**
     * JUnit makes a new instance for each test, so these fields never carry over between tests.
     */
    private Store.User host, me;
    private Store.Live live;

    /** A new viewer opens the live as a feed does, from the main screen with the chat connected. */
    private PlayerActivity open(int liveId) throws Exception {
        me = signIn("Viewer");
        MainActivity main = launch(MainActivity.class);
        // Routing waits until the chat client's current user is this viewer, so the room's chat
        // can join.
        waitFor(() -> String.valueOf(me.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        settle();
        Router.openLive(main, liveId, null);
        return next(main);
    }

    private void newLive() {
        host = newUser("Host");
        live = server.store.addLive(host);
        live.caption = "Evening songs";
    }

    /** A new broadcaster's live, watched by a new viewer until the room's chat shows its first line. */
    private PlayerActivity watch() throws Exception {
        newLive();
        return enter();
    }

    private PlayerActivity enter() throws Exception {
        PlayerActivity room = open(live.id);
        surfaceCreated(room);
        // The first chat line, the system warning, comes once the room has loaded.
        waitFor(() -> chatRows(room).size() > 0);
        return room;
    }

    /** The lines the room's chat list shows. */
    private static List<String> chatRows(PlayerActivity room) {
        ListView list = (ListView) room.findViewById(R.id.chat_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Each row is built through the adapter with no view to reuse, and its R.id.text gives
        // strings such as "Viewer: Hello room".
        for (int i = 0; i < adapter.getCount(); i++) rows.add(text(adapter.getView(i, null, list), R.id.text));
        return rows;
    }

    private static int avatars(PlayerActivity room) {
        return ((RecyclerView) room.findViewById(R.id.avatar_list)).getAdapter().getItemCount();
    }

    private static String shown(PlayerActivity room, int id) {
        // The text is looked up under the activity's whole content view.
        return text(room.findViewById(android.R.id.content), id);
    }

    /** J13 */
    @Test
    public void watchAndLeaveALive() throws Exception {
        newLive();
        // With Early already watching, the count becomes 2 once this viewer joins.
        live.viewers.add(newUser("Early").id);
        PlayerActivity room = open(live.id);
        // The seats come after the broadcaster's status is shown: the count follows them.
        Dispatcher net = OkHttpUtils.getOkHttpClient().dispatcher();
        // One request per host makes the room's calls run one after another. The loop then waits
        // for the dispatcher to empty before the OkHttp default of 5 is restored.
        net.setMaxRequestsPerHost(1);
        surfaceCreated(room);
        while (net.runningCallsCount() + net.queuedCallsCount() > 0) Thread.sleep(10);
        net.setMaxRequestsPerHost(5);
        // Under the store's lock, idle runs the answers already received, so the count shown is 2.
        synchronized (server.store) {
            idle();
            assertEquals("2", shown(room, R.id.online_count));
        }
        waitFor(() -> chatRows(room).size() > 0);
        assertTrue(live.viewers.contains(me.id));
        assertEquals("Host", shown(room, R.id.broadcaster_name));
        assertEquals("system: " + room.getString(R.string.broadcasting_warning), chatRows(room).get(0));
        waitFor(() -> avatars(room) == 2);
        // 600 ms lets the cover finish hiding.
        idleFor(600);
        View cover = room.findViewById(R.id.cover_view), error = room.findViewById(R.id.error_item);
        assertEquals(View.GONE, cover.getVisibility());
        // An error shown on the hidden cover, or while it fades out, stays shown.
        room.onPlayerError(-110);
        // The error item stays visible 600 ms later.
        idleFor(600);
        assertEquals(View.VISIBLE, error.getVisibility());
        // onPlayerInfo and another error with no time between: after 600 ms both the cover and the
        // error item are visible.
        room.onPlayerInfo(3);
        room.onPlayerError(-110);
        idleFor(600);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        click(room, R.id.exit);
        AlertDialog confirm = dialog();
        assertEquals(room.getString(R.string.quit_broadcast), message(confirm));
        // Confirming removes this viewer from the server's viewers and finishes the room.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !live.viewers.contains(me.id));
        assertTrue(room.isFinishing());
    }

    /** J14: every tap raises a bubble, the first and the eleventh send a like; a tap on the empty area counts too. */
    @Test
    public void likes() throws Exception {
        PlayerActivity room = watch();
        // A one-element array lets the anonymous listener count, since a captured local must be
        // effectively final.
        int[] bubbles = {0};
        ((ViewGroup) room.findViewById(R.id.bubble_view)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
                bubbles[0]++;
            }

            @Override public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Ten clicks and the tap below make 11 taps and 11 bubbles. Taps 1 and 11 send likes,
        // giving 2.
        for (int i = 0; i < 10; i++) click(room, R.id.trigger_like);
        View empty = room.findViewById(R.id.gesture_view);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point form a tap on the empty gesture area.
        empty.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        empty.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The wait lets the bubbles be added and the like requests reach the server.
        idleFor(400);
        settle();
        assertEquals(11, bubbles[0]);
        assertEquals(2, live.likes);
    }

    /** J15: a typed text shows in the room's chat and reaches the relay; more than 140 characters sends nothing. */
    @Test
    public void chatInTheRoom() throws Exception {
        PlayerActivity room = watch();
        click(room, R.id.chat);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText field = (EditText) sheet.findViewById(R.id.chatET);
        View send = sheet.findViewById(R.id.sendBN);
        // Send starts disabled. The editor's send action on the empty field and the 141-character
        // text must both send nothing, which the count of 1 below proves.
        assertFalse(send.isEnabled());
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A new char array is all '\0', so the replace yields 141 'a's, one over the limit.
        field.setText(new String(new char[141]).replace('\0', 'a'));
        send.performClick();
        field.setText("Hello room");
        send.performClick();
        waitFor(() -> chatRows(room).contains("Viewer: Hello room"));
        // The field is cleared once the text is sent.
        assertEquals("", field.getText().toString());
        List<String> sent = new ArrayList<>();
        // Only this viewer's RC:TxtMsg messages in the relay are kept.
        for (Map<String, Object> m : server.chat.messages) {
            if (m.get("sender_id").equals(String.valueOf(me.id)) && m.get("object_name").equals("RC:TxtMsg")) sent.add((String) m.get("content"));
        }
        assertEquals(sent.toString(), 1, sent.size());
        // The message content is JSON with the typed text under "content".
        assertTrue(sent.get(0).contains("\"content\":\"Hello room\""));
    }

    /** J16: the server moves the gift's price from the viewer's diamonds to the broadcaster's coins; the room shows it. */
    @Test
    public void sendAGift() throws Exception {
        newLive();
        PlayerActivity room = open(live.id);
        View icon = room.findViewById(R.id.gift);
        // Tapped before the broadcaster has come: no list shows, and the button stays usable.
        icon.performClick();
        // With no broadcaster loaded, the tap shows no list and the button stays enabled.
        settle();
        assertTrue(icon.isEnabled());
        surfaceCreated(room);
        waitFor(() -> chatRows(room).size() > 0);
        // After loading, the tap disables the button until the gift list comes back.
        icon.performClick();
        assertFalse(icon.isEnabled());
        waitFor(icon::isEnabled);
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The first page of the gift list is its first GridView, where item 1 is the Heart.
        GridView page = (GridView) ((ViewGroup) gifts.findViewById(R.id.ScrollLayoutTest)).getChildAt(0);
        View heart = page.getAdapter().getView(1, null, page);
        assertEquals("Heart", text(heart, R.id.gift_name));
        page.performItemClick(heart, 1, page.getAdapter().getItemId(1));
        gifts.findViewById(R.id.sendGiftBtn).performClick();
        // The dialog's diamond count shows 95, matching the viewer's diamonds on the server. The
        // room's coin count mirrors the host's coins.
        waitFor(() -> text(gifts.getWindow().getDecorView(), R.id.dialog_gift_tv).equals("95"));
        assertEquals(95, me.diamond);
        assertEquals(5, host.coin);
        assertEquals("5", shown(room, R.id.coin_count));
        assertEquals(View.VISIBLE, room.findViewById(R.id.gift_gif).getVisibility());
    }

    private DialogFragment userCard(PlayerActivity room) {
        click(room, R.id.broadcaster_area);
        // The card is found by its fragment tag and is ready once it shows the host's name.
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("user_dialog");
        waitFor(() -> text(card.getView(), R.id.name).equals("Host"));
        return card;
    }

    /** J17 */
    @Test
    public void userCardShowsTheProfile() throws Exception {
        newLive();
        // The bio is set before entering, so the card loads it from the server.
        host.bio = "Sings every evening";
        PlayerActivity room = enter();
        View card = userCard(room).getView();
        assertEquals("Sings every evening", text(card, R.id.bio));
        assertEquals(String.valueOf(host.id), text(card, R.id.user_id));
        // A viewer sees Report where the broadcaster sees Manage.
        assertEquals("Report", text(card, R.id.left_menu));
        assertEquals(View.VISIBLE, card.findViewById(R.id.left_menu).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.button_area).getVisibility());
    }

    /** J18 */
    @Test
    public void reportAUser() throws Exception {
        PlayerActivity room = watch();
        userCard(room).getView().findViewById(R.id.left_menu).performClick();
        ListView list = dialog().getListView();
        // Item 2 of the report list is the reason the last stored report carries:
        // report_illegality.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        waitFor(() -> room.getString(R.string.has_report).equals(tip()));
        Map<String, Object> report = server.store.reports.get(server.store.reports.size() - 1);
        assertEquals(String.valueOf(me.id), report.get("reporter"));
        assertEquals(String.valueOf(host.id), report.get("user_id"));
        assertEquals(room.getString(R.string.report_illegality), report.get("reason"));
    }

    /** J19 */
    @Test
    public void shareTheLive() throws Exception {
        PlayerActivity room = watch();
        click(room, R.id.share);
        Intent chooser = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(room.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only the start and end of the shared text are checked; the address before /live/ is not.
        assertTrue(text, text.startsWith("Host is live: Evening songs ") && text.endsWith("/live/" + live.id));
    }

    /** J20: another viewer joins, talks and gives a gift; then the broadcaster kicks this viewer out. */
    @Test
    public void roomNotices() throws Exception {
        PlayerActivity room = watch();
        Store.User guest = newUser("Guest");
        // Joining as the guest goes through the server's live call, with live_id in the JSON body.
        call(guest, "Liveapi/live", "{\"live_id\":\"" + live.id + "\"}");
        // The header has two spaces between the name and "joined".
        waitFor(() -> shown(room, R.id.info_header).equals("Guest  joined"));
        assertEquals("2", shown(room, R.id.online_count));

        // The guest's text goes straight into the chat relay, and the room shows it as "Guest: Hi
        // all".
        server.chat.post("CHATROOM", String.valueOf(host.id), guest.id, "RC:TxtMsg",
                "{\"content\":\"Hi all\",\"user\":{\"id\":\"" + guest.id + "\",\"name\":\"Guest\",\"portrait\":\"\"}}", false);
        waitFor(() -> chatRows(room).contains("Guest: Hi all"));

        // The guest's gift moves the room's coin count to 10 and shows the gift animation.
        call(guest, "Giftapi/send_gift", "{\"live_id\":\"" + live.id + "\",\"number\":\"1\",\"gift_id\":\"3\"}");
        waitFor(() -> shown(room, R.id.coin_count).equals("10"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.gift_gif).getVisibility());

        // The guest's seat, taken next by a viewer with no portrait, shows the empty avatar.
        RecyclerView seats = (RecyclerView) room.findViewById(R.id.avatar_list);
        // Waiting for a loaded portrait in seat 1 first means the later check proves the seat
        // changed.
        waitFor(() -> drawableOf(row(seats, 1), R.id.avatar) != R.drawable.avatar_empty);
        call(guest, "Liveapi/exit_play", "{\"live_id\":\"" + live.id + "\"}");
        Store.User plain = newUser("Plain");
        // An empty avatar is what makes the seat fall back to avatar_empty.
        plain.avatar = "";
        call(plain, "Liveapi/live", "{\"live_id\":\"" + live.id + "\"}");
        waitFor(() -> shown(room, R.id.info_header).equals("Plain  joined"));
        assertEquals(R.drawable.avatar_empty, drawableOf(row(seats, 1), R.id.avatar));

        // The host's remove_user call with this viewer's id finishes the room and leaves the
        // kicked message showing.
        call(host, "Liveapi/remove_user", "{\"live_id\":\"" + live.id + "\",\"user_id\":\"" + me.id + "\"}");
        waitFor(room::isFinishing);
        assertEquals("You got kicked out by the broadcaster", message(ShadowDialog.getLatestDialog()));
    }

    /**
     * The live's status fails: the cover offers Retry, which loads the room once the server knows the live;
     * the audience list is asked once and retried three times.
     */
    @Test
    public void statusErrorAndAudienceRetries() throws Exception {
        newLive();
        // The live leaves the server's map, so its status fails, but the object is kept to be put
        // back.
        server.store.lives.remove(live.id);
        PlayerActivity room = open(live.id);
        long before = requestsDone();
        surfaceCreated(room);
        settle();
        waitFor(() -> requestsDone() - before >= 5);
        // Exactly 5 requests: the status once, and the audience list asked once and retried three
        // times.
        assertEquals(5, requestsDone() - before);
        assertEquals("This live does not exist", shown(room, R.id.error_text));

        // With the live back on the server, Retry loads the room.
        server.store.lives.put(live.id, live);
        room.findViewById(R.id.error_retry).performClick();
        waitFor(() -> shown(room, R.id.broadcaster_name).equals("Host"));
        waitFor(() -> chatRows(room).size() > 0);
    }

    /**
     * Buffering, or a playback error while online, asks the live's status: an error means still on (the room
     * stays), success ends the room. A playback error once the network has gone says so on the cover.
     */
    @Test
    public void bufferingChecksTheStatus() throws Exception {
        PlayerActivity room = watch();
        room.onPlayerInfo(701);
        settle();
        // The live is still running, so neither the buffering check nor the error while online
        // ends the room.
        assertFalse(room.isFinishing());
        room.onPlayerError(-2002);
        settle();
        assertFalse(room.isFinishing());
        shadowOf((ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        room.onPlayerError(-2002);
        // With no active network the message shows at once, without settle.
        assertEquals("Your network is disconnected...", shown(room, R.id.error_text));

        // Marking the live ended makes the next status check succeed, which finishes the room and
        // starts EndedActivity.
        live.ended = true;
        room.onPlayerInfo(701);
        settle();
        assertTrue(room.isFinishing());
        assertEquals(EndedActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
