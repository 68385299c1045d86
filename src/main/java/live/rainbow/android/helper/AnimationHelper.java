/*
 * Starts one-shot animations on views and returns nothing, so a caller follows progress only
 * through an optional listener. Every alpha and translationY overload fills in the missing
 * arguments (300 ms, no interpolator, no listener) and ends in animate. animate builds an
 * ObjectAnimator on the given float property and starts it at once. expand and collapse instead
 * share slideAnimator, which rewrites the view's layout height on every frame.
 */
package live.rainbow.android.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class AnimationHelper {

    /**
     * Default length in milliseconds, as passed to setDuration by the short overloads.
     */
    private static final int DURATION = 300;

    public static void translationY(View target, float start, float end) {
        translationY(target, DURATION, start, end);
    }

    public static void alpha(View target, float start, float end) {
        animate(View.ALPHA, target, DURATION, start, end, null, null);
    }

    public static void alpha(View target, float start, float end, AnimatorListenerAdapter adapter) {
        animate(View.ALPHA, target, DURATION, start, end, null, adapter);
    }

    public static void translationY(View target, int duration, float start, float end) {
        translationY(target, duration, start, end, null, null);
    }

    public static void translationY(View target, int duration, float start, float end, AnimatorListenerAdapter adapter) {
        translationY(target, duration, start, end, null, adapter);
    }

    public static void translationY(View target, int duration, float start, float end, Interpolator interpolator) {
        translationY(target, duration, start, end, interpolator, null);
    }

    public static void translationY(View target, int duration, float start, float end, Interpolator interpolator, AnimatorListenerAdapter adapter) {
        animate(View.TRANSLATION_Y, target, duration, start, end, interpolator, adapter);
    }

    public static void animate(Property<View, Float> property, View target, float start, float end) {
        animate(property, target, DURATION, start, end, null, null);
    }

    /**
     * The listener and the interpolator are attached only when non-null, so the animator keeps its
     * own default interpolator when none is given. start and end are absolute property values, not
     * offsets from the view's current state, and the animation begins immediately.
     */
    public static void animate(Property<View, Float> property, View target, int duration, float start, float end,
                                    Interpolator interpolator, AnimatorListenerAdapter adapter) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, start, end);
        animator.setDuration(duration);
        if (adapter != null) {
            animator.addListener(adapter);
        }
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
    }

    public static void expand(final View view, int height) {
        // The view is made visible before the first frame so that the growth from height 0 can be
        // seen.
        view.setVisibility(View.VISIBLE);
        slideAnimator(0, height, view).start();
    }

    public static void collapse(final View view, int height) {
        ValueAnimator animator = slideAnimator(height, 0, view);
        // GONE is set only after the last frame, so the shrinking stays visible; afterwards the
        // view no longer takes layout space, even though its height was left at 0.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }


    /**
     * No duration is set here, so the animator's default applies. The view must already have
     * layout params, because each frame writes the animated int straight into params.height, for
     * example 120, 80, 40 and then 0 on a collapse from 120.
     */
    private static ValueAnimator slideAnimator(int start, int end, final View view) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                // Setting the params again is what makes the view lay itself out anew; changing
                // the height field alone would not resize it.
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

}
