package com.qiniu.pili.droid.streaming;

// Part of the Qiniu streaming stand-in (see MediaStreamingManager).

public enum StreamingState {
    PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN, DISCONNECTED, IOERROR
}
