/*
 * Binds the profile edit screen's views. It looks up four required views by id and casts each into
 * the target fragment's field. It gives five item views a debouncing click listener, and each
 * listener calls the same onClick on the target, which tells the views apart by id. Each
 * description string passed to findRequiredView names the field or method it serves, and
 * ButterKnife puts that name in the error it raises when the view is missing. unbind clears only
 * the four view fields.
 */
package live.rainbow.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class EditFragment$$ViewBinder<T extends EditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in source order, and the first missing required view stops the bind with an error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.gender, "field 'genderTV'");
    target.genderTV = finder.castView(view, R.id.gender, "field 'genderTV'");
    view = finder.findRequiredView(source, R.id.bio, "field 'bioTV'");
    target.bioTV = finder.castView(view, R.id.bio, "field 'bioTV'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.avatar_item, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread's next turn, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring as the avatar row; only the id differs, and onClick's switch picks the action
    // from it.
    view = finder.findRequiredView(source, R.id.name_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bio_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay on their views, and only the field references are dropped here.
   */
  @Override public void unbind(T target) {
    target.nameTV = null;
    target.genderTV = null;
    target.bioTV = null;
    target.avatarIV = null;
  }
}
