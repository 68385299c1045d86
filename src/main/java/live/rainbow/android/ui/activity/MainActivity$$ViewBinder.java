/*
 * Wires MainActivity's tab views: bind looks up each view by id in the source, stores the play
 * icon, profile icon and bottom bar in the activity's fields, and attaches debounced click
 * listeners that call play, profile and live; unbind clears the stored fields.
 */
package live.rainbow.android.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class MainActivity$$ViewBinder<T extends live.rainbow.android.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method this one view serves, for any
    // error reported while finding or casting it.
    view = finder.findRequiredView(source, R.id.tab_play, "field 'playIV' and method 'play'");
    target.playIV = finder.castView(view, R.id.tab_play, "field 'playIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_profile, "field 'profileIV' and method 'profile'");
    target.profileIV = finder.castView(view, R.id.tab_profile, "field 'profileIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profile();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.bottomView = view;
    // The live tab only gets a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tab_live, "method 'live'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.live();
      }
    });
  }

  @Override public void unbind(T target) {
    target.playIV = null;
    target.profileIV = null;
    target.bottomView = null;
  }
}
