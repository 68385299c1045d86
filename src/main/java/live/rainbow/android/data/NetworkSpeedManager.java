package live.rainbow.android.data;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * Measures this app's upload speed once a second from the system's traffic counters and reports
 * it in kb/s on the main thread.
 */
public class NetworkSpeedManager {

    private static final long INTERVAL = 1000;

    public interface SpeedListener {
        void onSpeed(long speed);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeedListener speedListener;
    private long lastTxBytes;

    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            long txBytes = TrafficStats.getUidTxBytes(Process.myUid());
            if (speedListener != null) {
                speedListener.onSpeed(Math.max(0, txBytes - lastTxBytes) * 1000 / INTERVAL / 1024);
            }
            lastTxBytes = txBytes;
            handler.postDelayed(this, INTERVAL);
        }
    };

    public void setSpeedListener(SpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    /**
     * The first speed is reported one second after start.
     */
    public void start() {
        stop();
        lastTxBytes = TrafficStats.getUidTxBytes(Process.myUid());
        handler.postDelayed(sample, INTERVAL);
    }

    public void stop() {
        handler.removeCallbacks(sample);
    }
}
