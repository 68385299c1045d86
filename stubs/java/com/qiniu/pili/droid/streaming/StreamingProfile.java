/*
 * Every setter returns this unchanged, so a built profile holds nothing to read back; the real SDK
 * keeps them for publishing.
 */
package com.qiniu.pili.droid.streaming;

// Part of the Qiniu streaming stand-in (see MediaStreamingManager): takes the publishing settings;
// the stand-in publishes nothing, so none of them is used (the DnsManager is never asked).

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

public class StreamingProfile {

    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    public static class Stream {
        public Stream(JSONObject json) {
        }
    }

    public static class StreamStatusConfig {
        public StreamStatusConfig(int intervalSeconds) {
        }
    }

    public static class SendingBufferProfile {
        public SendingBufferProfile(float low, float high, float durationLimit, long lowThresholdTimeout) {
        }
    }

    public StreamingProfile setStream(Stream stream) {
        return this;
    }

    public StreamingProfile setAdaptiveBitrateEnable(boolean enable) {
        return this;
    }

    public StreamingProfile setVideoQuality(int quality) {
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    public StreamingProfile setDnsManager(DnsManager dnsManager) {
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        return this;
    }
}
