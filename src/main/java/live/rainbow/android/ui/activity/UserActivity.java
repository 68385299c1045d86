/*
 * Shows a user's profile. The intent's user id drives the Following and Fans pager and a profile
 * request, and the result of that request fills the header, the live shortcut, top fans, follow
 * state and share items. The follow button sends either a follow or a stop-following request
 * depending on hasFollow, which the RelationView callbacks keep in step with the follow icon and
 * text. A static travelPath list records the user ids of profile screens that are still alive, so
 * a profile already on it is not opened twice.
 */
package live.rainbow.android.ui.activity;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.ui.ToolbarActivity;
import com.dradetro.reusable.utils.AppUtils;
import com.dradetro.reusable.utils.ImageUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.UserFragmentPagerAdapter;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.data.Router;
import live.rainbow.android.helper.AnimationHelper;
import live.rainbow.android.helper.UIHelper;
import live.rainbow.android.model.Profile;
import live.rainbow.android.mvp.RelationPresenter;
import live.rainbow.android.mvp.RelationView;
import live.rainbow.android.mvp.ShareItemPresenter;
import live.rainbow.android.mvp.TopFanPresenter;
import live.rainbow.android.mvp.TopFanView;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.FragmentRegister;

public class UserActivity extends ToolbarActivity implements TopFanView, RelationView {
    @Bind(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.avatar) CircleImageView avatarIV;
    @Bind(R.id.gender) ImageView genderIV;
    @Bind(R.id.name) TextView nameTV;
    @Bind(R.id.bio) TextView bioTV;
    @Bind(R.id.follow_text) TextView followTV;
    @Bind(R.id.follow_icon) ImageView followIcon;
    @Bind(R.id.view_pager) ViewPager viewPager;
    @Bind(R.id.tab_layout) TabLayout tabLayout;
    @Bind(R.id.background) ImageView backgroundIV;
    @Bind(R.id.user_id) TextView idTV;
    @Bind(R.id.sent_count) TextView sentCountTV;
    @Bind(R.id.bottomBar) View bottomBar;
    @Bind(R.id.live_icon) ImageView liveIcon;
    /**
     * Comes from the id extra, or 0 when it is absent, and is replaced by the id in the loaded
     * profile.
     */
    private int userId;
    private TopFanPresenter topFanPresenter;
    /**
     * False until a RelationView callback reports the follow state. follow() reads it to choose
     * the request.
     */
    private boolean hasFollow;
    private RelationPresenter relationPresenter;
    private String userName;
    /**
     * Static, so one list is shared by every instance and outlives each of them. It holds user ids
     * as strings, added in onCreate and removed in onDestroy.
     */
    private static List<String> travelPath = new ArrayList<>();
    private ShareItemPresenter shareItemPresenter;
    /**
     * Tracks where the bar is, so that showBottomBar and hideBottomBar animate only when the state
     * changes.
     */
    private boolean bottomBarShowing = true;

    @Override public int getContentView() {
        return R.layout.activity_user;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableToolbarNavigationBack("");
        userId = getIntent().getIntExtra("id", 0);
        // If a screen for this user id is still alive, as in a chain of A, then B, then A again,
        // the new screen is finished.
        if (travelPath.contains(String.valueOf(userId))) {
            finish();
        }
        travelPath.add(String.valueOf(userId));

        collapsingToolbar.setTitleEnabled(false);
        topFanPresenter = new TopFanPresenter(this);
        topFanPresenter.initView(rootView);
        shareItemPresenter = new ShareItemPresenter(this);
        shareItemPresenter.initView(rootView);
        relationPresenter = new RelationPresenter(this);
        setupViewPager();
        getUserInfo();
    }

    @OnClick(R.id.follow) public void follow() {
        if (hasFollow) {
            relationPresenter.stopFollowing(userId, userName);
        } else {
            relationPresenter.follow(userId);
        }
    }

