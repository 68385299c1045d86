/*
 * Wires the six views of a LocalHolder row to its fields and hooks three of them to click
 * handlers, then clears those fields on unbind. bind looks up each view by id in source with
 * findRequiredView, so the row layout must hold every listed id or binding fails. The image opens
 * the live stream, while the name text and the avatar both call openUser, so either one opens the
 * same profile. Each click listener is a DebouncingOnClickListener rather than a plain listener.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class LocalFeedAdapter$LocalHolder$$ViewBinder<T extends LocalFeedAdapter.LocalHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener keeps it, to call back into the holder after
   * bind has returned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView' and method 'openLive'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openLive();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV' and method 'openUser'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openUser();
      }
    });
    view = finder.findRequiredView(source, R.id.location, "field 'locationTV'");
    target.locationTV = finder.castView(view, R.id.location, "field 'locationTV'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV' and method 'openUser'");
    target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openUser();
      }
    });
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolderView'");
    // placeHolderView is assigned without castView because the field's type is plain View.
    target.placeHolderView = view;
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleTV = null;
    target.nameTV = null;
    target.locationTV = null;
    target.avatarIV = null;
    target.placeHolderView = null;
  }
}
