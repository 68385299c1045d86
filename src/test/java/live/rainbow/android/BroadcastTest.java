/*
 * Robolectric tests of the broadcaster's side of the app. They cover starting a live from the Live
 * tab or from the screen that needs a cover, the streaming screen's countdown and camera menu,
 * gagging and kicking a viewer, ending a live, and the ended and banned screens. Each test signs a
 * user in against the base class's in-process server and drives the activities through shared
 * helpers. It then checks both the views and what server.store recorded. Writes to the store's
 * objects are made while holding the store's lock. The same lock is held around a click and an
 * activity's teardown, so the screen is gone while its request is still on its way.
 */
package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

import de.greenrobot.event.EventBus;

import java.io.File;

import live.rainbow.android.data.Router;
import live.rainbow.android.data.event.ShowUserEvent;
import live.rainbow.android.ui.activity.AchievementActivity;
import live.rainbow.android.ui.activity.BandedActivity;
import live.rainbow.android.ui.activity.EndedActivity;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.android.ui.activity.MainActivity;
import live.rainbow.android.ui.activity.NewLiveActivity;
import live.rainbow.android.ui.activity.PlayerActivity;
import live.rainbow.android.ui.activity.StreamingActivity;
import live.rainbow.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

public class BroadcastTest extends AppTest {

    /** J21: the live tab asks for the permissions, then the title and both boxes enable Go. */
    @Test
    public void startLiveFromTheLiveTab() throws Exception {
        // The returned store user gives the id that liveOf looks up once the live has started.
        Store.User me = signIn("Caster");
        // Location was answered before, so the Nearby tab's request is not still open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_live);
        // Robolectric does not answer runtime permission requests. The tab's request is read back
        // from the shadow, its permissions are granted on the application, and
        // onRequestPermissionsResult is called by hand as the system would call it.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        int granted = PackageManager.PERMISSION_GRANTED;
        // Three GRANTED results are passed, one for each permission the tab is expected to ask
        // for.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted, granted});
        // next returns the activity that main started, cast to the type the caller assigns it to.
        NewLiveActivity host = next(main);
        View go = host.findViewById(R.id.live_button);
        // Go starts disabled with an empty title and becomes enabled once a title is typed.
        // Unchecking the agreement box disables it again, so both the title and the box gate the
        // button.
        assertFalse(go.isEnabled());
        type(host, R.id.title, "Morning run");
        assertTrue(go.isEnabled());
        click(host, R.id.agreement_check_box);
        assertFalse(go.isEnabled());
        // The second click checks the box again, so Go is enabled when it is pressed.
        click(host, R.id.agreement_check_box);
        click(host, R.id.live_button);
        // The start screen finishing marks the server's answer. By then the caption is on the
        // server's live and StreamingActivity has been started.
        waitFor(host::isFinishing);
        assertEquals("Morning run", server.store.liveOf(me.id).caption);
        assertEquals(StreamingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Left while a refused start (a blank title) is on its way: its progress closes, nothing else happens.
        ActivityController<NewLiveActivity> left = Robolectric.buildActivity(NewLiveActivity.class).setup();
        type(left.get(), R.id.title, " ");
        // The click and the whole pause-stop-destroy run inside one hold of the lock, so the
        // screen is destroyed before the refused start can be answered.
        synchronized (server.store) {
            click(left.get(), R.id.live_button);
            left.pause().stop().destroy();
        }
        // settle lets the late answer arrive. The only effect checked is that the newest dialog,
        // the start's progress, is no longer showing.
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J21, second version (NEW_LIVE 100): no cover gives its tip; a picked cover goes up with the live. */
    @Test
    public void newLiveNeedsACover() throws Exception {
        Store.User me = signIn("Cover");
        // Camera, audio and storage are granted up front, so HostActivity opens without asking for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Left while a picked cover is compressed: the result comes to no screen (a crash there ends the app).
        TestScheduler io = new TestScheduler();
        // Every IO-scheduled task goes to the TestScheduler, so the cover compression waits until
        // triggerActions. That lets the screen be destroyed first.
        RxJavaHooks.setOnIOScheduler(s -> io);
        Thread.UncaughtExceptionHandler kept = Thread.currentThread().getUncaughtExceptionHandler();
        // A crash that reaches the thread's handler becomes an AssertionError, so a result
        // delivered to the dead screen fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError(e);
        });
        try {
            ActivityController<HostActivity> left = Robolectric.buildActivity(HostActivity.class, host(100)).setup();
            click(left.get(), R.id.image);
            pickPhoto(left.get());
            left.pause().stop().destroy();
            // The compression runs only now, after destroy, and idle then runs whatever it posted
            // to the main thread.
            io.triggerActions();
            idle();
        } finally {
            // The finally block restores the real schedulers and the earlier handler even when the
            // block throws, so later code in the test is unaffected.
            RxJavaHooks.reset();
            Thread.currentThread().setUncaughtExceptionHandler(kept);
        }
        HostActivity host = launch(HostActivity.class, host(100));
        type(host, R.id.caption, "Sunset");
        // With a caption but no cover, Go shows the empty_cover tip instead of starting.
        click(host, R.id.go);
        assertEquals(host.getString(R.string.empty_cover), tip());
        click(host, R.id.image);
        pickPhoto(host);
        // The hint hiding is taken as the sign that the picked cover is in place before Go is
        // pressed again.
        waitFor(() -> host.findViewById(R.id.image_hint).getVisibility() == View.GONE);
        click(host, R.id.go);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(StreamingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The live's cover on the server holds a path containing /files/, showing that the picked
        // image went up with the live.
        assertTrue(server.store.liveOf(me.id).cover.contains("/files/"));

        // A cover picked and the screen left at once: the compression it posted goes with the screen.
        ActivityController<HostActivity> left = Robolectric.buildActivity(HostActivity.class, host(100)).setup();
        click(left.get(), R.id.image);
        // Item 1 of the picker list is clicked, and the activity it starts is then answered by
        // hand.
        dialog().getListView().performItemClick(null, 1, 1);
        // receiveResult hands back RESULT_OK with a file URI for photo.png under the earlier
        // screen's cache directory, as if the started activity had returned it.
        shadowOf(left.get()).receiveResult(shadowOf(left.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(host.getCacheDir(), "photo.png"))));
        left.pause().stop().destroy();
        // No assertion follows. The test checks only that 300 ms of posted work after destroy
        // throws nothing.
        idleFor(300);
    }

