/*
 * Looks up BandedActivity's background, duration, name and avatar views in the source and assigns
 * them to the target's fields, wires the close button to close(), and nulls the four fields on
 * unbind.
 */
package live.rainbow.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class BandedActivity$$ViewBinder<T extends BandedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with its quoted description when the id is absent, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.background, "field 'backgroundIV'");
    target.backgroundIV = finder.castView(view, R.id.background, "field 'backgroundIV'");
    view = finder.findRequiredView(source, R.id.duration, "field 'durationTV'");
    target.durationTV = finder.castView(view, R.id.duration, "field 'durationTV'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    // The debouncing listener ignores repeated fast taps so close runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    target.backgroundIV = null;
    target.durationTV = null;
    target.nameTV = null;
    target.avatarIV = null;
  }
}
