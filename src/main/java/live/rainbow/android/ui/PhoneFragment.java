/*
 * Drives one screen that either changes the account phone number or resets a forgotten password,
 * chosen by the integer stored under TYPE in the arguments. The user picks a country, which sets
 * the dialing prefix, types a number, asks for an SMS code and then submits. Each request posts
 * the prefix joined with the number to a UrlFactory URL and shows a progress dialog until its
 * listener reports success or an error. After a code is sent, the resend view stays locked while a
 * 60-second countdown runs; the countdown and the bus registration are both released in onDestroy.
 */
package live.rainbow.android.ui;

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
import live.rainbow.android.helper.CountDownTimer;
import live.rainbow.android.model.Country;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.HostActivity;

public class PhoneFragment extends BaseFragment{

    public static final String TYPE = "type";

    /**
     * These are the only two values done acts on; an argument holding any other number makes done
     * run neither request.
     */
    public static final int CHANGE_PHONE = 0;
    public static final int FORGOT_PASSWORD = 1;
    /**
     * Dialing prefix without the plus sign. It starts as "86", is replaced by the code of each
     * Country event, and is prepended to the typed number in every request.
     */
    private String region = "86";

    @Bind(R.id.resend) TextView resendTV;
    @Bind(R.id.number) EditText phoneET;
    @Bind(R.id.code) EditText codeET;
    @Bind(R.id.country_code) TextView countryCodeTV;
    @Bind(R.id.country_name) TextView countryNameTV;
    @Bind(R.id.password) EditText passwordET;


    private int type;
    private String phone;


    /**
     * Counts 60000 ms in 1000 ms steps. onTick shows whole seconds by integer division, so 59400
     * ms remaining reads as "59s", and onFinish unlocks the resend view.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long remainMills) {
            long second = remainMills/1000;
            resendTV.setText(getString(R.string.resend) + " (" + second + "s)");
        }

        @Override
        public void onFinish() {
            enableSendButton();
        }
    };


    @Override
    public int getContentView() {
        return R.layout.fragment_change_phone;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the span in which onEvent can
        // receive Country events.
        registerBus();
        // When the arguments have no TYPE entry, the screen works in change-phone mode.
        type = getArguments().getInt(TYPE, CHANGE_PHONE);
    }

    public static PhoneFragment newInstance(Bundle args) {
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the forgot-password mode needs a new password, so only that mode makes passwordET
        // visible.
        if (type == FORGOT_PASSWORD) {
            passwordET.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.forgot_password));
        } else {
            setTitle(getString(R.string.change_phone));
        }
    }


    /**
     * Updates the country name and the "+code" label and stores the bare code in region for the
     * next request; for example, code "44" is shown as "+44".
     */
    public void onEvent(Country country){
        countryNameTV.setText(country.getCountry());
        region = country.getCode();
        countryCodeTV.setText("+" + region);
    }

    @OnClick(R.id.region) public void openCountry(){
        HostActivity.start(getContext(), FragmentRegister.COUNTRY);
    }


    /**
     * A non-empty number is required. The stored phone is prefix plus digits, so region "86" and
     * input "5551234" send "865551234". The resend view is locked only in onComplete, so a failed
     * request leaves it enabled for another try.
     */
    @OnClick(R.id.resend) public void sendCode(){
        if (InputUtils.isEmpty(phoneET)){
            Tip.show(getString(R.string.empty_number));
        } else {
            phone = region+InputUtils.getString(phoneET);
            OkHttpUtils.post().url(UrlFactory.build(UrlFactory.GET_SMS_CODE))
                    .params(ParamBuilder.prepare()
                            .addParam("phone", phone)
                            .build(true))
                    .build().execute(new ResponseListener<Response>(Response.class) {

                @Override public void onStart() {
                    DialogHelper.showProgress(getContext(), getString(R.string.sending_code));
                }

                @Override public void onComplete(Response data) {
                    DialogHelper.hideProgress();
                    Tip.showShort(getString(R.string.code_has_sent));
                    disableSendButton();

                }

                @Override
                public void onError(String errorResponse) {
                    super.onError(errorResponse);
                    DialogHelper.hideProgress();
                    Tip.showShort(errorResponse);
                }
            });
        }
    }


