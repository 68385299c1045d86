package com.qiniu.pili.droid.streaming;

// Part of the Qiniu streaming stand-in (see MediaStreamingManager).

public interface StreamingStateChangedListener {

    void onStateChanged(StreamingState state, Object extra);
}