    /** J22: READY starts the 3-2-1 countdown, the stream reaches STREAMING, then the speed shows. */
    @Test
    public void streamingStartsWithACountdown() throws Exception {
        signIn("Streamer");
        StreamingActivity live = goLive("Streamer live");
        View root = live.getWindow().getDecorView();
        // Right after going live the countdown shows 3.
        assertEquals("3", text(root, R.id.count_down_text));
        // The speed view shows the STREAMING state first, and only later a bitrate.
        waitFor(() -> "STREAMING".equals(text(root, R.id.speed)));
        idleFor(3500);
        // After 3.5 s the count has passed 3, 2 and 1 and shows GO, and the speed view shows a
        // figure such as "512 kb/s". A second later the whole countdown view is GONE.
        assertEquals("GO", text(root, R.id.count_down_text));
        assertTrue(text(root, R.id.speed).matches("\\d+ kb/s"));
        idleFor(1000);
        assertEquals(View.GONE, root.findViewById(R.id.count_down).getVisibility());
    }

    /** J23: flash on the front camera gives the tip; beauty off; the back camera takes the flash. */
    @Test
    public void cameraControlsWhileStreaming() throws Exception {
        signIn("Lighting");
        StreamingActivity live = goLive("Lighting live");
        click(live, R.id.camera);
        // The camera button opens a popup window. Its content view is reused for every item
        // clicked below.
        View menu = shadowOf(live.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.menu_flash).performClick();
        // The facing starts at the front camera, so flash is refused with the front_flash tip.
        assertEquals(live.getString(R.string.front_flash), tip());
        menu.findViewById(R.id.menu_beauty).performClick();
        assertEquals(R.drawable.ic_beauty_off, drawableOf(menu, R.id.menu_beauty));
        // Switching to the back camera lets the next flash click turn the flash on.
        menu.findViewById(R.id.menu_camera).performClick();
        menu.findViewById(R.id.menu_flash).performClick();
        // idle runs the posted work before the flash icon is read.
        idle();
        assertEquals(R.drawable.ic_flash_on, drawableOf(menu, R.id.menu_flash));
        // The private cameraStreamingSetting field is read by reflection, so the name here must
        // match the activity's field.
        CameraStreamingSetting camera = ReflectionHelpers.getField(live, "cameraStreamingSetting");
        assertEquals(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK, camera.getCameraFacingId());
    }

