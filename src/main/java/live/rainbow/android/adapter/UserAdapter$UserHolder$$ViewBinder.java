/*
 * Connects a user row's layout to its holder. Each required view is found by id and cast into its
 * field. follow_icon and the item row get debounced click listeners that call follow and openUser,
 * and unbind sets the five view fields to null.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class UserAdapter$UserHolder$$ViewBinder<T extends UserAdapter.UserHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.bio, "field 'bioTV'");
    target.bioTV = finder.castView(view, R.id.bio, "field 'bioTV'");
    // One lookup feeds both the followIcon field and the follow listener, so the error for a
    // missing follow_icon reports both uses.
    view = finder.findRequiredView(source, R.id.follow_icon, "field 'followIcon' and method 'follow'");
    target.followIcon = finder.castView(view, R.id.follow_icon, "field 'followIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.follow();
      }
    });
    view = finder.findRequiredView(source, R.id.gender, "field 'genderIcon'");
    target.genderIcon = finder.castView(view, R.id.gender, "field 'genderIcon'");
    // The row view is bound only to openUser and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.item, "method 'openUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openUser();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.avatarIV = null;
    target.nameTV = null;
    target.bioTV = null;
    target.followIcon = null;
    target.genderIcon = null;
  }
}
