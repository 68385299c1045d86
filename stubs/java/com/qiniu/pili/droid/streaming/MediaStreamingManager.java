package com.qiniu.pili.droid.streaming;

// Stand-in for Qiniu's streaming SDK (PLDroidMediaStreaming): no camera, encoder or publishing on
// this host, and nothing is sent anywhere (the profile's DnsManager is never asked). It reports
// the states a session goes through and keeps the camera facing it is given.

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StreamingStateChangedListener stateListener;
    private CameraStreamingSetting cameraSetting;
    private boolean prepared;
    private boolean streaming;

    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView surfaceView) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    /**
     * The stand-in has no preview sizes, audio recorder or network session to report on.
     */
    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting;
        prepared = true;
        return true;
    }

    /**
     * Opens the "camera": PREPARING, then READY.
     */
    public void resume() {
        if (prepared) {
            report(StreamingState.PREPARING);
            report(StreamingState.READY);
        }
    }

    public void pause() {
        streaming = false;
    }

    /**
     * May be called off the main thread: CONNECTING, then STREAMING.
     */
    public boolean startStreaming() {
        if (!prepared) {
            return false;
        }
        streaming = true;
        report(StreamingState.CONNECTING);
        report(StreamingState.STREAMING);
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    public void destroy() {
        prepared = false;
        streaming = false;
        stateListener = null;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facing) {
        cameraSetting.setCameraFacingId(facing);
        return true;
    }

    /**
     * The front camera has no light.
     */
    public boolean turnLightOn() {
        return cameraSetting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    public boolean turnLightOff() {
        return true;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE filter) {
    }

    private void report(StreamingState state) {
        handler.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChanged(state, null);
            }
        });
    }
}
