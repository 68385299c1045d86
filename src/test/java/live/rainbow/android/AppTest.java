package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.android.vending.billing.InAppBillingService;
import com.dradetro.reusable.data.GsonMaker;
import com.kakao.auth.Session;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import live.rainbow.android.data.Disk;
import live.rainbow.android.model.User;
import live.rainbow.android.ui.SearchFragment;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.android.ui.activity.MainActivity;
import live.rainbow.android.ui.activity.SearchActivity;
import live.rainbow.server.ApiServer;
import live.rainbow.server.Store;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the API server replacement, started once on this machine,
 * with the app's settings pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final ApiServer server = new ApiServer();
    private static int phones;

    static {
        try {
            server.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String root = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("rainbow.api.base", server.apiBase());
        System.setProperty("rong.server.url", root + "chat/");
        System.setProperty("wechat.api.base", root);
    }

    @After
    public void resetStatics() throws Exception {
        RongIMClient.getInstance().disconnect();
        InAppBillingService.paid = false;
        // Activities left from this test stay registered on the default bus otherwise.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A click bound by ButterKnife ignores further clicks until the main looper runs again.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // Sign-in screens left from this test stay on the Kakao session otherwise.
        Field kakao = Session.class.getDeclaredField("callbacks");
        kakao.setAccessible(true);
        ((List<?>) kakao.get(Session.getCurrentSession())).clear();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the app has no request in flight and nothing left to run. */
    protected static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** How many requests the app's HTTP client has completed so far (the chat client's not counted). */
    protected static long requestsDone() {
        return ((ThreadPoolExecutor) OkHttpUtils.getOkHttpClient().dispatcher().executorService()).getCompletedTaskCount();
    }

    /** A request to the API as the given account, or signed out (null), from a second client, params as a JSON object; answers the reply's data. */
    protected static JSONObject call(Store.User as, String path, String params) throws Exception {
        JSONObject data = new JSONObject(params).put("dev_id", "test").put("token", as == null ? null : server.store.login(as));
        Request request = new Request.Builder().url(server.apiBase() + path)
                .post(new FormBody.Builder().add("data", data.toString()).build()).build();
        JSONObject reply = new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
        assertTrue(reply.getString("err_info"), reply.getInt("code") == 0);
        return reply.optJSONObject("data");
    }

    /** A new account on the server. */
    protected static synchronized Store.User newUser(String name) {
        Store.User user = server.store.addUser("86138" + String.format("%06d", ++phones), "secret1", name);
        // The default avatar every sign-up gets.
        user.avatar = "http://127.0.0.1:" + server.port() + "/files/avatar.png";
        return user;
    }

    /** A new account, logged in on this device the way LoginFragment stores a login. */
    protected static Store.User signIn(String name) throws Exception {
        Store.User account = newUser(name);
        JSONObject user = call(null, "Authapi/phone_login", "{\"phone\":\"" + account.phone + "\",\"password\":\"secret1\"}");
        Disk.setHasLogin(true);
        Disk.putUser(GsonMaker.make().fromJson(user.toString(), User.class));
        return account;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The server answers what the screen asks for once it is up, as over a network. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        synchronized (server.store) {
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }

    /** The intent that HostActivity.start(context, id) sends. */
    protected static Intent host(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra("id", id);
    }

    /** Starts the app's activity that the given one started last (permission requests passed over), as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.resolveActivity(from.getPackageManager()) != null) intent = i;
        }
        return launch((Class<T>) Class.forName(intent.resolveActivity(from.getPackageManager()).getClassName()), intent);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The server answers what the click asks for once the click's own work is queued, as over a network. */
    protected static void click(View view) {
        synchronized (server.store) {
            view.performClick();
        }
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first fragment of the type in the activity, nested ones included, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.getHost() == null ? null : find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The row shown at the adapter position of the list. */
    protected static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String tip() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    /** The drawable resource the ImageView shows. */
    protected static int drawableOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Picks the gallery in the open photo dialog and answers the picker with a small PNG, as the system would. */
    protected static void pickPhoto(Activity activity) throws IOException {
        dialog().getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Store.image("FF9800", "png"));
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idleFor(300);
    }

    /** The system creates the room's video surface. */
    protected static void surfaceCreated(Activity room) {
        SurfaceView surface = (SurfaceView) room.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    /** Searches users from the main screen's search button; the result list. */
    protected static RecyclerView search(MainActivity main, String keyword) throws ClassNotFoundException {
        click(main, R.id.search);
        SearchActivity search = next(main);
        type(search, R.id.keyword, keyword);
        click(search, R.id.search);
        return fragment(search, SearchFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /** Runs what the main looper has due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the fake clock on, running what falls due (postDelayed work). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
