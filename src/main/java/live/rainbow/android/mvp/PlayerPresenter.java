/*
 * Manages a single PLMediaPlayer for a player view and posts room actions to the server.
 * setupMediaPlayer creates the player once and attaches its listeners. reconnectMediaPlayer resets
 * the existing player and prepares it again with a new path. releasePlayer frees the player.
 * Preparation is asynchronous: the prepared listener starts playback, and error and info events
 * reach the view only as integer codes. quitRoom and sendLike post the live id and take no action
 * on the reply.
 */
package live.rainbow.android.mvp;

import android.text.TextUtils;
import android.view.SurfaceView;

import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.PLMediaPlayer;
import com.dradetro.reusable.mvp.BasePresenter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import live.rainbow.android.helper.Clock;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class PlayerPresenter extends BasePresenter<PlayerView> {

    /**
     * Every method and listener shares this field. It is null before the first setup and after
     * releasePlayer, and setupMediaPlayer checks it to decide between creating a player and only
     * rebinding the surface.
     */
    private PLMediaPlayer mediaPlayer;

    public PlayerPresenter(PlayerView view) {
        super(view);
    }

    /**
     * If a player already exists, only the display surface is rebound, and videoPath is ignored.
     * With an empty path the player is created and given listeners but never prepared, so a later
     * reconnectMediaPlayer can start it.
     */
    public void setupMediaPlayer(SurfaceView surfaceView, String videoPath) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        } else {
            // Any of the four caught exceptions is only printed. If it comes after construction,
            // for example from setDataSource, the field keeps a player that was created but never
            // prepared.
            try {
                mediaPlayer = new PLMediaPlayer(getContext());
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.setOnPreparedListener(onPreparedListener);
                mediaPlayer.setOnInfoListener(onInfoListener);
                mediaPlayer.setOnErrorListener(onErrorListener);
                if (!TextUtils.isEmpty(videoPath)) {
                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.prepareAsync();
                    // Timing starts here, and the prepared listener calls Clock.stop once
                    // preparation completes.
                    Clock.start("Prepare MediaPlayer");
                } else {
                    Logger.e("Video path is empty!");
                }
            } catch (IOException | IllegalStateException | SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the path is empty or no player exists, so setupMediaPlayer must run first.
     * reset clears the previous source before a new one is set, and the display is attached again
     * after the reset.
     */
    public void reconnectMediaPlayer(SurfaceView surfaceView, String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.setDisplay(surfaceView.getHolder());
                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.prepareAsync();
                }
            } catch (IOException | IllegalStateException | SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is cleared here, so a later setupMediaPlayer call creates a new player.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Posts live_id to the quit endpoint. The empty onComplete means the reply is not used.
     */
    public void quitRoom(int liveId) {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.QUIT_LIVE))
                .params(ParamBuilder.prepare()
                        .addParam("live_id", liveId)
                        .build())
                .build()
                .execute(new ResponseListener<Response>(Response.class, false) {
                    @Override
                    public void onComplete(Response response) {

                    }
                });
    }

    /**
     * Posts live_id to the like endpoint and, like quitRoom, ignores the reply body.
     */
    public void sendLike(int liveId) {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.SEND_LIKE))
                .params(ParamBuilder.prepare()
                        .addParam("live_id", liveId)
                        .build())
                .build()
                .execute(new ResponseListener<Response>(Response.class) {
                    @Override
                    public void onComplete(Response response) {

                    }
                });
    }

    /**
     * Runs when prepareAsync finishes, whether it was called from setup or reconnect. It starts
     * playback through the field rather than the argument, so the field must still point at the
     * player being prepared.
     */
    private PLMediaPlayer.OnPreparedListener onPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            Clock.stop();
            mediaPlayer.start();
        }
    };

    /**
     * Returning true reports the error as handled here, and the view decides what to do with
     * errorCode.
     */
    private PLMediaPlayer.OnErrorListener onErrorListener = (mp, errorCode) -> {
        view.onPlayerError(errorCode);
        return true;
    };

    /**
     * Only the what code is passed to the view, and extra is dropped.
     */
    private PLMediaPlayer.OnInfoListener onInfoListener = (mp, what, extra) -> {
        view.onPlayerInfo(what);
        return true;
    };
}
