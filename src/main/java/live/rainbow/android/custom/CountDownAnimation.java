/*
 * Shows a shrinking number in the given TextView once per second, then hides the view and notifies
 * the listener. The view is shown on start() and hidden in onFinish, so one instance can be
 * started again.
 */
package live.rainbow.android.custom;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import live.rainbow.android.helper.CountDownTimer;

/**
 * Counts down from startCount to 1 in a TextView, one number a second, playing the animation on
 * each number. Then the text is hidden and the listener is told.
 */
public class CountDownAnimation {

    private TextView textView;
    private CountDownTimer timer;
    private Animation animation;
    private CountDownListener countDownListener;

    public interface CountDownListener {
        void onCountDownEnd(CountDownAnimation animation);
    }

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        // The timer runs startCount whole seconds, ticking every 1000 ms; for startCount 3 it is
        // built with 3000 and 1000.
        timer = new CountDownTimer(startCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops any part below a full second, so 2999 ms left shows as 2.
                textView.setText(String.valueOf(millisUntilFinished / 1000));
                // The field is read at each tick, so setAnimation only has to be called before the
                // first tick.
                textView.startAnimation(animation);
            }

            @Override
            public void onFinish() {
                textView.setVisibility(View.GONE);
                // The listener is optional and read at finish time, so it may be set after
                // start().
                if (countDownListener != null) {
                    countDownListener.onCountDownEnd(CountDownAnimation.this);
                }
            }
        };
    }

    public void start() {
        // Makes the text visible again in case an earlier run hid it in onFinish.
        textView.setVisibility(View.VISIBLE);
        timer.start();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }
}
