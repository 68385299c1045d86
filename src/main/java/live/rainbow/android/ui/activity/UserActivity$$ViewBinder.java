/*
 * Binds fourteen UserActivity fields to their views. Each required view is found by id, cast to
 * the field's type and stored on the target, and then debounced click listeners are attached that
 * call follow and dm. unbind nulls the same fourteen fields; the two click listeners stay on their
 * views. Unlike the player binder, this one implements ButterKnife.ViewBinder directly, so there
 * is no base binder to call.
 */
package live.rainbow.android.ui.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception, using the description string, when an id is missing from
   * source. A layout that drops any of these ids therefore fails here during binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.<TabLayout>castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.<CollapsingToolbarLayout>castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIV'");
    target.avatarIV = finder.<CircleImageView>castView(view, R.id.avatar, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.gender, "field 'genderIV'");
    target.genderIV = finder.<ImageView>castView(view, R.id.gender, "field 'genderIV'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
    target.nameTV = finder.<TextView>castView(view, R.id.name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.bio, "field 'bioTV'");
    target.bioTV = finder.<TextView>castView(view, R.id.bio, "field 'bioTV'");
    view = finder.findRequiredView(source, R.id.follow_text, "field 'followTV'");
    target.followTV = finder.<TextView>castView(view, R.id.follow_text, "field 'followTV'");
    view = finder.findRequiredView(source, R.id.follow_icon, "field 'followIcon'");
    target.followIcon = finder.<ImageView>castView(view, R.id.follow_icon, "field 'followIcon'");
    view = finder.findRequiredView(source, R.id.background, "field 'backgroundIV'");
    target.backgroundIV = finder.<ImageView>castView(view, R.id.background, "field 'backgroundIV'");
    view = finder.findRequiredView(source, R.id.user_id, "field 'idTV'");
    target.idTV = finder.<TextView>castView(view, R.id.user_id, "field 'idTV'");
    view = finder.findRequiredView(source, R.id.sent_count, "field 'sentCountTV'");
    target.sentCountTV = finder.<TextView>castView(view, R.id.sent_count, "field 'sentCountTV'");
    view = finder.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'");
    // bottomBar is declared as a plain View, so it is stored without a cast.
    target.bottomBar = view;
    view = finder.findRequiredView(source, R.id.live_icon, "field 'liveIcon'");
    target.liveIcon = finder.<ImageView>castView(view, R.id.live_icon, "field 'liveIcon'");
    // The follow and dm views are looked up only to attach listeners. No field keeps them, so
    // unbind does not touch them.
    view = finder.findRequiredView(source, R.id.follow, "method 'follow'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap calls follow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.follow();
      }
    });
    view = finder.findRequiredView(source, R.id.dm, "method 'dm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.collapsingToolbar = null;
    target.avatarIV = null;
    target.genderIV = null;
    target.nameTV = null;
    target.bioTV = null;
    target.followTV = null;
    target.followIcon = null;
    target.backgroundIV = null;
    target.idTV = null;
    target.sentCountTV = null;
    target.bottomBar = null;
    target.liveIcon = null;
  }
}
