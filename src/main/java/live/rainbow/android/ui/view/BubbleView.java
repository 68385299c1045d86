/*
 * Animates like icons rising inside this layout. riseOneBubble picks a random drawable, adds an
 * ImageView at the bottom centre, pops it in with a 150 ms scale and fade, then calls riseUp.
 * riseUp moves the icon along a random cubic Bézier path for riseDuration while fading it out.
 * getBesselAnimator builds the curve's four points and removes the view when the path ends, so
 * each icon lives for one rise. The icons come from the drawables array unless setDrawableList
 * replaces them.
 */
package live.rainbow.android.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradetro.reusable.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;

/**
 * 点赞气泡，每次调用 riseOneBubble() 沿贝塞尔曲线升起一个图标
 */
public class BubbleView extends RelativeLayout {

  private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();//减速插值器

  private List<Drawable> drawableList = new ArrayList<>();// 图片
  /**
   * Field initialisers run after the superclass constructor, so getContext() already works here;
   * each icon is 36dp square.
   */
  private int viewWidth = dpToPx(36);
  private int viewHeight = dpToPx(36);
  /**
   * Length in ms of both the rising path and the fade-out that plays with it.
   */
  private int riseDuration = 3000; // 上升时间

  private int[] drawables = {
    R.drawable.ic_like0, R.drawable.ic_like1, R.drawable.ic_like2,
    R.drawable.ic_like3, R.drawable.ic_like4, R.drawable.ic_like5, R.drawable.ic_like6};

  // 不使用inflate时使用
  public BubbleView(Context context) {
    super(context);
    init();
  }

  // inflater使用
  public BubbleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Fills drawableList with every resource in drawables, in order; riseOneBubble picks from this
   * list on each call.
   */
  private void init() {
    //初始化时将爱心图片放入列表中
    for (int i = 0; i < drawables.length; i++) {
      drawableList.add(getResources().getDrawable(drawables[i]));
    }
  }

  /**
   * set drawable list
   */
  public BubbleView setDrawableList(List<Drawable> drawableList) {
    // The given list replaces the defaults as-is and is read on every later rise; returning this
    // allows chaining.
    this.drawableList = drawableList;
    return this;
  }

  /**
   * rise one bubble up, and you will see one bubble rise up to the top of this view.
   */
  public void riseOneBubble() {
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
    // choose drawable
    int index = (int) (drawableList.size() * Math.random());
    // rise a new bubble
    final ImageView heartImageView = new ImageView(getContext());

    // index is size times a random value in [0,1), truncated, so with 7 drawables it lies in 0–6;
    // for example 0.5 gives 3.
    heartImageView.setImageDrawable(drawableList.get(index));
    addView(heartImageView, layoutParams);
    // Centres the icon horizontally and puts it on the bottom edge; for a 300px-wide view and a
    // 100px icon, X is (300-100)/2 = 100.
    heartImageView.setTranslationX((getWidth() - viewWidth) / 2);// 当前X轴偏移
    heartImageView.setTranslationY(getHeight() - viewHeight); // 当前Y轴偏移

    // set enter animation
    AnimatorSet animatorSet = new AnimatorSet();
    // The icon grows from 30% to full size and fades in over 150 ms, while the rise starts at once
    // below.
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(heartImageView, View.SCALE_X, 0.3f, 1f);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(heartImageView, View.SCALE_Y, 0.3f, 1f);
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(heartImageView, View.ALPHA, 0, 1);
    animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
    animatorSet.setDuration(150);
    animatorSet.start();

    riseUp(heartImageView);
  }

  /**
   * evaluate maps a fraction t to a point on the cubic curve from startValue through point1 and
   * point2 to endValue. It gives startValue at t=0 and endValue at t=1, and each call returns a
   * new array.
   */
  public class BesselEvaluator implements TypeEvaluator<float[]> {

    // two control points
    private float[] point1 = new float[2];
    /**
     * The constructor replaces both initial arrays with the ones passed in.
     */
    private float[] point2 = new float[2];

    public BesselEvaluator(float[] point1, float[] point2) {
      this.point1 = point1;
      this.point2 = point2;
    }

    @Override
    public float[] evaluate(float t, float[] startValue, float[] endValue) {
      // At t=0.5 the four weights are 0.125, 0.375, 0.375 and 0.125, so the midpoint leans equally
      // on both control points.
      float[] point = new float[2];
      // a cubic bessel function with 4 points,
      // P0 => startValue, P3 => endValue, P1 & P2 => two control points
      point[0] = startValue[0] * (1 - t) * (1 - t) * (1 - t)
        + 3 * point1[0] * t * (1 - t) * (1 - t)
        + 3 * point2[0] * (1 - t) * t * t
        + endValue[0] * t * t * t;
      point[1] = startValue[1] * (1 - t) * (1 - t) * (1 - t)
        + 3 * point1[1] * t * (1 - t) * (1 - t)
        + 3 * point2[1] * (1 - t) * t * t
        + endValue[1] * t * t * t;
      return point;
    }
  }

  /**
   * The path and a fade from 1 to 0 run together for riseDuration. Only the path gets the
   * decelerating interpolator, so the motion slows near the top while the fade keeps its default
   * timing.
   */
  private void riseUp(ImageView heartImageView) {
    // 透明度渐变
    ObjectAnimator riseAlphaAnimator = ObjectAnimator
      .ofFloat(heartImageView, "alpha", 1.0f, 0.0f);
    riseAlphaAnimator.setDuration(riseDuration);
    // 上升动画
    ValueAnimator valueAnimator = getBesselAnimator(heartImageView, getWidth() - dpToPx(44), getHeight() - viewHeight);
    valueAnimator.setInterpolator(INTERPOLATOR);
    // 动画集
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(valueAnimator).with(riseAlphaAnimator);
    animatorSet.start();
  }

  // moves the image along a random cubic bessel curve and removes it when done
  private ValueAnimator getBesselAnimator(final ImageView imageView, int rankWidth, int rankHeight) {
    // P1.x lies in [0.1w, 0.9w) and P1.y in (0.5h, h]; P2.y lies in [0, h-P1.y); P3 ends at y 0,
    // the top. With w=200, h=400 and every random 0.5, P1=(100,300), P2=(100,50) and P3=(100,0).
    float[] point0 = {rankWidth, rankHeight};
    float[] point1 = {(float) (rankWidth * 0.1) + (float) (Math.random() * rankWidth * 0.8), (float) (rankHeight - Math.random() * rankHeight * 0.5)};
    float[] point2 = {(float) (Math.random() * rankWidth), (float) (Math.random() * (rankHeight - point1[1]))};
    float[] point3 = {(float) (Math.random() * rankWidth), 0};

    BesselEvaluator besselEvaluator = new BesselEvaluator(point1, point2);

    ValueAnimator valueAnimator = ValueAnimator.ofObject(besselEvaluator, point0, point3);
    valueAnimator.setDuration(riseDuration);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      /**
       * 上升轨迹
       */
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame the evaluator's point becomes the icon's translation.
        float[] floatValue = (float[]) animation.getAnimatedValue();
        imageView.setTranslationX(floatValue[0]);
        imageView.setTranslationY(floatValue[1]);
      }
    });
    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // Removing the view at the end keeps finished icons from piling up in the layout, and
        // clearing the image drops its drawable.
        removeView(imageView);
        imageView.setImageDrawable(null);
      }
    });
    return valueAnimator;
  }

  private int dpToPx(int dp) {
    // Converts using this view's context through AppUtils.
    return AppUtils.dpToPx(getContext(), dp);
  }
}
