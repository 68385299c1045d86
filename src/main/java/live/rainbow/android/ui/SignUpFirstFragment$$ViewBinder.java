/*
 * Binds SignUpFirstFragment's number field and the country code and name labels by id. Both the
 * region and next views get a debounced click that calls the same onClick, which tells them apart
 * by view id. unbind clears the three fields. bind must run on the inflated layout before the
 * fragment reads any field.
 */
package live.rainbow.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class SignUpFirstFragment$$ViewBinder<T extends SignUpFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number, "field 'numberET'");
    target.numberET = finder.castView(view, R.id.number, "field 'numberET'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCodeTV'");
    target.countryCodeTV = finder.castView(view, R.id.country_code, "field 'countryCodeTV'");
    view = finder.findRequiredView(source, R.id.country_name, "field 'countryNameTV'");
    target.countryNameTV = finder.castView(view, R.id.country_name, "field 'countryNameTV'");
    // The region and next views share one handler, so adding another button means adding a case to
    // the fragment's switch.
    view = finder.findRequiredView(source, R.id.region, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same view variable is reused, so the next view gets its own listener instance.
    view = finder.findRequiredView(source, R.id.next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners on region and next stay attached; only field references are cleared.
   */
  @Override public void unbind(T target) {
    target.numberET = null;
    target.countryCodeTV = null;
    target.countryNameTV = null;
  }
}
