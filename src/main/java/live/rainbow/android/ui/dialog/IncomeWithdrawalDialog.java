/*
 * Asks the user to confirm a withdrawal to a bank card and submits it. The arguments bundle
 * supplies the bank entry, card number and amount; initData shows them in the bound views. Confirm
 * posts them to the withdrawal endpoint, and on success the dialog closes and HostActivity opens
 * the detail screen with the bank name, masked card and amount. Cancel only dismisses.
 */
package live.rainbow.android.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.R;
import live.rainbow.android.model.BankModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.FragmentRegister;
import live.rainbow.android.ui.WithdrawDetailFragment;
import live.rainbow.android.ui.activity.HostActivity;

public class IncomeWithdrawalDialog extends DialogFragment {

    @Bind(R.id.dialog_income_withdrawal_card_no)
    TextView mCardNoTV;
    @Bind(R.id.dialog_income_withdrawal_bank)
    TextView mBankTV;
    @Bind(R.id.dialog_income_withdrawal_amount)
    TextView mAmountTV;
    @Bind(R.id.dialog_income_withdrawal_cancel)
    Button dialogIncomeWithdrawalCancel;
    @Bind(R.id.dialog_income_withdrawal_confirm)
    Button dialogIncomeWithdrawalConfirm;
    private BankModel.ListBean bankBean;

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the dialog window, not a container, decides the layout's
        // size.
        android.view.View view = inflater.inflate(R.layout.dialog_income_withdrawal, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.popup_window_transparent);
        // Binding must come before initData, which writes into the bound views.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The arguments must hold a serializable BankModel.ListBean under "Bank" plus the strings
        // "CardNo" and "Amount"; with no bundle or no bank entry, initData throws.
        bankBean = (BankModel.ListBean) bundle.getSerializable("Bank");
        mCardNoTV.setText(bundle.getString("CardNo"));
        mBankTV.setText(bankBean.getName());
        mAmountTV.setText(bundle.getString("Amount"));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * A click on any other id matches no case and does nothing.
     */
    @OnClick({R.id.dialog_income_withdrawal_cancel, R.id.dialog_income_withdrawal_confirm})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.dialog_income_withdrawal_cancel:
                dismiss();
                break;
            case R.id.dialog_income_withdrawal_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        // The submitted values are read back from the displayed text, so they match what the user
        // confirmed. They are kept here, because the dialog may be closed before the answer comes.
        final String bankCard = bankCardStyle();
        final String amount = mAmountTV.getText().toString();
        // The context is taken before the request because getContext returns null once the
        // fragment is detached, which dismissing it can cause before the reply arrives.
        final Context context = getContext();
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.SUBMIT_WITHDRAW))
                .params(ParamBuilder.prepare().addParam("bank_id", bankBean.getId())
                        .addParam("bank", mBankTV.getText().toString())
                        .addParam("card_number", mCardNoTV.getText().toString())
                        .addParam("amount", amount)
                        .build())
                .build()
                .execute(new ResponseListener<Object>(Object.class, false) {
                    @Override
                    public void onComplete(Object response) {
                        // The dialog is dismissed before the detail screen opens, so the finished
                        // request leaves nothing on screen behind it.
                        IncomeWithdrawalDialog.this.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt(FragmentRegister.ID, FragmentRegister.DETAIL);
                        bundle.putString(WithdrawDetailFragment.BANK_CARD, bankCard);
                        bundle.putString(WithdrawDetailFragment.WITHDRAWAL_AMOUNT, amount);
                        HostActivity.start(context, bundle);
                    }

                    @Override
                    public void onError(String error) {
                        // Concatenating with "" turns a null error into the text "null" rather
                        // than failing.
                        Tip.show("" + error);
                    }
                });
    }

    /**
     * Builds the bank label for the detail screen from the bank name and the card's last four
     * characters.
     */
    private String bankCardStyle() {
        String cardNo = mCardNoTV.getText().toString().trim();
        String hideCard = "";
        // A length above 3 means at least 4 characters remain after trimming; for example, bank
        // "ABC" and card "6222 0212 3456 7890" give "ABC(***7890)", and a card of 3 or fewer
        // characters gives only "ABC".
        if (cardNo.length() > 3) {
            hideCard = "(***" + cardNo.substring(cardNo.length() - 4) + ")";
        }
        return mBankTV.getText().toString() + hideCard;
    }
}
