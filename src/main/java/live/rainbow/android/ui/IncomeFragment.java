/*
 * Shows the user's current coins, the withdrawable amount and the minimum for withdrawal, with
 * buttons to exchange coins for diamonds or to withdraw income. The figures are fetched again on
 * every resume, and the agreement checkbox enables or disables the two buttons. Each button, and
 * the toolbar menu, opens another screen by passing a FragmentRegister id to HostActivity.start.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.ui.BaseFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.R;
import live.rainbow.android.custom.StateButton;
import live.rainbow.android.model.IncomeModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.android.ui.view.AgreementTextView;

public class IncomeFragment extends BaseFragment {
    /**
     * IncomeFragment$$ViewBinder assigns and clears these fields directly, so they must stay
     * non-private.
     */
    @Bind(R.id.fragment_income_current_coins)
    TextView coinsTV;
    @Bind(R.id.fragment_income_withdraw_money)
    TextView moneyTV;
    @Bind(R.id.fragment_income_exchange_diamonds)
    StateButton diamondsTV;
    @Bind(R.id.fragment_income_withdraw)
    StateButton withdrawTV;
    @Bind(R.id.agreementTV)
    AgreementTextView linkTV;
    @Bind(R.id.fragment_income_link_agree)
    CheckBox agreeCB;
    @Bind(R.id.firstRuleTV)
    TextView firstRuleTV;

    @Override
    public int getContentView() {
        return R.layout.fragment_income;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.Income));
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded here rather than once, so the figures are requested again each time the screen
        // returns to the foreground.
        getData();
    }

    private void initUI() {

        // The host must be a HostActivity; any other host makes this cast throw
        // ClassCastException.
        HostActivity ha = (HostActivity) getContext();
        // A click on any menu item opens the exchange history screen. Returning false reports the
        // click as not consumed.
        ha.toolbar.setOnMenuItemClickListener((item) -> {
            HostActivity.start(getContext(), FragmentRegister.EXCHANGE_HISTORY);
            return false;
        });

        // Both buttons start enabled and then follow each change of the checkbox, so checking and
        // then unchecking it disables them.
        diamondsTV.setEnabled(true);
        withdrawTV.setEnabled(true);
        agreeCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            diamondsTV.setEnabled(isChecked);
            withdrawTV.setEnabled(isChecked);
        });
        linkTV.setup("I agree with Acme Cast's User Exchange Policy", "Acme Cast's User Exchange Policy",
                "http://api.acmecast.example/law/User_Exchange_Policy.html");
    }

    private void getData() {
        OkHttpUtils
                .post()
                .url(UrlFactory.build(UrlFactory.GET_INCOME))
                .params(ParamBuilder.prepare()
                        .build(true))
                .build()
                .execute(new ResponseListener<IncomeModel>(IncomeModel.class) {

                    @Override
                    public void onComplete(IncomeModel response) {
                        // The request may finish after the fragment is detached, when its views
                        // are gone, so results are applied only while it is added.
                        if (isAdded()) {
                            hideProgress();
                            // The server's lowest value is appended as is: a value of 100 reads
                            // "...more than 100".
                            firstRuleTV.setText("You can start withdraw when your coins are more than " + response.getLowest());
                            coinsTV.setText(response.getCoin() + "");
                            moneyTV.setText(response.getAmount() + "");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // On failure only the progress indicator is hidden, and the previous
                        // figures stay on screen.
                        hideProgress();
                    }
                });
    }

    @OnClick({R.id.fragment_income_exchange_diamonds, R.id.fragment_income_withdraw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_income_exchange_diamonds:
                HostActivity.start(getContext(), FragmentRegister.EXCHANGE_DIAMONDS);
                break;
            case R.id.fragment_income_withdraw:
                HostActivity.start(getContext(), FragmentRegister.EXCHANGE_INCOME_WITHDRAWAL);
                break;
        }
    }

}
