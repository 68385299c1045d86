/*
 * Assigns EndedActivity's background, duration, name, count, avatar and follow views from the
 * source, wires the close button to close(), and nulls all six fields in unbind.
 */
package live.rainbow.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class EndedActivity$$ViewBinder<T extends EndedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout is missing the id;
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.background, "field 'backgroundIV'");
    target.backgroundIV = finder.castView(view, R.id.background, "field 'backgroundIV'");
    view = finder.findRequiredView(source, R.id.duration, "field 'durationTV'");
    target.durationTV = finder.castView(view, R.id.duration, "field 'durationTV'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.count, "field 'countTV'");
    target.countTV = finder.castView(view, R.id.count, "field 'countTV'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
    // Only the follow button's field is set here; its click handling is attached by EndedActivity
    // itself during render.
    view = finder.findRequiredView(source, R.id.follow, "field 'followBN'");
    target.followBN = finder.castView(view, R.id.follow, "field 'followBN'");
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    // Debounced so quick repeated taps call close only once.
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
    target.countTV = null;
    target.avatarIV = null;
    target.followBN = null;
  }
}