    /** J24: the own stats card, then gag, un-gag and kick a viewer from the Manage menu. */
    @Test
    public void broadcasterManagesAViewer() throws Exception {
        signIn("Host");
        StreamingActivity live = goLive("Host live");
        // live.liveId is the key of the store's live that this broadcast created.
        Store.Live onAir = server.store.lives.get(live.liveId);
        Store.User viewer = newUser("Noisy");
        // The viewer and the figures are set under the store's lock because the server reads the
        // same objects while answering.
        synchronized (server.store) {
            onAir.viewers.add(viewer.id);
            onAir.newFans = 2;
            onAir.newCoin = 30;
        }
        click(live, R.id.broadcaster_area);
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The count of 1 is the one viewer added above; the card's first answer may come later,
        // hence the wait.
        waitFor(() -> "Viewers: 1".equals(text(card, R.id.onlineViewersTV)));
        assertEquals("New Fans: 2", text(card, R.id.newFansTV));
        card.findViewById(R.id.close).performClick();
        idle();

        // Posting ShowUserEvent with the viewer's id as a string on the default EventBus makes the
        // streaming screen open that viewer's card.
        EventBus.getDefault().post(new ShowUserEvent(String.valueOf(viewer.id)));
        idle();
        View user = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> "Noisy".equals(text(user, R.id.name)));
        // On a viewer's card the broadcaster's left menu reads Manage, not Report.
        assertEquals("Manage", text(user, R.id.left_menu));
        // Option 0 toggles the gag, and its label turns from Forbid to Allow once the viewer is
        // gagged. Option 1 kicks.
        manage(user, 0, "Forbid Noisy to talk");
        waitFor(() -> "Noisy can't talk anymore".equals(tip()));
        assertTrue(onAir.gagged.contains(viewer.id));
        manage(user, 0, "Allow Noisy to talk");
        waitFor(() -> "Noisy can talk again now".equals(tip()));
        assertFalse(onAir.gagged.contains(viewer.id));
        manage(user, 1, "Kick Noisy out");
        waitFor(() -> "Noisy was kicked out".equals(tip()));
        assertTrue(onAir.kicked.contains(viewer.id));
    }

    /** J25: exit, confirm, and the results screen shows the live's figures. */
    @Test
    public void endingTheLiveShowsTheResults() throws Exception {
        signIn("Finisher");
        StreamingActivity live = goLive("Finisher live");
        Store.Live onAir = server.store.lives.get(live.liveId);
        synchronized (server.store) {
            onAir.visitors.add(newUser("Fan").id);
            onAir.likes = 7;
            onAir.newFans = 1;
            onAir.newCoin = 30;
        }
        click(live, R.id.exit);
        // The positive button of the exit dialog confirms the end.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(live::isFinishing);
        assertTrue(onAir.ended);
        AchievementActivity results = next(live);
        View root = results.getWindow().getDecorView();
        // Only seconds have passed, so the duration is h:mm:ss with zero hours and minutes.
        assertTrue(text(root, R.id.durationTV).matches("0:00:\\d\\d"));
        // The viewers figure is the visitors set's size, 1 here; the other three figures echo the
        // values set above.
        assertEquals("1", text(root, R.id.viewersTV));
        assertEquals("1", text(root, R.id.fansTV));
        assertEquals("7", text(root, R.id.likesTV));
        assertEquals("30", text(root, R.id.coinsTV));
    }

    /** J50: an ended live opens EndedActivity (follow works); a banned account's new live opens BandedActivity. */
    @Test
    public void endedAndBannedScreens() throws Exception {
        Store.User host = newUser("Gone");
        Store.Live over;
        synchronized (server.store) {
            // The live is made under the lock and given an end 65000 ms after its start. 65 s
            // formats as 0:01:05 on the ended screen.
            over = server.store.addLive(host);
            over.visitors.add(newUser("Fan").id);
            over.ended = true;
            over.end = over.start + 65000;
        }
        Store.User me = signIn("Late");
        // A bare Activity serves as the screen the live is opened from.
        Activity feed = launch(Activity.class);
        Router.openLive(feed, over.id, "");
        PlayerActivity player = next(feed);
        // The player asks for the live's status once its surface is made. An ended live finishes
        // it and starts EndedActivity.
        surfaceCreated(player);
        waitFor(player::isFinishing);
        EndedActivity ended = next(player);
        View root = ended.getWindow().getDecorView();
        assertEquals("Gone", text(root, R.id.name));
        assertEquals("0:01:05", text(root, R.id.duration));
        // The count of 1 is the single visitor.
        assertEquals("1", text(root, R.id.count));
        click(ended, R.id.follow);
        // The follow button's text turning to the following string marks the server's answer. The
        // signed-in user's following set then holds the host.
        waitFor(() -> ended.getString(R.string.following).equals(text(root, R.id.follow)));
        assertTrue(me.following.contains(host.id));

        // The ban is set straight on the store's user. Going live then opens BandedActivity,
        // showing the user's own name and a zero duration.
        me.banned = true;
        BandedActivity banned = goLive("Again");
        assertEquals("Late", text(banned.getWindow().getDecorView(), R.id.name));
        assertEquals("0:00:00", text(banned.getWindow().getDecorView(), R.id.duration));
    }

    /** Goes live from the start-live screen with the title; the screen it opens next. */
    private static <T extends Activity> T goLive(String title) throws Exception {
        // T is taken from the caller's assignment, so a screen of another type fails with a
        // ClassCastException at the caller.
        NewLiveActivity host = launch(NewLiveActivity.class);
        type(host, R.id.title, title);
        click(host, R.id.live_button);
        waitFor(host::isFinishing);
        return next(host);
    }

    /** Opens the user card's Manage menu and picks the option, checking its label. */
    private static void manage(View card, int option, String label) {
        // The left menu opens an AlertDialog list, and the label is checked before the click so a
        // reordered menu fails here.
        card.findViewById(R.id.left_menu).performClick();
        AlertDialog menu = dialog();
        assertEquals(label, menu.getListView().getAdapter().getItem(option));
        menu.getListView().performItemClick(null, option, option);
        // idle runs the click's posted work before the caller waits for the tip.
        idle();
    }
}
