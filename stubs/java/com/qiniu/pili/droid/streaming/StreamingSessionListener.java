package com.qiniu.pili.droid.streaming;

// Part of the Qiniu streaming stand-in (see MediaStreamingManager): the stand-in has no camera,
// audio or network session, so it never calls these.

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {

    Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes);

    boolean onRecordAudioFailedHandled(int code);

    boolean onRestartStreamingHandled(int code);
}
