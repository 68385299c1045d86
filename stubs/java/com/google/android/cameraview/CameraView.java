package com.google.android.cameraview;

// Stand-in for Google's CameraView sample library (not on Maven Central): there is no camera on
// this host, so the preview is a plain dark area while started.

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setBackgroundColor(Color.DKGRAY);
    }

    public void stop() {
        setBackgroundColor(Color.TRANSPARENT);
    }
}
