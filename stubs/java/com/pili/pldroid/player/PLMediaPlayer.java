/*
 * Listener calls are posted to the main looper, never made inside the call.
 */
package com.pili.pldroid.player;

// Stand-in for Qiniu's player (PLDroidPlayer): it has no decoder here and renders nothing. It takes
// the URL and the surface and reports like the player: prepared, then, once started, the first
// frame (info 3); a URL it cannot open is an IO error (-5).

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int ERROR_CODE_IO_ERROR = -5;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri source;
    private boolean prepared;
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    public PLMediaPlayer(Context context) {
    }

    /**
     * The surface is ignored; the real player draws frames into it.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setDataSource(String path) throws IOException {
        if (source != null) {
            throw new IllegalStateException("Data source already set; call reset() first");
        }
        source = Uri.parse(path);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void prepareAsync() {
        if (source == null) {
            throw new IllegalStateException("No data source");
        }
        final Uri preparing = source;
        handler.post(() -> {
            if (preparing != source) {
                return;
            }
            // Only a missing scheme or path fails; nothing is opened, so a well-formed but
            // unreachable URL still prepares, unlike the real player.
            if (preparing.getScheme() == null || preparing.getPath() == null) {
                if (onErrorListener != null) {
                    onErrorListener.onError(this, ERROR_CODE_IO_ERROR);
                }
            } else {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(this);
                }
            }
        });
    }

    public void start() {
        if (!prepared) {
            throw new IllegalStateException("Not prepared");
        }
        final Uri playing = source;
        handler.post(() -> {
            if (playing == source && onInfoListener != null) {
                onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
    }

    public void reset() {
        source = null;
        prepared = false;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onInfoListener = null;
        onErrorListener = null;
    }
}
