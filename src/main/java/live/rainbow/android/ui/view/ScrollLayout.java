/*
 * Lays its children out as full-width pages in one horizontal strip, lets a horizontal drag move
 * the strip, and on release picks a page and animates there. onInterceptTouchEvent only claims a
 * gesture once the finger has moved past the touch slop, or when a snap is still running. After
 * that, onTouchEvent scrolls by finger deltas and tracks velocity. snapToScreen starts a Scroller
 * that computeScroll advances frame by frame. currentScreen is the shared page index: onLayout
 * scrolls back to it, and both listeners receive it on every snap.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side as pages one screen wide and snaps to a page after a horizontal
 * drag. Taps fall through to the children.
 */
public class ScrollLayout extends ViewGroup {

    /**
     * Fling speed (px/s) that turns to the next or previous page whatever the distance dragged.
     */
    private static final int SNAP_VELOCITY = 600;

    /**
     * Holds the snap animation; only computeScroll turns its offsets into an actual scroll
     * position.
     */
    private Scroller scroller;
    /**
     * Obtained on the first touch event of a gesture and recycled and nulled on UP or CANCEL, so
     * every gesture measures from a fresh tracker.
     */
    private VelocityTracker velocityTracker;
    private int touchSlop;
    /**
     * The x of the previous event, used to scroll by the step since then; downX stays at the
     * gesture start for the slop test.
     */
    private float lastX;
    private float downX;
    private boolean dragging;
    /**
     * Set to the target page as soon as a snap starts, not when it ends.
     */
    private int currentScreen;
    private OnScreenChangeListener onScreenChangeListener;
    private OnScreenChangeListenerDataLoad onScreenChangeListenerDataLoad;

    public interface OnScreenChangeListener {
        void onScreenChange(int currentIndex);
    }

    public interface OnScreenChangeListenerDataLoad {
        void onScreenChange(int currentIndex);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, so each can be as wide as the view;
        // the height kept is the tallest child's.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans [i*width, (i+1)*width); with width 1080, child 2 spans 2160 to 3240.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // A relayout jumps straight to the current page without animation.
        scrollTo(currentScreen * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = ev.getX();
                // Claiming the down while a snap is running lets the finger catch the page
                // mid-flight.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a horizontal move past the touch slop is taken from the children.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving right gives a negative step and scrolls toward earlier pages.
                // Nothing bounds this, so the strip can be dragged past either end until release.
                // When the gesture was intercepted on a MOVE, lastX still holds the down position,
                // so the first step covers the whole distance since the down.
                scrollBy((int) (lastX - event.getX()), 0);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives pixels per second, the unit of SNAP_VELOCITY.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    // Otherwise the page that fills most of the screen wins.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        // Always consuming keeps the later events of the gesture coming here.
        return true;
    }

    /**
     * Scrolls to the page (kept within the pages there are) and tells both listeners its index.
     */
    public void snapToScreen(int whichScreen) {
        // With no children the bounds give min(x, -1) and then 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // The duration in ms equals the distance in px, so 540 px takes 540 ms and a zero delta
        // ends at once.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        currentScreen = whichScreen;
        invalidate();
        // Listeners are told on every snap, including a snap back to the same page.
        if (onScreenChangeListener != null) {
            onScreenChangeListener.onScreenChange(currentScreen);
        }
        if (onScreenChangeListenerDataLoad != null) {
            onScreenChangeListenerDataLoad.onScreenChange(currentScreen);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves the view to the Scroller's position and requests another frame until
        // the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public int getCurrentScreenIndex() {
        return currentScreen;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
        this.onScreenChangeListener = onScreenChangeListener;
    }

    public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad onScreenChangeListenerDataLoad) {
        this.onScreenChangeListenerDataLoad = onScreenChangeListenerDataLoad;
    }
}
