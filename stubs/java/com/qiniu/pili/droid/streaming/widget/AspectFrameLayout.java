package com.qiniu.pili.droid.streaming.widget;

// Part of the Qiniu streaming stand-in (see MediaStreamingManager): the preview's frame; with no
// preview to fit, the show mode changes nothing.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {

    public enum SHOW_MODE {
        FULL
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(SHOW_MODE mode) {
    }
}
