/*
 * Plays a live broadcast for a viewer. It takes the live id from a deep link or from intent
 * extras, requests the broadcaster once the video surface exists, and hands the stream URL to
 * PlayerPresenter when the broadcaster is online. Player errors and buffering lead to broadcaster
 * status checks, which either reconnect the player or leave the cover view showing an error.
 * liveId, videoPath and the flags isPlaying and liveHasInterrupted are shared across these
 * callbacks.
 */
package live.rainbow.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.network.NetworkUtils;
import com.dradetro.reusable.utils.DialogHelper;
import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.PLMediaPlayer;

import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import live.rainbow.android.R;
import live.rainbow.android.custom.SurfaceAdapter;
import live.rainbow.android.data.Disk;
import live.rainbow.android.helper.LiveKit;
import live.rainbow.android.model.Broadcaster;
import live.rainbow.android.model.OfflineInfo;
import live.rainbow.android.model.User;
import live.rainbow.android.mvp.PlayerPresenter;
import live.rainbow.android.mvp.PlayerView;
import live.rainbow.android.ui.UserDialog;
import live.rainbow.android.ui.view.CoverView;

/**
 * play broadcast
 */
public class PlayerActivity extends BaseLiveActivity implements PlayerView {

    @Bind(R.id.surface_view) SurfaceView surfaceView;
    @Bind(R.id.cover_view) CoverView coverView;
    private static final String BROADCASTER_OFFLINE = "This broadcaster is offline now, please come and check later";
    private PlayerPresenter playerPresenter;
    private String videoPath;
    /**
     * Set when an IO error arrives while the network is down, so that onNetworkReconnected
     * reconnects the player once and then clears it.
     */
    private boolean liveHasInterrupted;
    private boolean isPlaying;
    /**
     * A deep link carries no cover image, so this flag makes broadcasterIsOnline load the
     * background from the broadcaster avatar instead.
     */
    private boolean fromDeepLink = false;

    @Override public int getContentView() {
        return R.layout.activity_live;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        playerPresenter = new PlayerPresenter(this);
        Intent intent = getIntent();
        String playAction = intent.getAction();
        Uri playData = intent.getData();
        // A VIEW intent with data is a deep link. The live id is the last path segment, so a path
        // ending in "/123" gives liveId 123. A missing path or a non-numeric segment leaves liveId
        // 0, a live the server does not know, so the room shows that error.
        if (!TextUtils.isEmpty(playAction) && playAction
            .equals(Intent.ACTION_VIEW) && playData != null) {
            String path = playData.getPath() == null ? "" : playData.getPath();
            try {
                // With no slash in the path, lastIndexOf gives -1 and the whole path is parsed.
                liveId = Integer.parseInt(path.substring(path.lastIndexOf("/") + 1));
            } catch (NumberFormatException e) {
                Logger.e(e.getMessage());
            }
            fromDeepLink = true;
        } else {
            // Without the id extra, liveId becomes 0. The image extra sets the cover background at
            // once, before the broadcaster is known.
            liveId = intent.getIntExtra("id", 0);
            coverView.loadBackground(intent.getStringExtra("image"));
        }
        // The broadcaster request waits until the surface exists, so a later setupMediaPlayer call
        // gets a surface that is ready.
        surfaceView.getHolder().addCallback(new SurfaceAdapter() {
            @Override public void surfaceCreated(SurfaceHolder holder) {
                requestBroadcasterAndAudiences(liveId);
            }
        });

        // Closing the cover quits the room at once, without the confirmation that childBackPressed
        // asks for.
        coverView.setOnCloseListener(new CoverView.OnCloseListener() {
            @Override public void onClose() {
                quitRoom();
            }
        });
        checkPlayingStatus();
    }

    /**
     * Runs one check 30 * 1000 = 30000 ms after onCreate. If no frame has rendered by then, the
     * cover shows the offline text. The check is not cancelled when playback starts; it just finds
     * isPlaying true.
     */
    private void checkPlayingStatus() {
        postDelayed(new Runnable() {
            @Override public void run() {
                if (!isPlaying) {
                    coverView.showError(BROADCASTER_OFFLINE);
                }
            }
        }, 30*1000);
    }

    @Override public void broadcasterIsOnline(Broadcaster model) {
        super.broadcasterIsOnline(model);
        if (fromDeepLink) {
            coverView.loadBackground(broadcaster.getAvatar());
        }
        // videoPath is kept so that reconnectMediaPlayer can restart the same stream later.
        videoPath = model.getLive_url();
        joinChatRoom(model.getUser_id());
        playerPresenter.setupMediaPlayer(surfaceView, videoPath);
    }

    /**
     * The offline info is saved to Disk before the banned or ended screen starts, and this screen
     * is finished, so it is left off the back stack.
     */
    @Override public void broadcasterIsOffline(OfflineInfo offlineInfo) {
        Disk.putOfflineInfo(offlineInfo);
        if (offlineInfo.wasBanned()) {
            startActivityWithoutAnimation(BandedActivity.class);
        } else {
            startActivityWithoutAnimation(EndedActivity.class);
        }
        finish();
    }

