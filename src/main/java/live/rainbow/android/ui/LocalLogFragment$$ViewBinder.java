/*
 * Binds LocalLogFragment's textView to the view with id text in source, failing with the quoted
 * field description if that view is missing or has the wrong type. unbind clears the field again.
 */
package live.rainbow.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import live.rainbow.android.R;

public class LocalLogFragment$$ViewBinder<T extends live.rainbow.android.ui.LocalLogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
  }
}
