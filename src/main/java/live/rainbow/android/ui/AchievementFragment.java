/*
 * Shows the figures held in an Achievement (image, duration, viewers, fans, likes, coins), read
 * from local storage, and offers three third-party sign-in buttons plus two ways to leave. The id
 * argument is put in the bundle by newInstance and read back in onCreate. The figures are loaded
 * in onViewCreated, once the views exist. Sign-in clicks go to a ThirdPartyPresenter built by
 * getPresenter, which also receives every activity result and is cleaned up in onDestroy.
 */
package live.rainbow.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.ui.BaseFragment;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.helper.UIHelper;
import live.rainbow.android.model.Achievement;
import live.rainbow.android.mvp.ThirdPartyPresenter;
import live.rainbow.android.mvp.ThirdPartyView;

public class AchievementFragment extends BaseFragment<ThirdPartyPresenter> implements ThirdPartyView {

    @Bind(R.id.backgroundIV) ImageView backgroundIV;
    @Bind(R.id.durationTV) TextView durationTV;
    @Bind(R.id.viewersTV) TextView viewersTV;
    @Bind(R.id.fansTV) TextView fansTV;
    @Bind(R.id.likesTV) TextView likesTV;
    @Bind(R.id.coinsTV) TextView coinsTV;
    private int liveId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, for example through newInstance, and
        // then this line throws. A bundle without "id" yields 0.
        liveId = getArguments().getInt("id");
    }

    public static AchievementFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        AchievementFragment fragment = new AchievementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_offline;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // renderAchievement dereferences the result without a null check, so Disk must already
        // hold an achievement when this view is created.
        Achievement achievement = Disk.getAchievement();
        renderAchievement(achievement);
    }

    private void renderAchievement(Achievement achievement) {
        UIHelper.loadBackground(getContext(), achievement.getImage(), backgroundIV);
        durationTV.setText(achievement.getDuration());
        viewersTV.setText(achievement.getViewers());
        fansTV.setText(achievement.getFans());
        coinsTV.setText(achievement.getCoins());
        likesTV.setText(achievement.getLikes());
    }

    @OnClick({
            R.id.facebook,
            R.id.twitter,
            R.id.google,
            R.id.home,
            R.id.close
    })
    public void onClick(View view) {
        // home and close both just finish the screen. The three sign-in ids hand off to the
        // presenter. Ids outside the case list fall through and do nothing.
        switch (view.getId()) {
            case R.id.home:
                finish();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.facebook:
                presenter.facebookLogIn();
                break;
            case R.id.twitter:
                presenter.twitterLogIn();
                break;
            case R.id.google:
                presenter.googleLogIn();
                break;
        }
    }

    @Override
    public void onThirdPartySucceed(String thirdParty, String token, String secret, String userName, String userId, String userAvatar, int userGender) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // There is no super call, so every request code goes to the presenter, which started the
        // sign-in activities.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, while the fragment is still intact.
        presenter.cleanUp();
        super.onDestroy();
    }

    @Override
    public ThirdPartyPresenter getPresenter() {
        // Each call builds a fresh presenter bound to this fragment as its view.
        return new ThirdPartyPresenter(this);
    }
}