    /**
     * Sends an empty notification to the chat room, then reschedules itself 2000 ms later than the
     * last time. The first run is immediate, and later runs follow after 2000, 4000, 6000 ms and
     * so on.
     */
    private final Runnable heartbeat = new Runnable() {
        @Override public void run() {
            LiveKit.sendMessage(InformationNotificationMessage.obtain(""));
            heartbeatDuration = heartbeatDuration + 2000;
            postDelayed(this, heartbeatDuration);
        }
    };
    private long heartbeatDuration;

    /**
     * Starts the heartbeat, marks the stored user as a joined audience member, and adds the
     * broadcasting warning under a system user info.
     */
    @Override public void onJoinedChatRoom() {
        post(heartbeat);
        User user = Disk.getUser();
        audienceStatusChanged(user.toUserInfo(), true);

        TextMessage broadcastMsg = TextMessage.obtain(getString(R.string.broadcasting_warning));
        broadcastMsg.setUserInfo(new UserInfo("system", "system", null));
        addMessageToChatRoom(broadcastMsg);
    }

    private int likeCount;

    @Override protected void onEmptyAreaSingleClick() {
        triggerLike();
    }

    /**
     * Every tap raises a bubble, but only taps 1, 11, 21 and so on call sendLike. The
     * post-increment tests the old count, so counts 0, 10 and 20 match.
     */
    @OnClick(R.id.trigger_like) public void triggerLike() {
        riseOneBubble();
        if (likeCount++ % 10 == 0) {
            playerPresenter.sendLike(liveId);
        }
    }

    /**
     * The retry click shows progress and asks again for the status of the same liveId.
     */
    @Override public void broadcasterStatusOnError(String error) {
        coverView.showError(error, new View.OnClickListener() {
            @Override public void onClick(View v) {
                coverView.showProgress();
                basePresenter.getBroadcasterStatus(liveId);
            }
        });
    }

    /**
     * With a connection, the broadcaster status decides what happens next; broadcasterStillOnline,
     * for example, reconnects. Without one, playback waits for onNetworkReconnected.
     */
    private void onIOError() {
        if (NetworkUtils.networkIsConnected()) {
            checkBroadcasterStatus();
        } else {
            coverView.showError("Your network is disconnected...");
            liveHasInterrupted = true;
        }
    }

    @Override public void onNetworkReconnected() {
        super.onNetworkReconnected();
        if (liveHasInterrupted) {
            reconnectMediaPlayer();
            liveHasInterrupted = false;
            coverView.dismiss();
        }
    }

    /**
     * The isAdded check keeps a dialog that is showing from being shown again. The follow listener
     * is cleared so that a listener set by popupBroadcaster does not act for this user.
     */
    @Override public void popupUser(int userId) {
        if (!getUserDialog().isAdded()) {
            getUserDialog().popupByUser(getSupportFragmentManager(), userId, this);
            getUserDialog().setFollowStatusChangedListener(null);
        }
    }

    @Override public void popupBroadcaster(int userId) {
        if (!getUserDialog().isAdded()) {
            getUserDialog().setFollowStatusChangedListener(
                new UserDialog.FollowStatusChangedListener() {
                    @Override public void onFollowing(int userId) {
                        followedBroadcaster();
                    }

                    @Override public void onStopFollowing(int userId) {
                        unFollowedBroadcaster();
                    }
                });
            getUserDialog().popupByUser(getSupportFragmentManager(), userId, this);
        }
    }

    @Override public void broadcasterStillOnline() {
        reconnectMediaPlayer();
    }

    private void reconnectMediaPlayer() {
        playerPresenter.reconnectMediaPlayer(surfaceView, videoPath);
    }

    /**
     * Back and the close button both ask for confirmation, and only the positive button quits the
     * room.
     */
    @Override public void childBackPressed() {
        DialogHelper.showDialog(getContext(), "", getString(R.string.quit_broadcast),
            getString(R.string.yes), new DialogHelper.ClickListener() {
                @Override public void onPositiveClicked() {
                    quitRoom();
                }
            });
    }

    @Override public void onCloseClicked() {
        childBackPressed();
    }

    final void quitRoom() {
        playerPresenter.quitRoom(liveId);
        finish();
    }

    /**
     * -2002 is handled the same way as the library's IO error code. Any other code is ignored.
     */
    @Override public void onPlayerError(int error) {
        // player error codes
        switch (error) {
            case -2002:
                onIOError();
                break;
            case -110:
                // timed out
                coverView.showError(BROADCASTER_OFFLINE);
                break;
            case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                onIOError();
                break;
        }
    }

    @Override public void onPlayerInfo(int info) {
        switch (info) {
            case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // video rendering started
                isPlaying = true;
                coverView.dismiss();
                break;
            case 701:
                // buffering started
                checkBroadcasterStatus();
                break;
        }
    }

    @Override protected void onDestroy() {
        playerPresenter.releasePlayer();
        super.onDestroy();
    }
}
