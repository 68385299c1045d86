/*
 * Wires AchievementFragment's views to its layout. bind looks up six views by id and stores them
 * in the fragment's package-visible fields, then attaches click listeners on five other ids, all
 * of which forward to the fragment's single onClick, which branches on the view id. unbind clears
 * only the six fields and leaves the listeners on the views. findRequiredView fails when an id is
 * absent from the inflated layout, and the description string passed with each lookup names the
 * field or method in that failure message.
 */
package live.rainbow.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class AchievementFragment$$ViewBinder<T extends AchievementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is found first and then cast to the field's
    // declared type, ImageView or TextView, through the generic castView.
    View view;
    view = finder.findRequiredView(source, R.id.backgroundIV, "field 'backgroundIV'");
    target.backgroundIV = finder.castView(view, R.id.backgroundIV, "field 'backgroundIV'");
    view = finder.findRequiredView(source, R.id.durationTV, "field 'durationTV'");
    target.durationTV = finder.castView(view, R.id.durationTV, "field 'durationTV'");
    view = finder.findRequiredView(source, R.id.viewersTV, "field 'viewersTV'");
    target.viewersTV = finder.castView(view, R.id.viewersTV, "field 'viewersTV'");
    view = finder.findRequiredView(source, R.id.fansTV, "field 'fansTV'");
    target.fansTV = finder.castView(view, R.id.fansTV, "field 'fansTV'");
    view = finder.findRequiredView(source, R.id.likesTV, "field 'likesTV'");
    target.likesTV = finder.castView(view, R.id.likesTV, "field 'likesTV'");
    view = finder.findRequiredView(source, R.id.coinsTV, "field 'coinsTV'");
    target.coinsTV = finder.castView(view, R.id.coinsTV, "field 'coinsTV'");
    view = finder.findRequiredView(source, R.id.facebook, "method 'onClick'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap on any of these buttons reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.twitter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.google, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After unbind the six fields are null, so anything that touches them afterwards gets a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.backgroundIV = null;
    target.durationTV = null;
    target.viewersTV = null;
    target.fansTV = null;
    target.likesTV = null;
    target.coinsTV = null;
  }
}
