/*
 * Binds MainFragment's views from a source through a ButterKnife Finder, then wires the search and
 * message views to the fragment's click methods. unbind clears only the three view fields. The
 * description string passed with each id names the field or method in the error raised when that
 * view is absent from the layout.
 */
package live.rainbow.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class MainFragment$$ViewBinder<T extends live.rainbow.android.ui.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewPager and tabLayout are cast to their field types, while topView is stored as a plain
    // View with no cast.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = view;
    view = finder.findRequiredView(source, R.id.search, "method 'openSearch'");
    // Clicks go through a debouncing listener, so a quick double tap does not open the screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.message, "method 'openMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMessage();
      }
    });
  }

  /**
   * The click listeners stay attached to their views; only the stored view references are dropped.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.topView = null;
  }
}
