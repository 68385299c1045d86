/*
 * Runs a broadcaster's live push session: onCreate binds views, then feeds the saved live model's
 * publish JSON into a streaming profile, camera and microphone settings, and prepares a
 * MediaStreamingManager. The manager's state listener starts a StreamingTask on READY, which plays
 * a countdown and starts streaming off the UI thread; the first STREAMING event sets isStreaming
 * and starts a network-speed readout. A disconnect either asks the base class to check the
 * broadcaster status, with broadcasterStillOnline restarting the push, or sets a flag that
 * restarts it on network reconnect. Camera, flash and beauty choices from the CameraWindow are
 * stored in fields and applied by posted tasks. Ending the broadcast posts to the end-live
 * endpoint, stores the returned achievement, stops streaming and opens the achievement screen.
 */
package live.rainbow.android.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.dradetro.reusable.network.NetworkUtils;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.custom.CountDownAnimation;
import live.rainbow.android.data.Disk;
import live.rainbow.android.data.NetworkSpeedManager;
import live.rainbow.android.helper.LiveKit;
import live.rainbow.android.model.Achievement;
import live.rainbow.android.model.Broadcaster;
import live.rainbow.android.model.OfflineInfo;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.view.CameraWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamingActivity extends BaseLiveActivity {

    AspectFrameLayout aspectFrameLayout;
    GLSurfaceView surfaceView;

    MediaStreamingManager streamingManager;
    private List<String> infoList;

    private View countDownView;
    private TextView countDownTextView;
    private boolean hasPlayAnimation;

    private ImageView cameraIcon;
    private CameraWindow cameraWindow;
    private boolean cameraWindowIsShowing;
    private NetworkSpeedManager speedManager;
    private TextView speedTV;
    private String backgroundImage;

    private boolean isStreaming;
    private boolean streamingHasInterrupted;

    private StreamingProfile streamingProfile;
    private CameraStreamingSetting cameraStreamingSetting;
    private MicrophoneStreamingSetting microphoneStreamingSetting;
    private JSONObject jsonObject;

    private boolean frontCamera;
    private boolean beautyIsOn = true;
    private boolean flashIsOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The state listener echoes any state named here in speedTV; STREAMING is listed but takes
        // its own branch there and is never echoed by that check.
        String[] info = new String[]{"PREPARING", "READY", "CONNECTING", "STREAMING", "CONNECTED", "DISCONNECTED", "IOERROR"};
        infoList = Arrays.asList(info);

        // setupViews must run first, because broadcasterIsOnline ends in setupStreamingManager,
        // which reads aspectFrameLayout and surfaceView.
        setupViews();
        // 开始播
        broadcasterIsOnline(Disk.getLiveModel());

        // Arms a one-shot watchdog that fires 30 seconds after creation.
        checkStreamingStatus();
    }

    private void startSpeedManager() {
        speedManager = new NetworkSpeedManager();
        // Each reported speed becomes the label text, e.g. a speed of 128 shows "128 kb/s".
        speedManager.setSpeedListener(speed -> speedTV.setText(speed + " kb/s"));
        speedManager.start();
    }

    private void checkStreamingStatus() {
        postDelayed(() -> {
            Logger.d("Checking Streaming Status: " + isStreaming);
            // If the first STREAMING event has not arrived by now, a dialog reports the failure
            // and its positive button closes the activity; otherwise nothing happens.
            if (!isStreaming) {
                DialogHelper.showDialog(getContext(), "", getString(R.string.can_not_streaming), new DialogHelper.ClickListener() {
                    @Override
                    public void onPositiveClicked() {
                        finish();
                    }
                });
            }
        }, 30 * 1000);
    }

    @Override
    public void onJoinedChatRoom() {
        // Starts the heartbeat loop once the room exists to receive it.
        post(heartbeat);

        TextMessage textMessage = TextMessage.obtain(getString(R.string.broadcasting_warning));
        // The warning is attributed to a "system" user with no portrait, so it reads as a system
        // notice in the chat list.
        textMessage.setUserInfo(new UserInfo("system", "system", null));
        addMessageToChatRoom(textMessage);
    }

    private void setupViews() {
        aspectFrameLayout = (AspectFrameLayout) findViewById(R.id.aspect_frame_layout);
        surfaceView = (GLSurfaceView) findViewById(R.id.gl_surface_view);
        countDownView = findViewById(R.id.count_down);
        countDownTextView = (TextView) findViewById(R.id.count_down_text);
        cameraIcon = (ImageView) findViewById(R.id.camera);
        speedTV = (TextView) findViewById(R.id.speed);
    }

    /**
     * Sends an empty information notification through LiveKit and reposts itself 2000 ms later, so
     * one post keeps it repeating every two seconds.
     */
    private Runnable heartbeat = new Runnable() {
        public void run() {
            LiveKit.sendMessage(InformationNotificationMessage.obtain(""));
            postDelayed(this, 2000);
        }
    };

    /**
     * Reads frontCamera when it runs, not when posted, so the callback must set the field before
     * posting.
     */
    private Runnable switchCameraTask = () -> {
        if (frontCamera) {
            streamingManager.switchCamera(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
        } else {
            streamingManager.switchCamera(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
        }
    };

    private Runnable toggleFlashTask = () -> {
        if (flashIsOn)
            streamingManager.turnLightOn();
        else
            streamingManager.turnLightOff();
    };

    private Runnable toggleBeautyTask = () -> {
        streamingManager.setVideoFilterType(
                beautyIsOn ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY
                        : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
    };

    /**
     * Each toggle stores the new value in an activity field, then posts the matching task, which
     * reads that field when it runs.
     */
    private CameraWindow.CameraCallback cameraCallback = new CameraWindow.CameraCallback() {

        @Override
        public void toggleCamera(boolean frontCamera) {
            StreamingActivity.this.frontCamera = frontCamera;
            post(switchCameraTask);
        }

        @Override
        public void toggleBeauty(boolean beauty) {
            beautyIsOn = beauty;
            post(toggleBeautyTask);
        }

        @Override
        public void toggleFlash(boolean flash) {
            flashIsOn = flash;
            post(toggleFlashTask);
        }

    };

    @OnClick(R.id.camera)
    public void toggleCameraMenu() {
        // Relies on cameraWindowIsShowing, which the dismiss listener clears only after a delay.
        if (cameraWindowIsShowing) hideCameraWindow();
        else showCameraWindow();
    }

    public void showCameraWindow() {
        if (!cameraWindowIsShowing) {
            // The window and its listeners are created on first use and reused afterwards.
            if (cameraWindow == null) {
                cameraWindow = new CameraWindow(this);
                // The flag is cleared 200 ms after dismissal rather than at once, so a toggle
                // within that span still takes the hide branch instead of reopening the window.
                cameraWindow.setOnDismissListener(() -> postDelayed(
                        () -> cameraWindowIsShowing = false, 200));
                cameraWindow.setCameraCallback(cameraCallback);
            }
            cameraWindow.show(cameraIcon);
            cameraWindowIsShowing = true;
        }
    }

    private void hideCameraWindow() {
        // Only dismisses; the flag is cleared by the dismiss listener set in showCameraWindow.
        if (cameraWindowIsShowing && cameraWindow != null)
            cameraWindow.dismiss();
    }

    @Override
    public void broadcasterIsOnline(Broadcaster stream) {
        super.broadcasterIsOnline(stream);

        liveId = stream.getLiveId();
        joinChatRoom(stream.getUser_id());
        backgroundImage = stream.getImage();

        // This order is required: the profile builds its stream from jsonObject, and
        // prepareStreamingManager hands the profile and both settings to prepare.
        setupJson(stream.getPublish_json());
        setupStreamingProfile();
        setupStreamingSettings();
        setupStreamingManager();

    }

    /**
     * View updates here are wrapped in runOnUiThread so they run on the UI thread whichever thread
     * delivers the state event.
     */
    @Deprecated
    private StreamingStateChangedListener streamingStateChangedListener = (streamingState, o) -> {

        String info = streamingState.toString();

        if (!info.equals("STREAMING")) {
            if (infoList.contains(info))
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        speedTV.setText(info);
                    }
                });
            Logger.d(info);
        }


        switch (streamingState) {
            case READY:
                // Every READY event starts a fresh StreamingTask.
                new StreamingTask().execute();
                break;
            case STREAMING:
                // isStreaming is never set back to false, so only the first STREAMING event
                // updates the label and starts the speed manager.
                if (isStreaming)
                    break;
                Logger.d("STREAMING");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        speedTV.setText("STREAMING");
                        // The speed readout starts one second after the label switches to
                        // STREAMING.
                        postDelayed(() -> startSpeedManager(), 1000);
                    }
                });
                isStreaming = true;
                break;
            // DISCONNECTED and IOERROR are handled the same way, through onDisconnected.
            case DISCONNECTED:
                Logger.d(info);
                onDisconnected();
                break;
            case IOERROR:
                Logger.d(info);
                onDisconnected();
                break;
        }
    };

    private StreamingSessionListener streamingSessionListener = new StreamingSessionListener() {
        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            return null;
        }

        @Override
        public boolean onRecordAudioFailedHandled(int i) {
            return false;
        }

        @Override
        public boolean onRestartStreamingHandled(int i) {
            // A restart request from the library goes through the same disconnect handling and is
            // reported as handled.
            onDisconnected();
            return true;
        }

    };

    /**
     * On malformed JSON the error is only logged, and jsonObject keeps its previous value (null on
     * the first call), which setupStreamingProfile then passes to the stream.
     */
    private void setupJson(String json) {
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    private void setupStreamingProfile() {
        streamingProfile = new StreamingProfile();

        StreamingProfile.Stream stream = new StreamingProfile.Stream(jsonObject);

        streamingProfile.setStream(stream);
        streamingProfile.setAdaptiveBitrateEnable(true);
        streamingProfile.setVideoQuality(20)
                .setAudioQuality(20)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setDnsManager(getDnsManager())
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

    }

    private void setupStreamingSettings() {
        cameraStreamingSetting = new CameraStreamingSetting();
        // The video filter starts as beauty, matching beautyIsOn's initial true.
        cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setCameraFacingId(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)
                .setBuiltInFaceBeautyEnabled(true)
                .setResetTouchFocusDelayInMs(3000)
                .setFrontCameraMirror(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.8f, 0.8f, 0.1f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

        microphoneStreamingSetting = new MicrophoneStreamingSetting();
        microphoneStreamingSetting.setBluetoothSCOEnabled(false);

    }

    private void setupStreamingManager() {
        aspectFrameLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);

        streamingManager = new MediaStreamingManager(this, aspectFrameLayout, surfaceView);
        streamingManager.setStreamingStateListener(streamingStateChangedListener);
        streamingManager.setStreamingSessionListener(streamingSessionListener);

        prepareStreamingManager();
    }

    private void prepareStreamingManager() {
        streamingManager.prepare(cameraStreamingSetting, microphoneStreamingSetting, streamingProfile);
    }

    /**
     * Three resolvers are passed in order: DnspodFree, the system resolver, then one at a fixed
     * address; if building the last one throws, its slot stays null.
     */
    private DnsManager getDnsManager() {
        IResolver r0 = new DnspodFree();
        IResolver r1 = AndroidDnsServer.defaultResolver();
        IResolver r2 = null;
        try {
            r2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r0, r1, r2});
    }

    @Override
    public int getContentView() {
        return R.layout.activity_streaming;
    }

    /**
     * 推流的异步任务
     */
    class StreamingTask extends AsyncTask<Void, Void, Void> {

        /**
         * Instances are created only inside this activity: on READY, on network reconnect and when
         * the broadcaster is still online.
         */
        private StreamingTask() {
        }

        @Override
        protected void onPreExecute() {
            // The countdown plays while doInBackground starts the push.
            runOnUiThread(() -> playCountDownAnimation());
        }

        @Override
        protected Void doInBackground(Void... params) {
            // startStreaming runs on the background thread so the UI thread is not blocked while
            // it connects.
            streamingManager.startStreaming();
            return null;
        }
    }

    /**
     * 开播倒计时动画
     */
    private void playCountDownAnimation() {
        // hasPlayAnimation is set only 500 ms after "GO" appears, so restarts after that skip the
        // countdown.
        if (!hasPlayAnimation) {
            countDownView.setVisibility(View.VISIBLE);
            // Counts from 3 on countDownTextView, using the animation set built below.
            CountDownAnimation countDownAnimation = new CountDownAnimation(countDownTextView, 3);
            // Shrinks from full size to zero around the view centre while the alpha animation
            // fades from opaque to clear; passing false to AnimationSet lets each keep its own
            // interpolator.
            Animation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);

            countDownAnimation.setAnimation(animationSet);
            // When the count ends, shows "GO" at size 40, then 500 ms later shrinks the whole
            // overlay to zero and hides it when that animation ends.
            countDownAnimation.setCountDownListener(animation -> {
                countDownTextView.setVisibility(View.VISIBLE);
                countDownTextView.setTextSize(40);
                countDownTextView.setText("GO");
                postDelayed(() -> {
                    countDownView.animate().scaleX(0f).scaleY(0f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            countDownView.setVisibility(View.GONE);
                        }
                    }).start();
                    hasPlayAnimation = true;
                }, 500);
            });
            countDownAnimation.start();
        }
    }

    private void onDisconnected() {
        // With a network, the base class re-checks the broadcaster, and broadcasterStillOnline
        // restarts the push; without one, the restart waits for onNetworkReconnected.
        if (NetworkUtils.networkIsConnected()) post(() -> checkBroadcasterStatus());
        else streamingHasInterrupted = true;
    }

    @Override
    public void onNetworkReconnected() {
        super.onNetworkReconnected();
        if (streamingHasInterrupted) {
            new StreamingTask().execute();
            // Clearing the flag stops a later reconnect event from starting a second task for the
            // same interruption.
            streamingHasInterrupted = false;
        }
    }

    @Override
    public void broadcasterStillOnline() {
        // Called after a status check shows the live is still on, and restarts the push.
        new StreamingTask().execute();
    }

    @Override
    public void broadcasterIsOffline(OfflineInfo offlineInfo) {

    }

    @Override
    public void broadcasterStatusOnError(String error) {

    }

    @Override
    public void childBackPressed() {
        // Back press and the close button both go through the confirmation dialog before ending
        // the live.
        doTerminate();
    }

    @Override
    public void onCloseClicked() {
        doTerminate();
    }

    private void doTerminate() {
        DialogHelper.showDialog(getContext(), "", getString(R.string.end_broadcast),
                getString(R.string.yes), new DialogHelper.ClickListener() {
                    @Override
                    public void onPositiveClicked() {
                        terminateStreaming();
                    }
                });
    }

    private void terminateStreaming() {
        // Posts live_id to the end-live endpoint and expects an Achievement back.
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.END_LIVE))
                .params(ParamBuilder.prepare().addParam("live_id", liveId).build())
                .build()
                .execute(new ResponseListener<Achievement>(Achievement.class) {
                    @Override
                    public void onStart() {
                        DialogHelper.showProgress(getContext(), getString(R.string.terminating));
                    }

                    @Override
                    public void onComplete(Achievement bean) {
                        DialogHelper.hideProgress();
                        Disk.putAchievement(bean);
                        // The no-op listener replaces the real one, so state events raised while
                        // stopping no longer reach onDisconnected or start a StreamingTask.
                        streamingManager.setStreamingStateListener((streamingState, o) -> {
                        });
                        streamingManager.stopStreaming();
                        // Finishing before starting the achievement screen keeps this activity out
                        // of the back stack.
                        finish();
                        showAchievement();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure the stream keeps running and only the progress dialog is
                        // hidden, so the user can try ending again.
                        super.onError(errorMsg);
                        Tip.show(errorMsg);
                        DialogHelper.hideProgress();
                    }
                });
    }

    final void showAchievement() {
        Intent intent = new Intent(this, AchievementActivity.class);
        // The achievement screen receives the live id under the "id" key.
        intent.putExtra("id", liveId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // speedManager exists only if a STREAMING event arrived.
        if (speedManager != null)
            speedManager.stop();

        streamingManager.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The streaming manager is resumed and paused together with the activity.
        streamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        streamingManager.pause();
    }

    @Override
    public void popupBroadcaster(int userId) {
        // The isAdded check keeps a second tap from showing the same dialog fragment again while
        // it is already attached.
        if (!getUserDialog().isAdded())
            getUserDialog().popupAndShowBroadcasterInfo(
                    getSupportFragmentManager(), userId, this);
    }

    @Override
    public void popupUser(int userId) {
        if (!getUserDialog().isAdded())
            getUserDialog().popupByBroadcaster(
                    getSupportFragmentManager(), userId, this);
    }
}
