/*
 * Connects the fields and click handlers of a StartLiveFragment to the views of its layout, and
 * releases them again. bind searches the given source through the Finder for each required id.
 * Where a field is narrower than View, it casts the view, then stores it on the target. For
 * clickable ids it also attaches a DebouncingOnClickListener that calls the matching fragment
 * method. unbind is the reverse step for fields only and is meant to follow bind.
 */
package live.rainbow.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import live.rainbow.android.R;

public class StartLiveFragment$$ViewBinder<T extends live.rainbow.android.ui.StartLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description if the id is absent, so
    // every id used here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.live_button, "field 'liveBN' and method 'startLive'");
    // The same view object is both stored in the field and given the click listener below.
    // castView reports a type mismatch using the field description.
    target.liveBN = finder.castView(view, R.id.live_button, "field 'liveBN'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap does not call startLive twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.startLive();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'titleET'");
    target.titleET = finder.castView(view, R.id.title, "field 'titleET'");
    view = finder.findRequiredView(source, R.id.agreement_check_box, "field 'agreementCheckBox'");
    target.agreementCheckBox = finder.castView(view, R.id.agreement_check_box, "field 'agreementCheckBox'");
    view = finder.findRequiredView(source, R.id.convention_check_box, "field 'conventionCheckBox'");
    target.conventionCheckBox = finder.castView(view, R.id.convention_check_box, "field 'conventionCheckBox'");
    view = finder.findRequiredView(source, R.id.facebook, "field 'facebookItem' and method 'activateFacebook'");
    // There is no cast here because facebookItem, twitterItem, googleItem and locationItem are
    // declared as plain View.
    target.facebookItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.activateFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.twitter, "field 'twitterItem' and method 'activateTwitter'");
    target.twitterItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.activateTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.google, "field 'googleItem' and method 'activateGoogle'");
    target.googleItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.activateGoogle();
      }
    });
    view = finder.findRequiredView(source, R.id.location, "field 'locationItem' and method 'toggleLocation'");
    target.locationItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.toggleLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.camera, "field 'cameraView'");
    target.cameraView = finder.castView(view, R.id.camera, "field 'cameraView'");
    view = finder.findRequiredView(source, R.id.convention, "field 'conventionTV'");
    target.conventionTV = finder.castView(view, R.id.convention, "field 'conventionTV'");
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreementTV'");
    target.agreementTV = finder.castView(view, R.id.agreement, "field 'agreementTV'");
    // The close view gets a click handler but no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here. The click listeners stay on the views and keep a reference to
    // the target until those views are discarded.
    target.liveBN = null;
    target.titleET = null;
    target.agreementCheckBox = null;
    target.conventionCheckBox = null;
    target.facebookItem = null;
    target.twitterItem = null;
    target.googleItem = null;
    target.locationItem = null;
    target.cameraView = null;
    target.conventionTV = null;
    target.agreementTV = null;
  }
}
