/*
 * On creation a logged-in user gets the bottom-tab screen: the main fragment is shown, a RongCloud
 * chat connection starts with the stored token and an update check runs; otherwise the login
 * screen opens and the activity finishes. The play and profile tabs swap two tag-identified
 * fragments by show and hide transactions, tracked by onPlaySelected, and bounce the newly
 * selected icon. An empty or rejected chat token leads to requestToken, which saves a fresh token
 * and reconnects, with rejections capped by retryCount. An offered update is downloaded and opened
 * for install only when its package name and signatures match the installed app. Bus events slide
 * the bottom bar and report a kick-out.
 */
package live.rainbow.android.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dradetro.reusable.ui.BaseActivity;
import com.dradetro.reusable.utils.AppUtils;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.FileUtils;
import com.dradetro.reusable.utils.PermissionUtils;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.Arrays;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.data.Router;
import live.rainbow.android.data.event.HideMenuEvent;
import live.rainbow.android.data.event.KickOutEvent;
import live.rainbow.android.data.event.ShowMenuEvent;
import live.rainbow.android.data.gcm.RegistrationIntentService;
import live.rainbow.android.helper.GoogleHelper;
import live.rainbow.android.helper.LiveKit;
import live.rainbow.android.model.Profile;
import live.rainbow.android.model.RongCloud;
import live.rainbow.android.model.UpdateInfo;
import live.rainbow.android.model.User;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.MainFragment;
import live.rainbow.android.ui.ProfileFragment;

import okhttp3.Call;
import okhttp3.Request;

public class MainActivity extends BaseActivity {
    private static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Peak scale of the tab bounce: the icon grows from 1.0 to 1.4 and back.
     */
    private static final float MAX_SCALE = 1.4f;
    /**
     * Tags serve both as fragment manager lookup keys and as switchFragment cases.
     */
    private static final String MAIN = "main";
    private static final String PROFILE = "profile";
    /**
     * Bottom bar slide time in milliseconds.
     */
    private static final int DURATION = 400;

    /**
     * Assigned only in the logged-in branch of onCreate; every fragment helper below depends on
     * it.
     */
    private FragmentManager fragmentManager;
    /**
     * True while the play tab is current; starts true to match the play icon selected in onCreate.
     */
    private boolean onPlaySelected = true;


