/*
 * Sets up a live broadcast: a camera preview, a caption field, two agreement check boxes, share
 * toggles for three third-party accounts, a location toggle, and a button that asks the server to
 * create the live. The caption watcher and both check-box listeners feed validateAll, which
 * enables the button only when the caption is non-empty and both boxes are checked. Once the view
 * exists, the fragment fetches the user's linked accounts and switches sharing on for each
 * connected one; every share toggle keeps shareList in step with its item's selected state.
 * startLive posts the caption and, optionally, the stored coordinates, then opens a streaming or
 * banned screen depending on the reply and closes the host activity. Between onStart and onStop a
 * GoogleLocationPresenter is connected, and it stores each location fix for later requests.
 */
package live.rainbow.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.orhanobut.logger.Logger;
import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.InputUtils;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.model.Account;
import live.rainbow.android.model.AccountModel;
import live.rainbow.android.model.NewLiveModel;
import live.rainbow.android.mvp.GoogleLocationPresenter;
import live.rainbow.android.mvp.GoogleLocationView;
import live.rainbow.android.mvp.ThirdPartyPresenter;
import live.rainbow.android.mvp.ThirdPartyView;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.BandedActivity;
import live.rainbow.android.ui.activity.NewLiveActivity;
import live.rainbow.android.ui.activity.StreamingActivity;
import live.rainbow.android.ui.view.AgreementTextView;

