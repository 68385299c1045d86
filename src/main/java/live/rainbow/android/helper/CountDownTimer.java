/*
 * Counts down from a duration in fixed steps on a Handler, calling onTick with the time left and
 * onFinish when it runs out. start posts a Runnable that posts itself again, and each run
 * subtracts interval from remainMilles until the value is zero or below.
 */
package live.rainbow.android.helper;

import android.os.Handler;

public abstract class CountDownTimer {


    private long duration;
    private long interval;
    private Handler handler;
    private long remainMilles;

    public CountDownTimer(long duration, long interval) {
        this.duration = duration;
        this.interval = interval;
        // Bound to the constructing thread's Looper, so both callbacks run on that thread.
        handler = new Handler();
        if (duration < interval) throw new IllegalArgumentException("Interval shall not be bigger than Duration");
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        remainMilles = duration;
        // Clears any earlier chain first, so calling start again restarts the count instead of
        // running two at once.
        cancel();
        handler.postDelayed(countDownTask, interval);
        // The first tick reports the full duration at once. With duration 1000 and interval 300,
        // the ticks report 1000, 700, 400 and 100, and onFinish comes at 1200 ms because -200 is
        // at or below zero.
        onTick(remainMilles);
    }

    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            remainMilles -= interval;
            if (remainMilles <= 0) {
                onFinish();
                cancel();
            } else {
                onTick(remainMilles);
                handler.postDelayed(this, interval);
            }
        }
    };

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
