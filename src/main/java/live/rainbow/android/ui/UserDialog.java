/*
 * Shows a user's profile as a bottom-sheet dialog fragment and offers follow, block, and either
 * moderation or reporting on that user. One of the three popup methods sets the canManage and
 * showBroadcasterExtra flags. It then stores the activity and user id, posts the profile request
 * and shows the fragment. The response lands in renderUser, which fills the views bound in
 * onViewCreated and wires the follow and block buttons to their presenters. The presenters answer
 * through the view callbacks at the bottom, which update hasFollow or isInBlackList, restyle the
 * buttons and notify the optional follow listener. The flags must be set before show, because
 * onViewCreated reads canManage to label the left menu.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.ImageUtils;
import com.dradetro.reusable.utils.Tip;
import com.dradetro.reusable.widget.ProgressWheel;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.data.Router;
import live.rainbow.android.model.Profile;
import live.rainbow.android.model.Response;
import live.rainbow.android.mvp.BlackPresenter;
import live.rainbow.android.mvp.BlackView;
import live.rainbow.android.mvp.RelationPresenter;
import live.rainbow.android.mvp.RelationView;
import live.rainbow.android.mvp.ShareItemPresenter;
import live.rainbow.android.mvp.TopFanPresenter;
import live.rainbow.android.mvp.TopFanView;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.BaseLiveActivity;
import live.rainbow.android.ui.dialog.TopFansDialog;
import live.rainbow.android.ui.view.RichButton;

/**
 * 对话栏用户详情，分主播与特定用户
 */
