/*
 * Shows the signed-in user's profile and routes taps to other screens. When the view is created,
 * it finds its views, hands the root to the top-fan and share-item presenters, and renders the
 * InfoHolder from Disk.getUser(). On every resume it posts a profile request; if the fragment is
 * still attached, it renders the reply, fills the counts, stores the user id and passes the top
 * fans and auth data to the presenters. onClick maps the tapped view's id to a HostActivity screen
 * or the Rong conversation list.
 */
package live.rainbow.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.ImageUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.helper.UIHelper;
import live.rainbow.android.model.InfoHolder;
import live.rainbow.android.model.Profile;
import live.rainbow.android.mvp.ShareItemPresenter;
import live.rainbow.android.mvp.TopFanPresenter;
import live.rainbow.android.mvp.TopFanView;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.HostActivity;

public class ProfileFragment extends BaseFragment implements TopFanView{

    CircleImageView avatarIV;
    TextView nameTV;
    TextView bioTV;
    TextView idTV;
    TextView followerTV;
    TextView fanTV;
    TextView sentCountTV;
    ImageView genderIV;
    ImageView backgroundIV;

    TextView incomeTV;
    TextView accountTV;
    /**
     * Set only from a profile response; until the first response arrives it stays 0, and that is
     * the id onOpenTopFan would pass.
     */
    private int userId;
    private TopFanPresenter topFanPresenter;
    private ShareItemPresenter shareItemPresenter;

    @Override
    public int getContentView() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topFanPresenter = new TopFanPresenter(this);
        shareItemPresenter = new ShareItemPresenter(this);
        // The instance and its two presenters are kept across configuration changes, so onCreate
        // does not run again. onViewCreated still runs for each new view and hands that view to
        // the presenters.
        setRetainInstance(true);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run before renderProfile, which writes into these fields; the presenters
        // get the same root to find their own views.
        findViews(view);
        topFanPresenter.initView(view);
        shareItemPresenter.initView(view);
        renderProfile(Disk.getUser());
    }



    private void findViews(View root) {
        avatarIV = (CircleImageView) root.findViewById(R.id.avatar);
        nameTV = (TextView) root.findViewById(R.id.name);
        bioTV = (TextView) root.findViewById(R.id.bio);
        idTV = (TextView) root.findViewById(R.id.user_id);
        followerTV = (TextView) root.findViewById(R.id.follower);
        fanTV = (TextView) root.findViewById(R.id.fan);
        incomeTV = (TextView) root.findViewById(R.id.fragment_income_tv);
        accountTV = (TextView) root.findViewById(R.id.fragment_profile_account_tv);
        sentCountTV = (TextView) root.findViewById(R.id.sent_count);
        genderIV = (ImageView) root.findViewById(R.id.gender);
        backgroundIV = (ImageView) root.findViewById(R.id.background);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume refreshes the counts after the user returns from the screens
        // onClick opens. The stored user drawn in onViewCreated stays on screen until the reply
        // arrives.
        getProfile();
    }

    private void getProfile(){
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.PROFILE))
                .params(ParamBuilder.prepare().build()).build()
                .execute(new ResponseListener<Profile>(Profile.class, false) {
                    @Override
                    public void onComplete(Profile profile) {
                        // The reply can arrive after the fragment has left its activity, when
                        // getString and the views can no longer be used, so the whole update is
                        // skipped then.
                        if (isAdded()){
                            userId = profile.getUser_id();
                            renderProfile(profile);
                            idTV.setText(String.valueOf(profile.getUser_id()));
                            sentCountTV.setText(String.valueOf(profile.getSent()));
                            followerTV.setText(profile.getFollowing_num());
                            fanTV.setText(profile.getFans_num());
                            incomeTV.setText(profile.getCoin());
                            accountTV.setText(profile.getDiamond());
                            topFanPresenter.setupTopFans(profile.getTopFans());
                            shareItemPresenter.setupShareItems(profile.getAuth());
                        }
                    }
                });
    }

    private void renderProfile(InfoHolder user){
        Context context = getContext();
        // getContext returns null while the fragment is not attached, and this check keeps image
        // loading from running without a context. The small avatar and the background both come
        // from the same avatar value.
        if (context != null){
            ImageUtils.loadImage(getContext(), ImageCropper.small(user.getAvatar()), R.drawable.avatar_empty, avatarIV);
            UIHelper.setGender(genderIV, user.getSex());
            UIHelper.loadBackground(getContext(), user.getAvatar(), backgroundIV);
            nameTV.setText(user.getUsername());
            bioTV.setText(user.getBio());
            RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE);
        }
    }

    @OnClick({R.id.messages, R.id.following, R.id.fans, R.id.account,
            R.id.avatar, R.id.feedback, R.id.settings, R.id.share, R.id.income}) public void
    onClick(View v) {
        // The following and fans cases build the same bundle except for TYPE, and both take the id
        // from Disk.getUser() rather than the userId field. An id with no case here falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.messages:
                RongIM.getInstance().startConversationList(getActivity());
                break;
            case R.id.following:
                Bundle bundle = new Bundle();
                bundle.putInt(FragmentRegister.ID, FragmentRegister.USER);
                bundle.putInt(UserListFragment.USER_ID, Disk.getUser().getUser_id());
                bundle.putInt(UserListFragment.TYPE, UserListFragment.FOLLOW);
                HostActivity.start(getContext(), bundle);
                break;
            case R.id.fans:
                Bundle fan = new Bundle();
                fan.putInt(FragmentRegister.ID, FragmentRegister.USER);
                fan.putInt(UserListFragment.USER_ID, Disk.getUser().getUser_id());
                fan.putInt(UserListFragment.TYPE, UserListFragment.FAN);
                HostActivity.start(getContext(), fan);
                break;
            case R.id.account:
                HostActivity.start(getContext(), FragmentRegister.EXCHANGE_ACCOUNT);
                break;
            case R.id.avatar:
                HostActivity.start(getContext(), FragmentRegister.EDIT);
                break;
            case R.id.income:
                HostActivity.start(getContext(), FragmentRegister.INCOME);
                break;

            case R.id.feedback:
                HostActivity.start(getContext(), FragmentRegister.FEEDBACK);
                break;

            case R.id.settings:
                HostActivity.start(getContext(), FragmentRegister.SETTINGS);
                break;

            default:
                break;
        }
    }

    // opens the test screen
    public void doTest(){
        HostActivity.start(getContext(), FragmentRegister.TEST);
    }

    @Override
    public void onOpenTopFan() {
        // The bundle carries the screen key under FragmentRegister.ID plus the user id, the same
        // pattern as the following and fans cases in onClick, but it uses the id stored from the
        // last profile response.
        Bundle bundle = new Bundle();
        bundle.putInt(FragmentRegister.ID, FragmentRegister.TOP_FANS);
        bundle.putInt(TopFansFragment.USER_ID, userId);
        HostActivity.start(getContext(), bundle);
    }
}
