/*
 * ButterKnife binder for HotFeedHolder: bind stores the cover image, avatar, name, location, count
 * and placeholder views on the holder. Taps on the cover go to open, and taps on either the avatar
 * or the name go to openUser. Each listener is a DebouncingOnClickListener, so a quick double tap
 * does not fire twice. Unbind nulls all six fields.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class HotFeedAdapter$HotFeedHolder$$ViewBinder<T extends HotFeedAdapter.HotFeedHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView' and method 'open'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.open();
      }
    });
    // The avatar and the name below get separate listeners that both call openUser, so either view
    // opens the same user.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV' and method 'openUser'");
    target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openUser();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV' and method 'openUser'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openUser();
      }
    });
    view = finder.findRequiredView(source, R.id.location, "field 'locationTV'");
    target.locationTV = finder.castView(view, R.id.location, "field 'locationTV'");
    view = finder.findRequiredView(source, R.id.count, "field 'countTV'");
    target.countTV = finder.castView(view, R.id.count, "field 'countTV'");
    // The placeholder is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolderView'");
    target.placeHolderView = view;
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.avatarIV = null;
    target.nameTV = null;
    target.locationTV = null;
    target.countTV = null;
    target.placeHolderView = null;
  }
}
