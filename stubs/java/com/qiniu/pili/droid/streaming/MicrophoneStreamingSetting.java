package com.qiniu.pili.droid.streaming;

// Part of the Qiniu streaming stand-in (see MediaStreamingManager): there is no microphone to set.

public class MicrophoneStreamingSetting {

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        return this;
    }
}