    @OnClick(R.id.dm) public void dm() {
        Router.openChat(this, userId, userName);
    }

    /**
     * Posts user_id to the profile URL. The response is parsed into a Profile and rendered in
     * onComplete.
     */
    private void getUserInfo() {
        OkHttpUtils.post()
            .url(UrlFactory.build(UrlFactory.PROFILE))
            .params(ParamBuilder.prepare()
                .addParam("user_id", userId)
                .build())
            .build()
            .execute(new ResponseListener<Profile>(Profile.class) {
                @Override public void onComplete(Profile profile) {
                    renderProfile(profile);
                }
            });
    }

    private void renderProfile(final Profile user) {
        userId = user.getUser_id();
        ImageUtils.loadImage(getContext(), ImageCropper.small(user.getAvatar()),
            R.drawable.avatar_empty, avatarIV);
        UIHelper.loadBackground(getContext(), user.getAvatar(), backgroundIV);
        UIHelper.setGender(genderIV, user.getSex());
        // Only a non-zero live id shows the icon. Tapping it opens that live and passes the avatar
        // along.
        final int liveId = user.getLive_id();
        if (liveId != 0) {
            liveIcon.setVisibility(View.VISIBLE);
            liveIcon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Router.openLive(UserActivity.this, liveId, user.getAvatar());
                }
            });
        }
        userName = user.getUsername();
        nameTV.setText(userName);
        bioTV.setText(user.getBio());
        idTV.setText(String.valueOf(userId));
        sentCountTV.setText(String.valueOf(user.getSent()));
        // hasFollow is drawn as it stands now. setupFollowStatus, a few lines below, receives the
        // profile's own follow status.
        UIHelper.setupFollowItem(this, hasFollow, followIcon, followTV);
        topFanPresenter.setupTopFans(user.getTopFans());
        relationPresenter.setupFollowStatus(user.followStatus());
        shareItemPresenter.setupShareItems(user.getAuth());
    }

    /**
     * The pager is built from the intent's user id before the profile loads.
     */
    private void setupViewPager() {
        viewPager.setAdapter(new UserFragmentPagerAdapter(getSupportFragmentManager(),
            new String[] { "Following", "Fans" }, userId));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Opens the top-fans fragment through HostActivity, passing the fragment id and the user whose
     * fans are listed.
     */
    @Override public void onOpenTopFan() {
        Bundle bundle = new Bundle();
        bundle.putInt(FragmentRegister.ID, FragmentRegister.TOP_FANS);
        bundle.putInt("user_id", userId);
        HostActivity.start(getContext(), bundle);
    }

    @Override protected void onDestroy() {
        // remove with a String argument removes the first matching entry, not the entry at an
        // index.
        if (travelPath.contains(String.valueOf(userId))) {
            travelPath.remove(String.valueOf(userId));
        }
        super.onDestroy();
    }

    @Override public void following() {
        hasFollow = true;
        UIHelper.setupFollowItem(this, hasFollow, followIcon, followTV);
    }

    /**
     * Mutual following shows the same state as one-way following.
     */
    @Override public void followingEachOther() {
        hasFollow = true;
        UIHelper.setupFollowItem(this, hasFollow, followIcon, followTV);
    }

    @Override public void unFollowed() {
        hasFollow = false;
        UIHelper.setupFollowItem(this, hasFollow, followIcon, followTV);
    }

    /**
     * Slides the bar up from 48 dp below its place back to 0, and hideBottomBar does the reverse.
     * A call in the state the bar is already in does nothing.
     */
    public void showBottomBar() {
        if (!bottomBarShowing) {
            AnimationHelper.translationY(bottomBar, AppUtils.dpToPx(this, 48), 0);
            bottomBarShowing = true;
        }
    }

    public void hideBottomBar() {
        if (bottomBarShowing) {
            AnimationHelper.translationY(bottomBar, 0, AppUtils.dpToPx(this, 48));
            bottomBarShowing = false;
        }
    }
}
