/*
 * Connects the views of the second sign-up screen's layout to the fragment's fields and routes
 * their clicks to it. bind looks up each required view by id and casts it into the matching field.
 * Clickable views get a debouncing listener that calls the fragment's onClick. unbind nulls the
 * six fields so the fragment no longer holds the views.
 */
package live.rainbow.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class SignUpSecondFragment$$ViewBinder<T extends SignUpSecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // each listed id must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.camera_icon, "field 'cameraIcon'");
    target.cameraIcon = finder.castView(view, R.id.camera_icon, "field 'cameraIcon'");
    view = finder.findRequiredView(source, R.id.code, "field 'codeET'");
    target.codeET = finder.castView(view, R.id.code, "field 'codeET'");
    view = finder.findRequiredView(source, R.id.resend, "field 'resendTV' and method 'onClick'");
    target.resendTV = finder.castView(view, R.id.resend, "field 'resendTV'");
    // The resend view is both a field and a click source, so the same looked-up view also gets a
    // listener; the debouncing wrapper ignores repeat clicks that come before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'nameET'");
    target.nameET = finder.castView(view, R.id.name, "field 'nameET'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordET'");
    target.passwordET = finder.castView(view, R.id.password, "field 'passwordET'");
    // choose_avatar and done only need clicks, so they are looked up for a listener but never
    // stored.
    view = finder.findRequiredView(source, R.id.choose_avatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.done, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the six fields set in bind; the click listeners sit on the views themselves,
   * not on the target.
   */
  @Override public void unbind(T target) {
    target.avatarIV = null;
    target.cameraIcon = null;
    target.codeET = null;
    target.resendTV = null;
    target.nameET = null;
    target.passwordET = null;
  }
}
