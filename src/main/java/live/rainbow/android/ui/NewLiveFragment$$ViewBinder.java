/*
 * Connects a NewLiveFragment to its layout: bind looks up each view by id from the given source
 * and stores the image, caption, hint, progress bar and three share items in the fragment's
 * fields. It also gives the image, the share items and the go button click listeners that call the
 * fragment's handlers. bind must run before any of those handlers or fields are used, and unbind
 * later clears the seven stored fields.
 */
package live.rainbow.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

// Generated code from Butter Knife. Do not modify!
public class NewLiveFragment$$ViewBinder<T extends NewLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method the view was wanted for in that failure.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView' and method 'selectImage'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectImage();
        }
      });
    view = finder.findRequiredView(source, R.id.caption, "field 'captionET'");
    target.captionET = finder.castView(view, R.id.caption, "field 'captionET'");
    view = finder.findRequiredView(source, R.id.image_hint, "field 'imageHintTV'");
    target.imageHintTV = finder.castView(view, R.id.image_hint, "field 'imageHintTV'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    // The share items are stored as plain View, so no castView step is needed.
    view = finder.findRequiredView(source, R.id.twitter, "field 'twitterItem' and method 'activateTwitter'");
    target.twitterItem = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.activateTwitter();
        }
      });
    view = finder.findRequiredView(source, R.id.facebook, "field 'facebookItem' and method 'activateFacebook'");
    target.facebookItem = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.activateFacebook();
        }
      });
    view = finder.findRequiredView(source, R.id.kakao, "field 'kakaoItem' and method 'activateKakao'");
    target.kakaoItem = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.activateKakao();
        }
      });
    // The go button is only wired to a handler; the fragment keeps no field for it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.go, "method 'go'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.go();
        }
      });
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.captionET = null;
    target.imageHintTV = null;
    target.progressBar = null;
    target.twitterItem = null;
    target.facebookItem = null;
    target.kakaoItem = null;
  }
}
