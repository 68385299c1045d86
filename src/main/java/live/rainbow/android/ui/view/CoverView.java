package live.rainbow.android.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetro.reusable.utils.AppUtils;
import com.dradetro.reusable.widget.ProgressWheel;

import live.rainbow.android.R;
import live.rainbow.android.helper.UIHelper;

public class CoverView extends FrameLayout {
  private static final int DURATION = 500;

  private ImageView backgroundImageView;
  private TextView errorTextView;
  private TextView retryTextView;
  private ImageView closeIcon;
  private View errorView;
  private ProgressWheel progressWheel;

  /**
   * Starts true because the cover is visible once inflated; show() only fades in when it is
   * currently hidden or fading out. It turns as each fade starts, and each fade cancels one still
   * running.
   */
  private boolean isShowing = true;

  public interface OnCloseListener {
    void onClose();
  }

  private OnCloseListener onCloseListener;

  public void setOnCloseListener(OnCloseListener onCloseListener) {
    this.onCloseListener = onCloseListener;
  }

  public CoverView(Context context) {
    super(context);
    init();
    // Nothing inflates a cover made in code, so its views are looked up here.
    onFinishInflate();
  }

  public CoverView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * init cover , add layout
   */
  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_cover, this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Lookups go through getRootView(), so these ids resolve against the whole window tree, not
    // just this cover.
    View view = getRootView();
    backgroundImageView = (ImageView) view.findViewById(R.id.image);
    errorTextView = (TextView) view.findViewById(R.id.error_text);
    retryTextView = (TextView) view.findViewById(R.id.error_retry);
    errorView = view.findViewById(R.id.error_item);
    progressWheel = (ProgressWheel) view.findViewById(R.id.progress);
    closeIcon = (ImageView) view.findViewById(R.id.close);

    // The close icon sits 40dp from the top on API 21 and above, 16dp below that, and 12dp from
    // the end edge.
    int topMargin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? AppUtils.dpToPx(getContext(), 40) : AppUtils.dpToPx(getContext(), 16);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, topMargin, AppUtils.dpToPx(getContext(), 12), 0);
    layoutParams.gravity = Gravity.TOP | Gravity.END;
    closeIcon.setLayoutParams(layoutParams);
    closeIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onCloseListener != null) {
          onCloseListener.onClose();
        }
      }
    });
  }

  public void loadBackground(String url) {
    UIHelper.loadBackground(getContext(), url, backgroundImageView);
  }

  public void showError(String error) {
    showError(error, null);
  }

  /**
   * show() runs first so the cover is visible. A null retryAction leaves the retry view as it was.
   */
  public void showError(String error, OnClickListener retryAction) {
    show();
    hideProgress();
    errorView.setVisibility(View.VISIBLE);
    errorTextView.setText(error);
    if (retryAction != null) {
      retryTextView.setVisibility(View.VISIBLE);
      retryTextView.setOnClickListener(retryAction);
    }
  }

  private void hideProgress() {
    progressWheel.stopSpinning();
  }

  public void showProgress() {
    errorView.setVisibility(GONE);
    progressWheel.spin();
  }

  public void show() {
    // Does nothing when the view is detached or already showing, because ObjectAnimator needs an
    // attached view to be seen.
    if (isAttachedToWindow() && !isShowing) {
      isShowing = true;
      setVisibility(View.VISIBLE);
      ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0, 1);
      animator.setAutoCancel(true);
      animator.setDuration(DURATION);
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // The spinner starts only when the 500 ms fade-in finishes, unless the cover was dismissed
          // meanwhile or shows an error.
          if (isShowing && errorView.getVisibility() != View.VISIBLE) {
            showProgress();
          }
        }
      });
      animator.start();
    }
  }

  public void dismiss() {
    if (isAttachedToWindow() && isShowing) {
      // The spinner stops at once, but the view turns GONE only after the 500 ms fade-out, unless
      // it was shown again meanwhile.
      isShowing = false;
      hideProgress();
      ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0);
      animator.setAutoCancel(true);
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          if (!isShowing) {
            setVisibility(View.GONE);
          }
        }
      });
      animator.setDuration(DURATION);
      animator.start();
    }
  }
}
