/*
 * Binds the PhoneFragment layout to the fragment. bind looks up each required view by id in
 * source, stores the typed views in the target's fields, and wires the resend, region and done
 * views to target methods through debounced click listeners. unbind clears the same six fields, so
 * the fragment keeps no views after its layout is gone.
 */
package live.rainbow.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class PhoneFragment$$ViewBinder<T extends PhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view serves both.
    // findRequiredView fails with that text instead of returning null when the id is absent.
    view = finder.findRequiredView(source, R.id.resend, "field 'resendTV' and method 'sendCode'");
    target.resendTV = finder.castView(view, R.id.resend, "field 'resendTV'");
    // The listener goes on the same view that was just stored in resendTV, so sendCode runs when
    // resendTV itself is clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.number, "field 'phoneET'");
    target.phoneET = finder.castView(view, R.id.number, "field 'phoneET'");
    view = finder.findRequiredView(source, R.id.code, "field 'codeET'");
    target.codeET = finder.castView(view, R.id.code, "field 'codeET'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCodeTV'");
    target.countryCodeTV = finder.castView(view, R.id.country_code, "field 'countryCodeTV'");
    view = finder.findRequiredView(source, R.id.country_name, "field 'countryNameTV'");
    target.countryNameTV = finder.castView(view, R.id.country_name, "field 'countryNameTV'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordET'");
    target.passwordET = finder.castView(view, R.id.password, "field 'passwordET'");
    // region and done are only click targets, so no field is assigned for them and unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.region, "method 'openCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCountry();
      }
    });
    view = finder.findRequiredView(source, R.id.done, "method 'done'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.resendTV = null;
    target.phoneET = null;
    target.codeET = null;
    target.countryCodeTV = null;
    target.countryNameTV = null;
    target.passwordET = null;
  }
}
