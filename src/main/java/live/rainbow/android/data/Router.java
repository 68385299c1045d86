package live.rainbow.android.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.RongIM;

import live.rainbow.android.RainbowApp;
import live.rainbow.android.ui.FragmentRegister;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.android.ui.activity.PlayerActivity;
import live.rainbow.android.ui.activity.UserActivity;
import live.rainbow.android.ui.activity.WebViewActivity;

/**
 * Opens the app's screens with the extras each one reads.
 */
public class Router {

    private Router() {
    }

    public static void openLogin(Context context) {
        HostActivity.start(context, FragmentRegister.LOGIN);
    }

    /**
     * Started from the app context, so it can run from any callback: the login screen becomes a
     * new task and every screen below it is cleared.
     */
    public static void openLoginPage() {
        Context context = RainbowApp.getContext();
        Intent starter = new Intent(context, HostActivity.class);
        starter.putExtra(FragmentRegister.ID, FragmentRegister.LOGIN);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    /**
     * The cover is shown while the live is loading.
     */
    public static void openLive(Context context, int liveId, String cover) {
        Intent starter = new Intent(context, PlayerActivity.class);
        starter.putExtra("id", liveId);
        starter.putExtra("image", cover);
        context.startActivity(starter);
    }

    public static void openUser(Context context, int userId) {
        Intent starter = new Intent(context, UserActivity.class);
        starter.putExtra("id", userId);
        context.startActivity(starter);
    }

    public static void openChat(Context context, int userId, String name) {
        RongIM.getInstance().startPrivateChat(context, String.valueOf(userId), name);
    }

    public static void openWebPage(Activity activity, String url) {
        WebViewActivity.start(activity, url);
    }

    /**
     * Hands the url to whatever app views it, usually the browser.
     */
    public static void openCustomTab(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