public class UserDialog extends DialogFragment implements TopFanView, RelationView, BlackView {
    private static final String TAG = "user_dialog";
    /**
     * Mute state of the viewed user, first taken from the profile and then flipped by the mute and
     * unmute responses; manage reads it to word its first option and to pick which request to
     * send.
     */
    private boolean isForbidTalking;
    TextView followerTV;
    TextView coinTV;
    TextView diamondTV;
    TextView nameTV;
    TextView bioTV;
    TextView locationTV;
    TextView idTV;
    View buttonArea;
    RichButton followBN;
    RichButton blackListBN;
    View topFanItem;
    CircleImageView avatarIV;
    TextView leftMenuTV;
    ProgressWheel progressWheel;
    View onlineInfoView;
    TextView onlineViewersTV;
    TextView newFansTV;
    TextView newCoinsTV;
    private TopFanPresenter topFanPresenter;
    private RelationPresenter relationPresenter;
    private BlackPresenter blackPresenter;
    private ShareItemPresenter shareItemPresenter;
    private TopFansDialog topFansDialog;
    /**
     * Set only by the follow-status callbacks; the follow button's click handler reads it to
     * choose between following and unfollowing.
     */
    private boolean hasFollow;
    private FollowStatusChangedListener followStatusChangedListener;
    private boolean canManage;
    /**
     * When true, renderUser also shows the live counters (viewers, new fans, new coins); only
     * popupAndShowBroadcasterInfo sets it.
     */
    private boolean showBroadcasterExtra;
    /**
     * Id passed to popup; every moderation request, report, top-fans popup and follow-listener
     * call targets this id.
     */
    private int requestUserId;
    private BaseLiveActivity liveActivity;
    private String userName;
    /**
     * Seeded from the profile and then kept in step by inBlackList and notInBlackList, so the
     * block button toggles without reloading the profile.
     */
    private boolean isInBlackList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because it only takes effect before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheet);
        // The presenters are created before any view exists so that onViewCreated can hand them
        // the root view, and they report back through the callback methods implemented here.
        topFanPresenter = new TopFanPresenter(this);
        relationPresenter = new RelationPresenter(this);
        shareItemPresenter = new ShareItemPresenter(this);
        blackPresenter = new BlackPresenter(this);
    }

    public void setFollowStatusChangedListener(FollowStatusChangedListener followStatusChangedListener) {
        this.followStatusChangedListener = followStatusChangedListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the dim amount is changed, which lightens the shade behind the sheet; getWindow may
        // return null, hence the guard.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.2f;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_user, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, after inflation, so renderUser's text setters depend on this
        // having run.
        findViews(view);
        topFanPresenter.initView(view);
        shareItemPresenter.initView(view);
        // The left menu doubles as a moderation entry for broadcaster-opened dialogs and a report
        // entry otherwise; onLeftClicked makes the same choice.
        if (canManage) {
            leftMenuTV.setText("Manage");
        } else {
            leftMenuTV.setText("Report");
        }
    }

    private void findViews(View root) {
        avatarIV = (CircleImageView) root.findViewById(R.id.avatar);
        nameTV = (TextView) root.findViewById(R.id.name);
        bioTV = (TextView) root.findViewById(R.id.bio);
        locationTV = (TextView) root.findViewById(R.id.location);
        idTV = (TextView) root.findViewById(R.id.user_id);
        followerTV = (TextView) root.findViewById(R.id.follower_count);
        coinTV = (TextView) root.findViewById(R.id.coin_count);
        diamondTV = (TextView) root.findViewById(R.id.diamond_count);
        topFanItem = root.findViewById(R.id.top_fans);
        onlineViewersTV = (TextView) root.findViewById(R.id.onlineViewersTV);
        newFansTV = (TextView) root.findViewById(R.id.newFansTV);
        newCoinsTV = (TextView) root.findViewById(R.id.newCoinsTV);
        onlineInfoView = root.findViewById(R.id.onlineInfoView);
        progressWheel = (ProgressWheel) root.findViewById(R.id.progress_bar);
        buttonArea = root.findViewById(R.id.button_area);
        leftMenuTV = (TextView) root.findViewById(R.id.left_menu);
        leftMenuTV.setOnClickListener(v -> onLeftClicked());
        followBN = (RichButton) root.findViewById(R.id.follow);
        blackListBN = (RichButton) root.findViewById(R.id.black_list);
        root.findViewById(R.id.close).setOnClickListener(v -> onClose());
    }

    void onLeftClicked() {
        if (canManage) {
            manage();
        } else {
            report();
        }
    }

    void onClose() {
        dismiss();
    }

    /**
     * The three public popup methods differ only in the two flags: broadcaster info gets
     * management plus live counters, broadcaster view gets management only, and a plain user gets
     * reporting only.
     */
    public void popupAndShowBroadcasterInfo(FragmentManager fm, int userId, BaseLiveActivity activity) {
        canManage = true;
        showBroadcasterExtra = true;
        popup(fm, userId, activity);
    }

    public void popupByBroadcaster(FragmentManager fm, int userId, BaseLiveActivity activity) {
        canManage = true;
        showBroadcasterExtra = false;
        popup(fm, userId, activity);
    }

    public void popupByUser(FragmentManager fm, int userId, BaseLiveActivity activity) {
        canManage = false;
        showBroadcasterExtra = false;
        popup(fm, userId, activity);
    }

    /**
     * The request is sent before show, so its response can arrive before or after the views are
     * bound.
     */
    private void popup(FragmentManager fm, int userId, BaseLiveActivity activity) {
        liveActivity = activity;
        requestUserId = userId;
        requestUser(userId);
        show(fm, TAG);
    }

    /**
     * Fetches the profile in the context of the current live room. When the id is the logged-in
     * user's own id, user_id is left out. For example, current id 7 and requested id 7 send only
     * live_id. On failure the dialog stops the spinner, shows the error and closes itself.
     */
    private void requestUser(int userId) {
        int currentId = Disk.getUser().getUser_id();
        ParamBuilder paramBuilder = ParamBuilder.prepare();
        if (currentId != userId) {
            paramBuilder.addParam("user_id", userId);
        }
        paramBuilder.addParam("live_id", liveActivity.liveId);
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.PROFILE))
                .params(paramBuilder.build())
                .build().execute(new ResponseListener<Profile>(Profile.class, true) {
            @Override
            public void onComplete(Profile response) {
                UserDialog.this.hideProgress();
                renderUser(response);
            }

            @Override
            public void onError(String error) {
                UserDialog.this.hideProgress();
                super.onError(error);
                Tip.show(error);
                UserDialog.this.dismiss();
            }
        });
    }

    /**
     * A null profile closes the dialog with a toast. Otherwise the fields are filled, the share
     * items and top fans go to their presenters, and the action buttons are wired only when
     * viewing someone else.
     */
    private void renderUser(Profile user) {
        if (user == null) {
            Tip.show("Something went wrong, please try later");
            dismiss();
            return;
        }
        if (avatarIV != null) {
            ImageUtils.loadImage(getContext(),
                    ImageCropper.small(user.getAvatar()),
                    R.drawable.avatar_empty, avatarIV);
        }
        if (avatarIV != null) {
            avatarIV.setOnClickListener(v -> Router.openUser(getContext(), user.getUser_id()));
        }

        userName = user.getUsername();
        nameTV.setText(userName);
        bioTV.setText(user.getBio());
        idTV.setText(String.valueOf(user.getUser_id()));
        locationTV.setText(user.getLocation());

        nameTV.setVisibility(View.VISIBLE);
        bioTV.setVisibility(View.VISIBLE);
        idTV.setVisibility(View.VISIBLE);
        locationTV.setVisibility(View.VISIBLE);

        // The counts are passed straight to setText, so they reach TextView as whatever type the
        // profile getters return.
        followerTV.setText(user.getFans_num());
        coinTV.setText(user.getCoin());
        diamondTV.setText(user.getDiamond());

        shareItemPresenter.setupShareItems(user.getAuth());
        topFanPresenter.setupTopFans(user.getTopFans());

        isForbidTalking = user.forbidFromTalking();

        // The live counters are only made visible here; otherwise onlineInfoView keeps its layout
        // visibility.
        if (showBroadcasterExtra) {
            onlineInfoView.setVisibility(View.VISIBLE);
            newFansTV.setText("New Fans: " + user.getNew_fans_num());
            newCoinsTV.setText("New Coins: " + user.getNew_coin());
            onlineViewersTV.setText("Viewers: " + user.getView_num());
        }

        // Viewing one's own profile skips this block, so the left menu and button area are never
        // made visible and no follow or block listeners are attached.
        if (!userIsCheckingSelf(user.getUser_id())) {
            leftMenuTV.setVisibility(View.VISIBLE);
            buttonArea.setVisibility(View.VISIBLE);
            // The presenter turns the initial follow status into one of the following callbacks,
            // which sets hasFollow before the user can tap.
            relationPresenter.setupFollowStatus(user.followStatus());
            // The listeners capture this profile object, so the id and name used in the requests
            // are those of the rendered profile.
            followBN.setOnClickListener(v -> {
                if (!hasFollow) {
                    relationPresenter.follow(user.getUser_id());
                } else {
                    relationPresenter.stopFollowing(user.getUser_id(), user.getUsername());
                }
            });

            isInBlackList = user.isInBlackList();
            updateBlackListButton();
            blackListBN.setOnClickListener(v -> {
                if (isInBlackList) {
                    blackPresenter.removeFromBlackList(user.getUser_id());
                } else {
                    blackPresenter.addToBlackList(user.getUser_id());
                }
            });
        }
    }

    /**
     * The two states use different icons and labels plus a padding of 2 for blocked and 3 for
     * unblocked.
     */
    private void updateBlackListButton() {
        if (isInBlackList) {
            blackListBN.setImagePadding(2);
            blackListBN.setup(R.drawable.ic_in_black_list, "Blocked");
        }
        else {
            blackListBN.setImagePadding(3);
            blackListBN.setup(R.drawable.ic_not_in_black_list, "Block");
        }
    }

    private boolean userIsCheckingSelf(int userId) {
        return (userId == Disk.getUser().getUser_id());
    }

    /**
     * The tapped row index selects the reason string from the same array, so the reason sent is
     * the displayed, localized text; cancel just closes the chooser.
     */
    public void report() {
        String[] reportContents = {getString(R.string.report_porn),
                getString(R.string.report_discriminatory),
                getString(R.string.report_illegality),
                getString(R.string.report_other)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(reportContents, (dialog, which) -> doReport(reportContents[which]));
        builder.setNegativeButton(getString(R.string.cancel),
                (dialog, which) -> {
                });
        builder.show();
    }

    public void manage() {
        // The first label mirrors isForbidTalking at the moment the menu opens. If the user is
        // already muted it offers to allow talking, otherwise to forbid it.
        String[] options = {isForbidTalking ? "Allow " + userName + " to talk" : "Forbid " + userName + " to talk", "Kick " + userName + " out"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Index 0 is the mute toggle and any other index is the kick, matching the order of
        // options.
        builder.setItems(options, (dialog, which) -> {
            if (which == 0) {
                toggleTalk();
            } else {
                kickHimOut();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel),
                (dialog, which) -> {
                });
        builder.show();
    }

    /**
     * Chooses the request from the current mute state; the state itself only changes when the
     * server confirms.
     */
    private void toggleTalk() {
        if (isForbidTalking) {
            allowToTalk();
        } else {
            forbidToTalk();
        }
    }

    /**
     * Only a successful response sets isForbidTalking to true, so a failed request leaves the menu
     * wording unchanged.
     */
    private void forbidToTalk() {
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.FORBID_TALKING))
                .params(
                        ParamBuilder.prepare()
                                .addParam("user_id", requestUserId)
                                .addParam("live_id", liveActivity.liveId)
                                .build(true)
                )
                .build()
                .execute(new ResponseListener<Response>(Response.class) {
                    @Override
                    public void onComplete(Response response) {
                        String message = userName + " can't talk anymore";
                        Logger.d(message);
                        Tip.show(message);
                        isForbidTalking = true;
                    }
                });
    }

    /**
     * Mirror of forbidToTalk against the allow endpoint; success clears isForbidTalking so the
     * next manage menu offers forbidding again.
     */
    private void allowToTalk() {
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.ALLOW_TALKING))
                .params(
                        ParamBuilder.prepare()
                                .addParam("user_id", requestUserId)
                                .addParam("live_id", liveActivity.liveId)
                                .build(true)
                )
                .build()
                .execute(new ResponseListener<Response>(Response.class) {
                    @Override
                    public void onComplete(Response response) {
                        String message = userName + " can talk again now";
                        Logger.d(message);
                        Tip.show(message);
                        isForbidTalking = false;
                    }
                });
    }

    /**
     * Unlike the mute requests, the parameters here are built with the no-argument build(). On
     * success the mute flag is reset to false.
     */
    private void kickHimOut() {
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.KICK_USER_OUT))
                .params(
                        ParamBuilder.prepare()
                                .addParam("user_id", requestUserId)
                                .addParam("live_id", liveActivity.liveId)
                                .build()
                )
                .build()
                .execute(new ResponseListener<Response>(Response.class) {
                    @Override
                    public void onComplete(Response response) {
                        Tip.show(userName + " was kicked out");
                        isForbidTalking = false;
                    }
                });
    }

    /**
     * The onStart override shows a blocking progress dialog for the upload; both onComplete and
     * onError hide it, so it is dismissed however the request ends.
     */
    private void doReport(String reason) {
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.REPORT, true))
                .params(
                        ParamBuilder.prepare()
                                .addParam("user_id", requestUserId)
                                .addParam("reason", reason)
                                .build(true)
                )
                .build()
                .execute(new ResponseListener<Response>(Response.class, true) {
                    @Override
                    public void onStart() {
                        DialogHelper.showProgress(getContext(), getString(R.string.sending_report));
                    }

                    @Override
                    public void onComplete(Response response) {
                        DialogHelper.hideProgress();
                        Tip.show(getString(R.string.has_report));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.hideProgress();
                        super.onError(errorMessage);
                        Tip.show(errorMessage);
                    }
                });
    }

    /**
     * following and followingEachOther produce the same button state and listener call; the dialog
     * does not distinguish mutual follows.
     */
    @Override
    public void following() {
        hasFollow = true;
        followBN.setup(R.drawable.ic_done_white, "Following");
        if (followStatusChangedListener != null) {
            followStatusChangedListener.onFollowing(requestUserId);
        }
    }

    @Override
    public void followingEachOther() {
        hasFollow = true;
        followBN.setup(R.drawable.ic_done_white, "Following");
        if (followStatusChangedListener != null) {
            followStatusChangedListener.onFollowing(requestUserId);
        }
    }

    /**
     * Resets hasFollow so the next tap follows again, and tells the listener which user was
     * unfollowed.
     */
    @Override
    public void unFollowed() {
        hasFollow = false;
        followBN.setup(R.drawable.ic_add_white, "Follow");
        if (followStatusChangedListener != null) {
            followStatusChangedListener.onStopFollowing(requestUserId);
        }
    }

    /**
     * The progress and error hooks below, except hideProgress, are required by the view interfaces
     * but do nothing here.
     */
    @Override
    public void showProgressDialog(String message) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showProgress() {

    }

    /**
     * progressWheel stays null until findViews runs, and the profile response may come first, so
     * the spinner is stopped only when bound.
     */
    @Override
    public void hideProgress() {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void setTitle(String title) {
    }

    /**
     * One TopFansDialog instance is reused across taps, shown through the child fragment manager
     * so it is nested under this dialog.
     */
    @Override
    public void onOpenTopFan() {
        if (topFansDialog == null) {
            topFansDialog = new TopFansDialog();
        }
        topFansDialog.popup(getChildFragmentManager(), requestUserId);
    }

    /**
     * Called by the block presenter after a block succeeds; it re-renders the button from the
     * updated flag.
     */
    @Override
    public void inBlackList() {
        isInBlackList = true;
        updateBlackListButton();
    }

    @Override
    public void notInBlackList() {
        isInBlackList = false;
        updateBlackListButton();
    }

    /**
     * Lets the host learn about follow changes made in this dialog; both methods receive
     * requestUserId, not the profile's id.
     */
    public interface FollowStatusChangedListener {
        void onFollowing(int userId);

        void onStopFollowing(int userId);
    }
}
