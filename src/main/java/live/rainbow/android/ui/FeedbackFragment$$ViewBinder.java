/*
 * Binds the feedback screen's two text fields into the target by id. It wires the submit view to
 * target.submit through a debouncing listener, which ignores repeat taps until the main thread's
 * next turn. unbind clears only the two fields.
 */
package live.rainbow.android.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mail, "field 'mailET'");
    target.mailET = finder.castView(view, R.id.mail, "field 'mailET'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedbackET'");
    target.feedbackET = finder.castView(view, R.id.feedback, "field 'feedbackET'");
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * The listener on the submit view is not removed here.
   */
  @Override public void unbind(T target) {
    target.mailET = null;
    target.feedbackET = null;
  }
}
