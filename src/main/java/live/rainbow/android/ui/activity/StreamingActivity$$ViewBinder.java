/*
 * Wires the camera button to the activity's toggleCameraMenu after the parent binder has bound the
 * shared live-screen views; unbinding only delegates to the parent.
 */
package live.rainbow.android.ui.activity;

import android.view.View;

import live.rainbow.android.R;

public class StreamingActivity$$ViewBinder<T extends live.rainbow.android.ui.activity.StreamingActivity> extends live.rainbow.android.ui.activity.BaseLiveActivity$$ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.camera, "method 'toggleCameraMenu'");
        // The debouncing listener ignores taps that arrive too soon after a handled one, so a
        // quick double tap toggles the camera menu only once.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.toggleCameraMenu();
            }
          });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

    }
}
