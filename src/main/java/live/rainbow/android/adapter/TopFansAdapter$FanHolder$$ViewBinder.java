/*
 * Connects a fan row's layout to its holder. bind finds each required view by id and casts it into
 * the matching field, then attaches click listeners that call the holder's follow and openUser
 * methods. unbind later sets only the view fields to null; the click listeners stay on the views.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class TopFansAdapter$FanHolder$$ViewBinder<T extends TopFansAdapter.FanHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatar, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
    // One lookup serves both the followIcon field and the follow click, so the description names
    // both uses for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.follow_icon, "field 'followIcon' and method 'follow'");
    target.followIcon = finder.castView(view, R.id.follow_icon, "field 'followIcon'");
    // DebouncingOnClickListener ignores clicks that come in quick succession after one it has just
    // handled, so a fast double tap calls follow once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.follow();
      }
    });
    view = finder.findRequiredView(source, R.id.gender, "field 'genderIcon'");
    target.genderIcon = finder.castView(view, R.id.gender, "field 'genderIcon'");
    view = finder.findRequiredView(source, R.id.grade, "field 'gradeIcon'");
    target.gradeIcon = finder.castView(view, R.id.grade, "field 'gradeIcon'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rankTV'");
    target.rankTV = finder.castView(view, R.id.rank, "field 'rankTV'");
    view = finder.findRequiredView(source, R.id.contribution, "field 'contributionTV'");
    target.contributionTV = finder.castView(view, R.id.contribution, "field 'contributionTV'");
    // The whole row, id item, is bound only to a method and has no field, so unbind has nothing to
    // clear for it.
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
    target.followIcon = null;
    target.genderIcon = null;
    target.gradeIcon = null;
    target.rankTV = null;
    target.contributionTV = null;
  }
}
