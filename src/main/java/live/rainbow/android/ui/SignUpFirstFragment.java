/*
 * Handles the first sign-up step: choosing a country and entering a phone number. Tapping region
 * opens the country picker through HostActivity. The chosen Country comes back as a bus event that
 * updates the labels and the region prefix. Tapping next requests an SMS code for the prefix plus
 * the number. Success opens the second step with that phone string. The bus is registered from
 * onCreate to onDestroy so the Country event arrives while the picker is on top.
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
import live.rainbow.android.model.Country;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.HostActivity;

public class SignUpFirstFragment extends BaseFragment {

  @Bind(R.id.number) EditText numberET;
  @Bind(R.id.country_code) TextView countryCodeTV;
  @Bind(R.id.country_name) TextView countryNameTV;

  /**
   * Default dialing prefix until a Country event replaces it; stored without "+", and the plus is
   * added only for display.
   */
  private String region = "86";

  @Override public int getContentView() {
    return R.layout.fragment_sign_up_first;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle(getString(R.string.sign_up_1));
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered in onCreate rather than when the view is shown, because the country picker posts
    // its event while covering this screen.
    registerBus();
  }

  @Override public void onDestroy() {
    unregisterBus();
    super.onDestroy();
  }

  /**
   * Updates the name label, the stored prefix and the code label together. For example, code "44"
   * shows "+44" and later yields phone "44" + number.
   */
  public void onEvent(Country country) {
    countryNameTV.setText(country.getCountry());
    region = country.getCode();
    countryCodeTV.setText("+" + region);
  }

  @OnClick({ R.id.region, R.id.next })
  public void onClick(View view) {
    // Ids other than region and next fall through the switch and do nothing.
    switch (view.getId()) {
      case R.id.region: {
        HostActivity.start(getContext(), FragmentRegister.COUNTRY);
        break;
      }
      case R.id.next: {
        getSmsCode();
        break;
      }
    }
  }

  private void getSmsCode() {
    InputUtils.hideSoftKeyboard(getActivity());

    // An empty number shows a tip and sends nothing.
    if (InputUtils.isEmpty(numberET)) {
      Tip.showShort(getString(R.string.empty_number));
    } else {
      // Prefix and number are joined with no separator or plus: region "86" and input "5551234"
      // give "865551234". final lets onComplete pass the same string on.
      final String phone = region + InputUtils.getString(numberET);

      OkHttpUtils.post().url(UrlFactory.build(UrlFactory.GET_SMS_CODE))
          .params(ParamBuilder.prepare()
              .addParam("phone", phone)
              .build(true))
          .build()
          .execute(new ResponseListener<Response>(Response.class) {
            @Override public void onStart() {
              DialogHelper.showProgress(getContext(), getString(R.string.sending_code));
            }

            // The dialog is hidden before navigating, and the second step receives the exact phone
            // string that was sent.
            @Override public void onComplete(Response response) {
              DialogHelper.hideProgress();

              Bundle args = new Bundle();
              // The target screen is chosen by the id in the bundle, so HostActivity shows the
              // second sign-up step.
              args.putInt(FragmentRegister.ID, FragmentRegister.SIGN_UP_SECOND);
              args.putString(SignUpSecondFragment.PHONE, phone);
              HostActivity.start(getContext(), args);

              Tip.show(getString(R.string.code_has_sent));
            }

            // The user stays on this step with the number kept and can tap next again.
            @Override public void onError(String error) {
              super.onError(error);
              DialogHelper.hideProgress();
              Tip.showShort(error);
            }
          });
    }
  }
}
