/*
 * Login screen with two paths to the same result. One path posts a phone number and password to
 * the log-in endpoint. The other is a third-party sign-in run by ThirdPartyPresenter, which
 * reports back through onThirdPartySucceed; that result is then posted to the third-party
 * endpoint. Both paths end in loginSucceed, which stores the user and moves on to MainActivity.
 * Country picks and WeChat grants arrive on the event bus registered in onCreate and unregistered
 * in onDestroy, and activity results are passed to the presenter.
 */
package live.rainbow.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.InputUtils;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.R;
import live.rainbow.android.RainbowApp;
import live.rainbow.android.data.Disk;
import live.rainbow.android.data.Router;
import live.rainbow.android.data.event.WeChatGrantedEvent;
import live.rainbow.android.model.Country;
import live.rainbow.android.model.User;
import live.rainbow.android.mvp.ThirdPartyPresenter;
import live.rainbow.android.mvp.ThirdPartyView;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.android.ui.activity.MainActivity;

public class LoginFragment extends BaseFragment<ThirdPartyPresenter> implements ThirdPartyView {

    @Bind(R.id.number)
    EditText numberET;
    @Bind(R.id.password)
    EditText passwordET;
    @Bind(R.id.country_code)
    TextView countryCodeTV;
    @Bind(R.id.country_name)
    TextView countryNameTV;

    /**
     * Region code put in front of the phone number. It starts at a fixed default and is replaced
     * whenever a Country event arrives.
     */
    private String region = "86";

    @Override
    public int getContentView() {
        return R.layout.fragment_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RainbowApp.setCurrentActivity(getActivity());
        registerBus();
    }

    @Override
    public void onDestroy() {
        // The presenter is cleaned up first, then the bus is unregistered, and super runs last.
        presenter.cleanUp();
        unregisterBus();
        super.onDestroy();
    }

    /**
     * Updates both labels and the region. For example, a country with code "44" shows "+44", and
     * later logins put "44" in front of the number.
     */
    public void onEvent(Country country) {
        countryNameTV.setText(country.getCountry());
        region = country.getCode();
        countryCodeTV.setText("+" + region);
    }

    public void onEvent(WeChatGrantedEvent event) {
        presenter.handleWeChatResult(event.getCode());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.log_in));
    }

    @OnClick({R.id.login, R.id.forgot_password, R.id.sign_up, R.id.facebook, R.id.google, R.id.line, R.id.we_chat, R.id.region})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.region:
                // Opens the country picker. This branch does not change region; only
                // onEvent(Country) does.
                HostActivity.start(getContext(), FragmentRegister.COUNTRY);
                break;

            case R.id.login:
                login();
                break;

            case R.id.forgot_password:
                // The phone screen opens in forgot-password mode because one bundle carries both
                // the fragment id and the PhoneFragment type.
                Bundle bundle = new Bundle();
                bundle.putInt(FragmentRegister.ID, FragmentRegister.PHONE);
                bundle.putInt(PhoneFragment.TYPE, PhoneFragment.FORGOT_PASSWORD);
                HostActivity.start(getContext(), bundle);
                break;

            case R.id.sign_up:
                HostActivity.start(getContext(), FragmentRegister.SIGN_UP_FIRST);
                break;

            case R.id.facebook:
                presenter.facebookLogIn();
                break;
            case R.id.google:
                presenter.googleLogIn();
                break;
            case R.id.line:
                presenter.lineLogIn();
                break;
            case R.id.we_chat:
                presenter.weChatLogin();
                break;

        }
    }

    private void login() {
        // The keyboard is hidden before validation, so it closes even when a field is empty.
        InputUtils.hideSoftKeyboard(getActivity());
        if (InputUtils.isEmpty(numberET)) {
            Tip.showShort(getString(R.string.empty_number));
        } else if (InputUtils.isEmpty(passwordET)) {
            Tip.showShort(getString(R.string.empty_password));
        } else {
            // For example, region "44" and number "7700900" give phone "447700900"; no separator
            // or plus sign is added.
            final String phone = region + InputUtils.getString(numberET);
            String password = InputUtils.getString(passwordET);

            OkHttpUtils.post().url(UrlFactory.build(UrlFactory.LOG_IN))
                    .params(ParamBuilder.prepare()
                            .addParam("phone", phone)
                            .addParam("password", password)
                            .build(true))
                    .build().execute(new ResponseListener<User>(User.class) {
                // The progress dialog opens when the request starts and is hidden on both success
                // and error.
                @Override
                public void onStart() {
                    DialogHelper.showProgress(getContext(), getString(R.string.logging));
                }

                @Override
                public void onComplete(User response) {
                    DialogHelper.hideProgress();
                    loginSucceed(response);
                }

                @Override
                public void onError(String error) {
                    // Base error handling runs first, then the dialog is closed and the error
                    // message is shown.
                    super.onError(error);
                    DialogHelper.hideProgress();
                    Tip.show(error);
                }
            });
        }
    }

    /**
     * Shared by phone and third-party login. The logged-in flag and the user are written to Disk
     * before MainActivity is started and finish is called.
     */
    private void loginSucceed(User response) {
        Disk.setHasLogin(true);
        Disk.putUser(response);
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onThirdPartySucceed(String thirdParty, String token, String secret, String userName, String userId, String userAvatar, int userGender) {
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.THIRD_PARTY_LOG_IN))
                .params(ParamBuilder.prepare()
                        .addParam("token", token)
                        .addParam("auth_key_secret", secret)
                        .addParam("openid", userId)
                        .addParam("type", thirdParty)
                        .addParam("username", userName)
                        .addParam("avatar", userAvatar)
                        .addParam("sex", userGender)
                        .build(true))
                .build().execute(new ResponseListener<User>(User.class) {

            @Override
            public void onStart() {
                DialogHelper.showProgress(getContext(), getString(R.string.logging));
            }

            @Override
            public void onComplete(User response) {
                DialogHelper.hideProgress();
                loginSucceed(response);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                DialogHelper.hideProgress();
                Tip.show(error);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the presenter without checking requestCode and without calling
        // super.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.agreement)
    public void openUserAgreement(View v) {
        Router.openWebPage(getActivity(), "http://api.streamco.example/law/User_Agreement.html");
    }

    @OnClick(R.id.policy)
    public void openPrivatePolicy(View v) {
        Router.openWebPage(getActivity(), "http://api.streamco.example/law/Privacy_Policy.html");
    }

    @Override
    public ThirdPartyPresenter getPresenter() {
        // Builds a new ThirdPartyPresenter, with this fragment as its view, each time it is
        // called.
        return new ThirdPartyPresenter(this);
    }

}
