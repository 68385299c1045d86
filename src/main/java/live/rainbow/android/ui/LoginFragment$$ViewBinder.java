/*
 * Connects LoginFragment's layout to its code. Four input and label views are looked up by id,
 * cast and stored on the target, and ten views get click listeners. Eight of them (region, login,
 * forgot password, sign up and the four third-party buttons) all forward to onClick, which tells
 * them apart by view id. The agreement and policy views call their own methods.
 */
package live.rainbow.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class LoginFragment$$ViewBinder<T extends live.rainbow.android.ui.LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView put the quoted description in their error when the id is
    // missing or the view has another type, so a layout change shows up at bind time.
    view = finder.findRequiredView(source, R.id.number, "field 'numberET'");
    target.numberET = finder.castView(view, R.id.number, "field 'numberET'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordET'");
    target.passwordET = finder.castView(view, R.id.password, "field 'passwordET'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCodeTV'");
    target.countryCodeTV = finder.castView(view, R.id.country_code, "field 'countryCodeTV'");
    view = finder.findRequiredView(source, R.id.country_name, "field 'countryNameTV'");
    target.countryNameTV = finder.castView(view, R.id.country_name, "field 'countryNameTV'");
    // Views bound only for a method stay in the local variable and are never stored on the target,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.region, "method 'onClick'");
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not run the handler twice, for example posting the login request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.facebook, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.google, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.we_chat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Agreement and policy each call their own handler instead of sharing onClick.
    view = finder.findRequiredView(source, R.id.agreement, "method 'openUserAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserAgreement(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.policy, "method 'openPrivatePolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivatePolicy(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are released; the click listeners set in bind remain attached to their
    // views.
    target.numberET = null;
    target.passwordET = null;
    target.countryCodeTV = null;
    target.countryNameTV = null;
  }
}