    /**
     * Restores the clickable background, the white text and the plain resend label; the
     * countdown's onFinish calls it.
     */
    private void enableSendButton(){
        resendTV.setEnabled(true);
        resendTV.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_send_button));
        resendTV.setTextColor(getResources().getColor(R.color.white));
        resendTV.setText(getString(R.string.resend));
    }


    /**
     * The text starts at 60s to match the timer's 60000 ms until the first tick rewrites it.
     * Starting the countdown here ties the lock to a send that succeeded.
     */
    private void disableSendButton(){
        resendTV.setEnabled(false);
        resendTV.setText("Resend (60s)");
        resendTV.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_send_button_disabled));
        resendTV.setTextColor(getResources().getColor(R.color.secondary_text));
        countDownTimer.start();
    }



    /**
     * The two ifs test the same field, so at most one of them matches and at most one request is
     * sent per click.
     */
    @OnClick({R.id.done}) public void done(){
        if (type == CHANGE_PHONE){
            changePhone();
        }
        if (type == FORGOT_PASSWORD){
            forgotPassword();
        }
    }


    /**
     * Checks the phone, then the code, and shows a tip for the first one that is empty. The
     * request carries the prefixed number and the code, and finish closes the screen only after
     * the server confirms.
     */
    private void changePhone(){
        InputUtils.hideSoftKeyboard(getActivity());
        if (InputUtils.isEmpty(phoneET)){
            Tip.show(getString(R.string.empty_number));
        }else if (InputUtils.isEmpty(codeET)){
            Tip.show(getString(R.string.empty_code));
        }else {
            phone = region+InputUtils.getString(phoneET);
            OkHttpUtils.post().url(UrlFactory.build(UrlFactory.CHANGE_PHONE))
                    .params(ParamBuilder.prepare()
                            .addParam("phone", phone)
                            .addParam("verification_code", InputUtils.getString(codeET))
                            .build(true))
                    .build().execute(new ResponseListener<Response>(Response.class) {

                @Override public void onStart() {
                    DialogHelper.showProgress(getContext(), getString(R.string.changing_phone));
                }

                @Override public void onComplete(Response response) {
                    DialogHelper.hideProgress();
                    Tip.show(getString(R.string.phone_changed));
                    finish();

                }

                @Override
                public void onError(String errorResponse) {
                    super.onError(errorResponse);
                    DialogHelper.hideProgress();
                    Tip.show(errorResponse);
                }
            });
        }
    }

    /**
     * Adds password checks after the phone and code checks: the password must be non-empty and at
     * least 6 characters long, so "abc12" (5 characters) shows the password hint and sends
     * nothing.
     */
    private void forgotPassword(){
        InputUtils.hideSoftKeyboard(getActivity());
        if (InputUtils.isEmpty(phoneET)){
            Tip.show(getString(R.string.empty_number));
        }else if (InputUtils.isEmpty(codeET)){
            Tip.show(getString(R.string.empty_code));
        } else if (InputUtils.isEmpty(passwordET)){
            Tip.show(getString(R.string.empty_password));
        } else if (InputUtils.getString(passwordET).length() < 6){
            Tip.show(getString(R.string.hint_password));
        } else {
            phone = region+InputUtils.getString(phoneET);
            OkHttpUtils.post().url(UrlFactory.build(UrlFactory.FORGOT_PASSWORD))
                    .params(ParamBuilder.prepare()
                            .addParam("phone", phone)
                            .addParam("verification_code", InputUtils.getString(codeET))
                            .addParam("password", InputUtils.getString(passwordET))
                            .build(true))
                    .build().execute(new ResponseListener<Response>(Response.class) {

                @Override public void onStart() {
                    DialogHelper.showProgress(getContext(), getString(R.string.resetting_password));
                }

                @Override public void onComplete(Response response) {
                    DialogHelper.hideProgress();
                    Tip.show(getString(R.string.has_reset));
                    finish();
                }

                @Override
                public void onError(String errorResponse) {
                    super.onError(errorResponse);
                    DialogHelper.hideProgress();
                    Tip.show(errorResponse);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        // Cancelling the countdown stops onTick and onFinish from touching resendTV after the
        // fragment is gone. Unregistering ends Country delivery before super.onDestroy runs.
        countDownTimer.cancel();
        unregisterBus();
        super.onDestroy();
    }


}
