package live.rainbow.android.custom;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Counts down from startCount to 1 in a TextView, one number a second, playing the animation on
 * each number. Then the text is hidden and the listener is told.
 */
public class CountDownAnimation {

    private TextView textView;
    private int startCount;
    private int count;
    private Animation animation;
    private CountDownListener countDownListener;

    public interface CountDownListener {
        void onCountDownEnd(CountDownAnimation animation);
    }

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;
    }

    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                textView.setText(String.valueOf(count));
                textView.startAnimation(animation);
                count--;
                textView.postDelayed(this, 1000);
            } else {
                textView.setVisibility(View.GONE);
                if (countDownListener != null) {
                    countDownListener.onCountDownEnd(CountDownAnimation.this);
                }
            }
        }
    };

    public void start() {
        // Restarting drops the pending step, so two countdowns never run at once.
        textView.removeCallbacks(countDown);
        count = startCount;
        textView.setVisibility(View.VISIBLE);
        countDown.run();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }
}