    /**
     * Filled in by the view binder from the layout returned by getContentView.
     */
    @Bind(R.id.tab_play)
    ImageView playIV;
    @Bind(R.id.tab_profile)
    ImageView profileIV;
    @Bind(R.id.bottom_view)
    View bottomView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the login check, so the bus is also unregistered in onDestroy when the
        // activity finishes straight away.
        registerBus();
        if (Disk.hasLogin()) {
            setupCloudMessage();
            // Must be set before switchFragment, since showMainFragment uses it directly.
            fragmentManager = getSupportFragmentManager();
            // Selected without toggleButton, so the first screen shows no bounce.
            playIV.setSelected(true);
            switchFragment(MAIN);
            // An empty stored token goes to requestToken instead of connecting.
            connectToRongCloud(Disk.getUser().getChat_token());
            checkUpdate();
        } else {
            Router.openLogin(this);
            finish();
        }
    }

    /**
     * Sends this app's version code and the device type; the response decides whether and how an
     * update dialog appears.
     */
    private void checkUpdate() {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.CHECK_UPDATE))
                .params(ParamBuilder.prepare()
                        .addParam("version", AppUtils.getAppVersionCode(this))
                        .addParam("device_type", "android")
                        .build(true))
                .build()
                .execute(new ResponseListener<UpdateInfo>(UpdateInfo.class) {
                    @Override
                    public void onComplete(UpdateInfo response) {
                        // The reply can arrive after the activity is gone, when no dialog can be
                        // shown for it.
                        if (isDestroyed() || response == null) return;
                        if (response.showUpdateDialog()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            // A forced update makes the dialog non-cancelable and omits the cancel
                            // button, so only update closes it.
                            builder.setCancelable(!response.forceUpdate());
                            builder.setTitle(response.getTitle());
                            builder.setMessage(response.getInfo());
                            builder.setPositiveButton("update", (dialog, which) -> updateApk(response.getUrl()));
                            if (!response.forceUpdate()) {
                                builder.setNegativeButton("cancel", (dialog, which) -> {
                                });
                            }
                            builder.show();
                        }
                    }
                });
    }

    /**
     * Downloads the package into the download directory and shows progress as a percentage, then
     * hands it to the installer only after the signature check.
     */
    final void updateApk(String url) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Updating");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The timestamp gives every download a new file name instead of overwriting an earlier
        // one.
        String apkName = "rainbow_live_" + System.currentTimeMillis() + ".apk";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtils.getDownloadDirectory(), apkName) {
                    @Override
                    public void onBefore(Request request, int id) {
                        progressDialog.show();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Progress is a fraction scaled to the dialog's default 0 to 100 range,
                        // e.g. 0.37 becomes 37.
                        progressDialog.setProgress((int) (100 * progress));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        Tip.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        progressDialog.dismiss();
                        // A file that fails the check is deleted so it is never installed.
                        if (!isSignedLikeThisApp(response)) {
                            response.delete();
                            Tip.show("The update package could not be verified");
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // A view intent with the package-archive type hands the file to the system
                        // installer.
                        intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                        startActivity(intent);
                    }
                });
    }

    /**
     * Reads the archive's package name and signatures and returns true only when the name equals
     * this app's and the signature arrays are non-empty and equal element by element; an
     * unparseable archive yields null and false, as does a lookup failure for the installed
     * package.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) return false;
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void setupCloudMessage() {
        // Registration for cloud messages only starts when Google Play services are available.
        if (GoogleHelper.playServiceAvailable(this)) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    /**
     * Queues requestToken through the base activity's post instead of calling it in place.
     */
    private void requestAnotherToken() {
        post(() -> requestToken());
    }

    /**
     * Either fetches a token when it is empty or connects in a background task; requestToken calls
     * back here with the new token, forming the fetch-and-connect loop.
     */
    private void connectToRongCloud(String token) {
        if (TextUtils.isEmpty(token)) {
            requestAnotherToken();
        } else {
            new ConnectTask().execute(token);
            // The provider returns null at once and starts findUserInfo, whose reply is later
            // pushed into the RongIM cache, so names and avatars appear asynchronously.
            RongIM.setUserInfoProvider(userId -> {
                Logger.d("InfoProvider search for " + userId);
                findUserInfo(userId);
                return null;
            }, true);
        }
    }

    /**
     * Fetches the profile for a chat user id and refreshes RongIM's cached info for it, using the
     * small avatar variant.
     */
    private void findUserInfo(String userId) {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.PROFILE))
                .params(ParamBuilder.prepare()
                        .addParam("user_id", userId)
                        .build())
                .build()
                .execute(new ResponseListener<Profile>(Profile.class) {
                    @Override
                    public void onComplete(Profile profile) {
                        Uri avatarUri = Uri.parse(ImageCropper.small(profile.getAvatar()));
                        UserInfo userInfo = new UserInfo(userId, profile.getUsername(), avatarUri);
                        Logger.d("UserInfo: " + userInfo.getUserId() + " ; " + userInfo.getName() + " ; " + userInfo.getPortraitUri());
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                });
    }


    /**
     * Builds the current user's chat identity from the stored user, converting the numeric id to
     * text.
     */
    private UserInfo getUserInfo() {
        User user = Disk.getUser();
        String id = String.valueOf(user.getUser_id());
        String name = user.getUsername();
        String avatar = user.getAvatar();
        return new UserInfo(id, name, Uri.parse(avatar));
    }

    /**
     * Counts incorrect-token reports over the activity's life; nothing shown resets it.
     */
    private int retryCount;

    /**
     * Asks the server for a fresh chat token, stores it on the saved user so later launches reuse
     * it, and reconnects with it.
     */
    final void requestToken() {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.RONG_CLOUD_TOKEN))
                .params(ParamBuilder.prepare().addParam("refresh", "whatever").build())
                .build()
                .execute(new ResponseListener<RongCloud>(RongCloud.class, false) {
                    @Override
                    public void onComplete(RongCloud response) {
                        if (isDestroyed() || response == null) return;
                        String token = response.getToken();
                        User user = Disk.getUser();
                        user.setChat_token(token);
                        Disk.putUser(user);
                        connectToRongCloud(token);
                    }

                    @Override
                    public void onError(String error) {
                        // Errors only go to the base listener; no retry follows.
                        super.onError(error);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        unregisterBus();
        super.onDestroy();
    }

    /**
     * Slides the bar down from rest by the 60 dp distance over DURATION; ShowMenuEvent runs the
     * reverse, and since each starts from a fixed value, an interrupted slide jumps to that value
     * first.
     */
    public void onEvent(HideMenuEvent e) {
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y, 0, getTranslation());
        moveDown.setDuration(DURATION);
        moveDown.start();
    }

    public void onEvent(ShowMenuEvent e) {
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y, getTranslation(), 0);
        moveUp.setDuration(DURATION);
        moveUp.start();
    }

    public void onEvent(KickOutEvent e) {
        // Title is empty; only the message is shown.
        DialogHelper.showDialog(this, "", "You got kicked out by the broadcaster");
    }

    /**
     * The 60 dp slide distance converted to pixels by AppUtils.dpToPx.
     */
    private int getTranslation() {
        return AppUtils.dpToPx(getContext(), 60);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @OnClick(R.id.tab_play)
    public void play() {
        // Taps on an already current tab are ignored, avoiding repeat transactions and bounces.
        if (!onPlaySelected) {
            onPlaySelected = true;
            switchFragment(MAIN);
            toggleButton();
        }
    }

    @OnClick(R.id.tab_profile)
    public void profile() {
        // Mirror of play: acts only when leaving the play tab.
        if (onPlaySelected) {
            onPlaySelected = false;
            switchFragment(PROFILE);
            toggleButton();
        }
    }


    private void switchFragment(String which) {
        // Shows the target before hiding the other; an unknown tag does nothing.
        switch (which) {
            case MAIN:
                showMainFragment();
                hideProfileFragment();
                break;
            case PROFILE:
                showProfileFragment();
                hideMainFragment();
                break;
        }
    }


    private void showMainFragment() {
        // The first add of the main fragment skips getTransaction, so it has no fade; later shows
        // fade in.
        Fragment targetFragment = fragmentManager.findFragmentByTag(MAIN);
        if (targetFragment == null) {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.container, new MainFragment(), MAIN)
                    .commit();
        } else {
            showFragment(targetFragment);
        }
    }

    private void hideMainFragment() {
        hideFragment(findFragmentByTag(MAIN));
    }

    private void showProfileFragment() {
        // The profile fragment is added only on its first visit; later visits show the retained
        // instance, keeping its state.
        Fragment targetFragment = findFragmentByTag(PROFILE);
        if (targetFragment == null) {
            getTransaction()
                    .add(R.id.container, new ProfileFragment(), PROFILE)
                    .commit();
        } else {
            showFragment(targetFragment);
        }
    }

    private void hideProfileFragment() {
        hideFragment(findFragmentByTag(PROFILE));
    }

    private void showFragment(Fragment fragment) {
        // Null occurs when hiding a fragment never added, e.g. the profile fragment on the first
        // switch to MAIN.
        if (fragment != null) {
            getTransaction().show(fragment).commit();
        }
    }

    private void hideFragment(Fragment fragment) {
        if (fragment != null) {
            getTransaction().hide(fragment).commit();
        }
    }

    /**
     * Each call opens a new transaction with fade-in and fade-out animations; the caller commits
     * it.
     */
    private FragmentTransaction getTransaction() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
        return transaction;
    }

    private Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }


    private void toggleButton() {
        // Both icons are set so exactly one is selected, then only the newly selected one bounces.
        playIV.setSelected(onPlaySelected);
        profileIV.setSelected(!onPlaySelected);
        if (onPlaySelected) {
            playAnimationOn(playIV);
        } else {
            playAnimationOn(profileIV);
        }
    }

    /**
     * Grows the view on both axes together, then shrinks it back; setDuration on the outer set
     * applies to each phase, so a bounce takes about 300 ms.
     */
    private void playAnimationOn(View view) {
        ObjectAnimator scaleBigX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, MAX_SCALE);
        ObjectAnimator scaleBigY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, MAX_SCALE);
        AnimatorSet scaleBig = new AnimatorSet();
        scaleBig.playTogether(scaleBigX, scaleBigY);

        ObjectAnimator scaleSmallX = ObjectAnimator.ofFloat(view, View.SCALE_X, MAX_SCALE, 1.0f);
        ObjectAnimator scaleSmallY = ObjectAnimator.ofFloat(view, View.SCALE_Y, MAX_SCALE, 1.0f);
        AnimatorSet scaleSmall = new AnimatorSet();
        scaleSmall.playTogether(scaleSmallX, scaleSmallY);

        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playSequentially(scaleBig, scaleSmall);
        bouncer.setDuration(150);
        bouncer.setInterpolator(INTERPOLATOR);
        bouncer.start();
    }

    @OnClick(R.id.tab_live)
    public void live() {
        // If PermissionUtils reports any of camera, audio or storage still to request, all three
        // are requested; otherwise the live screen opens.
        if (PermissionUtils.shouldRequestPermission(getContext(), Manifest.permission.CAMERA)
                || PermissionUtils.shouldRequestPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                || PermissionUtils.shouldRequestPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission();
        } else {
            startActivity(NewLiveActivity.class);
        }
    }

    private void requestPermission() {
        // A grant opens the live screen, while a denial leaves the user on this screen.
        PermissionUtils.requestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void permissionGranted() {
                        startActivity(NewLiveActivity.class);
                    }

                    @Override
                    public void permissionDenied() {
                        //doNothing
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every result unchanged to PermissionUtils, which was given the callback in
        // requestPermission.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Runs LiveKit.connect through an AsyncTask with the token as its only parameter; callbacks
     * use the outer activity's retryCount and token request.
     */
    private class ConnectTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            String token = params[0];
            Logger.d("Connect to RongCloud");
            LiveKit.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // Rejections one to three each request a new token; the fourth raises the
                    // count to 4 and stops the loop.
                    retryCount++;
                    if (retryCount <= 3) {
                        Logger.d("Token incorrect, request another:");
                        requestAnotherToken();
                    }
                }

                @Override
                public void onSuccess(String s) {
                    Logger.d("Connected to Rong Cloud");
                    // Only after a successful connection does LiveKit learn the current user.
                    LiveKit.setCurrentUser(getUserInfo());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Other connection errors are only logged, with no retry.
                    Logger.e("Connecting error: " + errorCode);
                }
            });
            return null;
        }
    }

}
