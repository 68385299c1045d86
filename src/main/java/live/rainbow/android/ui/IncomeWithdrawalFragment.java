/*
 * Screen for withdrawing income. When the view is created it posts a request for the withdrawable
 * amount and shows the result. The user can open a bank picker, and on confirm the card number,
 * amount and chosen bank are checked and handed to IncomeWithdrawalDialog. The chosen bank arrives
 * as a BankModel.ListBean through the event bus, which is registered in onCreate and unregistered
 * in onDestroy, so onEvent only fires between those two calls.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.InputUtils;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.R;
import live.rainbow.android.model.BankModel;
import live.rainbow.android.model.IncomeWithdrawalModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.android.ui.dialog.IncomeWithdrawalDialog;

public class IncomeWithdrawalFragment extends BaseFragment {

    @Bind(R.id.fragment_income_withdrawal_money)
    TextView withdrawNumTV;
    @Bind(R.id.fragment_income_withdrawal_card_no)
    EditText cardNoET;
    @Bind(R.id.fragment_income_withdrawal_bank)
    TextView bankTV;
    @Bind(R.id.fragment_income_withdrawal_amount)
    EditText amountET;
    @Bind(R.id.fragment_income_withdrawal_sure)
    TextView withdrawTV;

    /**
     * Bundle keys under which onClick stores the card number, amount and bank in the arguments of
     * IncomeWithdrawalDialog.
     */
    public static final String AMOUNT = "Amount";
    public static final String BANK = "Bank";
    public static final String CARD_NO = "CardNo";

    /**
     * Bank received through onEvent. It stays null until an event arrives, and the confirm step
     * refuses to go on while it is null.
     */
    private BankModel.ListBean listBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_income_withdrawal;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.income_withdrawal));
        getData();

    }

    /**
     * Writes the response's getAmount() into withdrawNumTV. On error only the progress indicator
     * is hidden, so the field keeps its previous text.
     */
    private void getData(){
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.GET_AMOUNT))
                .params(ParamBuilder.prepare()
                        .build(true))
                .build().execute(new ResponseListener<IncomeWithdrawalModel>(IncomeWithdrawalModel.class, false) {
            @Override
            public void onComplete(IncomeWithdrawalModel response) {
                hideProgress();
                withdrawNumTV.setText(response.getAmount());
            }

            @Override
            public void onError(String error) {
                hideProgress();
            }
        });

    }

    @OnClick({R.id.fragment_income_withdrawal_bank, R.id.fragment_income_withdrawal_sure})
    public void onClick(View view){
        switch (view.getId()){
            // Opens the bank list in HostActivity. This branch does not set listBean; only onEvent
            // does.
            case R.id.fragment_income_withdrawal_bank:
                HostActivity.start(getContext(), FragmentRegister.BANK);
                break;

            case R.id.fragment_income_withdrawal_sure:
                // Checks run in the order card number, amount, bank. The first failure shows its
                // tip and breaks out of the switch, so a tap shows at most one message and never
                // opens the dialog.
                if (InputUtils.isEmpty(cardNoET)) {
                    Tip.showShort(getString(R.string.empty_card_number));
                    break;
                }
                if (TextUtils.isEmpty(amountET.getText().toString())) {
                    Tip.showShort(getString(R.string.empty_withdraw_amount));
                    break;
                }
                // A bank whose getCountry() is empty counts as not chosen, just like having no
                // bank at all.
                if (listBean == null || listBean.getCountry().isEmpty()) {
                    Tip.showShort(getString(R.string.empty_bank));
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString(CARD_NO, InputUtils.getString(cardNoET));
                bundle.putString(AMOUNT, amountET.getText().toString());
                // The bank is stored as a Serializable, so BankModel.ListBean has to stay
                // serializable for it to fit in the dialog's arguments.
                bundle.putSerializable(BANK, listBean);
                IncomeWithdrawalDialog dialog = new IncomeWithdrawalDialog();
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBus();
    }

    @Override
    public void onDestroy() {
        unregisterBus();
        super.onDestroy();
    }

    /**
     * Event-bus callback for a selected bank. It keeps the bank for the confirm step and shows its
     * name, which the string concatenation turns into text.
     */
    public void onEvent(BankModel.ListBean listBean){
        this.listBean = listBean;
        bankTV.setText(listBean.getName() + "");
    }
}