public class StartLiveFragment extends BaseFragment<ThirdPartyPresenter>
        implements ThirdPartyView, GoogleLocationView {

    /**
     * These are the values kept in shareList; buildShareText joins them with commas.
     */
    private static final String TWITTER = "twitter";
    private static final String FACEBOOK = "facebook";
    private static final String GOOGLE = "google";

    @Bind(R.id.title)
    EditText titleET;
    @Bind(R.id.agreement_check_box)
    CheckBox agreementCheckBox;
    @Bind(R.id.convention_check_box)
    CheckBox conventionCheckBox;
    @Bind(R.id.live_button)
    Button liveBN;
    @Bind(R.id.facebook)
    View facebookItem;
    @Bind(R.id.twitter)
    View twitterItem;
    @Bind(R.id.google)
    View googleItem;
    @Bind(R.id.location)
    View locationItem;
    @Bind(R.id.camera)
    CameraView cameraView;
    @Bind(R.id.convention)
    AgreementTextView conventionTV;
    @Bind(R.id.agreement)
    AgreementTextView agreementTV;

    /**
     * Each IsOn flag mirrors the selected state of its item view and is flipped only by its toggle
     * method. The Connected flags come from the account list reply and decide whether a tap
     * toggles sharing or starts a login.
     */
    private boolean googleIsOn;
    private boolean locationIsOn;
    private boolean twitterIsOn;
    private boolean twitterConnected;
    private boolean facebookIsOn;
    private boolean facebookConnected;
    private boolean googleConnected;
    private GoogleLocationPresenter locationPresenter;
    /**
     * Holds each enabled share target at most once, in the order it was switched on.
     */
    private List<String> shareList = new ArrayList<>();
    /**
     * validateAll reads only these cached flags, which the listeners in setupUI update. With these
     * starting values, the button stays disabled until a caption is typed.
     */
    private boolean textIsEmpty = true;
    private boolean agreementChecked = true;
    private boolean conventionChecked = true;
    /**
     * Records the state toggleButton last applied. It starts as true so that the first
     * toggleButton(false) in setupUI really restyles the button.
     */
    private boolean buttonEnable = true;

    @Override
    public int getContentView() {
        return R.layout.activity_start_live;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate so it already exists when onStart calls connect.
        locationPresenter = new GoogleLocationPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview runs only while the fragment is resumed. onPause stops it before the
        // superclass pauses, mirroring the order here.
        cameraView.start();
    }

    @Override
    public void onPause() {
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onStart() {
        // Location updates are requested only between onStart and onStop; each fix arrives in
        // onLocation.
        locationPresenter.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        locationPresenter.disconnect();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        getConnectedAccount();
    }

    private void setupUI() {
        // This disables the button to match the empty caption; it really restyles because
        // buttonEnable starts true. toggleLocation then flips locationIsOn from false to true, so
        // location starts switched on with its item selected.
        toggleButton(false);
        toggleLocation();

        agreementTV.setup("I agree with Prism Cast's Broadcaster Agreement",
                "Prism Cast's Broadcaster Agreement",
                "http://api.prismcast.example/law/Broadcaster_Agreement.html");

        conventionTV.setup("I agree with Prism Cast's Community Convention",
                "Prism Cast's Community Convention",
                "http://api.prismcast.example/law/Prism_Cast_Community_Convention.html");

        // Each listener updates its cached flag and recomputes the button state. For example,
        // unchecking the agreement box while a caption is typed gives true && false && true =
        // false, so the button turns grey.
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            agreementChecked = isChecked;
            validateAll();
        });

        conventionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            conventionChecked = isChecked;
            validateAll();
        });

        titleET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty caption counts, including one made only of spaces, because
                // TextUtils.isEmpty checks only for null or zero length.
                textIsEmpty = TextUtils.isEmpty(s.toString());
                validateAll();
            }
        });
    }

    private void validateAll() {
        toggleButton(!textIsEmpty && agreementChecked && conventionChecked);
    }

    /**
     * Nothing happens when enable equals the last applied state, so repeated validations with the
     * same result do not reload drawables. A real change updates the enabled flag, the background
     * and the text colour together.
     */
    private void toggleButton(boolean enable) {
        if (enable != buttonEnable) {
            liveBN.setEnabled(enable);
            if (enable) {
                liveBN.setBackground(getResources().getDrawable(R.drawable.selector_red_button));
                liveBN.setTextColor(getResources().getColor(R.color.white));
            } else {
                liveBN.setBackground(getResources().getDrawable(R.drawable.shape_button_disable));
                liveBN.setTextColor(getResources().getColor(R.color.white_deep));
            }
            buttonEnable = enable;
        }
    }

    /**
     * Asks the server for the accounts linked to the user and turns sharing on for each connected
     * one. This runs once per view creation.
     */
    private void getConnectedAccount() {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.ACCOUNT_LIST))
                .params(ParamBuilder.prepare().build())
                .build()
                .execute(new ResponseListener<AccountModel>(AccountModel.class, false) {
                    @Override
                    public void onComplete(AccountModel response) {
                        // The reply may arrive after the fragment has left its activity, and
                        // touching views then would fail, so the method returns early.
                        if (!isAdded() || response == null) return;
                        List<Account> accountList = response.getList();
                        if (accountList == null || accountList.isEmpty()) return;
                        for (Account account : accountList) {
                            // Third-party names are matched exactly. Any other value, including
                            // one cased differently, falls to default and is ignored.
                            switch (account.getThirdParty()) {
                                case "Twitter":
                                    twitterConnected = account.connected();
                                    // The toggle fires only when sharing is off. A connected
                                    // account therefore ends up shared, and a second matching
                                    // entry does not switch it back off.
                                    if (twitterConnected && !twitterIsOn) toggleTwitter();
                                    break;
                                case "Facebook":
                                    facebookConnected = account.connected();
                                    if (facebookConnected && !facebookIsOn) toggleFacebook();
                                    break;
                                case "Google+":
                                    googleConnected = account.connected();
                                    if (googleConnected && !googleIsOn) toggleGoogle();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }
                });
    }

    @OnClick(R.id.twitter)
    public void activateTwitter() {
        // A connected account flips its sharing on or off. Otherwise the tap starts the
        // presenter's login flow and leaves the share state unchanged.
        if (twitterConnected) {
            toggleTwitter();
        } else presenter.twitterLogIn();
    }

    private void toggleTwitter() {
        // The item's selected state is how on or off is shown, and shareList is updated to match
        // it.
        twitterIsOn = !twitterIsOn;
        twitterItem.setSelected(twitterIsOn);
        if (twitterIsOn) {
            addToShareList(TWITTER);
        } else removeFromShareList(TWITTER);
    }

    @OnClick(R.id.facebook)
    public void activateFacebook() {
        if (facebookConnected) {
            toggleFacebook();
        } else presenter.facebookLogIn();
    }

    private void toggleFacebook() {
        facebookIsOn = !facebookIsOn;
        facebookItem.setSelected(facebookIsOn);
        if (facebookIsOn) {
            addToShareList(FACEBOOK);
        } else removeFromShareList(FACEBOOK);
    }

    @OnClick(R.id.google)
    public void activateGoogle() {
        if (googleConnected) {
            toggleGoogle();
        } else presenter.googleLogIn();
    }

    public void toggleGoogle() {
        googleIsOn = !googleIsOn;
        googleItem.setSelected(googleIsOn);
        if (googleIsOn) {
            addToShareList(GOOGLE);
        } else removeFromShareList(GOOGLE);
    }

    @OnClick(R.id.location)
    public void toggleLocation() {
        // Only the flag and the selection change. startLive reads locationIsOn to decide whether
        // to send the stored coordinates.
        locationIsOn = !locationIsOn;
        locationItem.setSelected(locationIsOn);
    }

    private void addToShareList(String thirdParty) {
        // The contains checks keep shareList free of duplicates and make removing an absent name
        // do nothing.
        if (!shareList.contains(thirdParty))
            shareList.add(thirdParty);
    }

    private void removeFromShareList(String thirdParty) {
        if (shareList.contains(thirdParty))
            shareList.remove(thirdParty);
    }

    @Override
    public ThirdPartyPresenter getPresenter() {
        // Each call returns a new ThirdPartyPresenter tied to this view.
        return new ThirdPartyPresenter(this);
    }

    /**
     * Joins shareList with commas and no trailing separator. For example, [twitter, google] gives
     * "twitter,google", and an empty list gives "".
     */
    private String buildShareText() {
        StringBuilder stringBuilder = new StringBuilder();
        int length = shareList.size();
        for (int i = 0; i < shareList.size(); i++) {
            stringBuilder.append(shareList.get(i));
            if (i != length - 1) stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    @OnClick(R.id.live_button)
    public void startLive() {
        // The button is disabled directly, bypassing toggleButton, to block a second request while
        // this one runs. Both the success and the error callbacks set it back to enabled.
        liveBN.setEnabled(false);
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.CREATE_LIVE))
                .params(ParamBuilder.prepare()
                        .addParam("caption", InputUtils.getString(titleET))
                        .addParam("coord", locationIsOn ? Disk.getCoordinator() : "")
                        .build(true))
                .build()
                .execute(new ResponseListener<NewLiveModel>(NewLiveModel.class) {
                    @Override
                    public void onStart() {
                        DialogHelper.showProgress(getContext(), getString(R.string.preparing));
                    }

                    @Override
                    public void onComplete(NewLiveModel response) {
                        // The progress dialog is hidden before the isAdded check, so it is
                        // dismissed even when the fragment is gone.
                        DialogHelper.hideProgress();
                        if (!isAdded()) return;
                        liveBN.setEnabled(true);
                        // A banned reply stores the offline info and opens the banned screen;
                        // otherwise the broadcaster data is stored for the streaming screen.
                        // Either way, close then ends the host activity.
                        if (response.wasBanned()) {
                            Disk.putOfflineInfo(response.getOfflineInfo());
                            startActivity(BandedActivity.class);
                        } else {
                            Disk.putLiveModel(response.getBroadcaster());
                            startActivity(StreamingActivity.class);
                        }
                        close();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        DialogHelper.hideProgress();
                        if (!isAdded()) return;
                        liveBN.setEnabled(true);
                        Tip.show(getString(R.string.server_wrong));
                    }
                });
    }

    @OnClick(R.id.close)
    public void close() {
        // The host must be a NewLiveActivity, because the cast fails for any other activity.
        NewLiveActivity activity = (NewLiveActivity) getActivity();
        activity.close();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onThirdPartySucceed(String thirdParty, String token, String secret,
                                    String userName, String userId, String userAvatar, int userGender) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter that starts the login flows.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup runs before the superclass destroy.
        presenter.cleanUp();
        super.onDestroy();
    }

    @Override
    public void onRequestPermission() {

    }

    @Override
    public void onLocation(double latitude, double longitude) {
        // The fix is stored as "latitude,longitude"; for example, 35.5 and 139.7 become
        // "35.5,139.7". startLive sends this string when location is on.
        Disk.putCoordinator(latitude + "," + longitude);
    }

    @Override
    public void onLocationFailed(String why) {
        // Failures are only logged, and any coordinate stored from an earlier fix stays in place.
        Logger.e(why);
    }
}
