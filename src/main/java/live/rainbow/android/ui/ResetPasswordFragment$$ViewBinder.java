/*
 * Binds ResetPasswordFragment's two password fields by id and attaches a debounced click on the
 * done view that calls the fragment's done. unbind clears both fields but leaves the listener on
 * the view. bind must run on the inflated layout before done reads the fields.
 */
package live.rainbow.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_password, "field 'oldET'");
    target.oldET = finder.castView(view, R.id.old_password, "field 'oldET'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'newET'");
    target.newET = finder.castView(view, R.id.new_password, "field 'newET'");
    // done is a handler only, with no field behind it, so unbind does not mention it.
    view = finder.findRequiredView(source, R.id.done, "method 'done'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
  }

  /**
   * After this, oldET and newET are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.oldET = null;
    target.newET = null;
  }
}
