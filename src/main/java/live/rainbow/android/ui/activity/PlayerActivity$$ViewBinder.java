/*
 * Binds PlayerActivity's surface view, cover view and like button to the layout, after the
 * BaseLiveActivity binder has bound the inherited views. unbind clears the two fields this binder
 * set, after super.unbind.
 */
package live.rainbow.android.ui.activity;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;
import live.rainbow.android.ui.view.CoverView;

public class PlayerActivity$$ViewBinder<T extends PlayerActivity> extends BaseLiveActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
    target.surfaceView = finder.<SurfaceView>castView(view, R.id.surface_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.cover_view, "field 'coverView'");
    target.coverView = finder.<CoverView>castView(view, R.id.cover_view, "field 'coverView'");
    // The like view gets only a debounced click listener and no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.trigger_like, "method 'triggerLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.triggerLike();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.surfaceView = null;
    target.coverView = null;
  }
}
