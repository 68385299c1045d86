/*
 * Displays a withdrawal's bank card and amount, both read as strings from the fragment arguments,
 * and closes when the confirm button is pressed.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.ui.BaseFragment;

import live.rainbow.android.R;

public class WithdrawDetailFragment extends BaseFragment {
    public static String BANK_CARD = "bank_card";
    public static String WITHDRAWAL_AMOUNT = "withdrawal_amount";
    @Bind(R.id.fragment_detail_bank_card)
    TextView mBankCardTV;
    @Bind(R.id.fragment_detail_amount)
    TextView mAmountTV;

    public static WithdrawDetailFragment newInstance(Bundle bundle) {

        WithdrawDetailFragment fragment = new WithdrawDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_details;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.withdrawal_detail));
        initData();
    }


    /**
     * Needs a non-null arguments Bundle from newInstance; an absent key yields null, which leaves
     * the text view empty. It relies on both bound views being set, which is why it runs from
     * onViewCreated after super.
     */
    private void initData() {
        Bundle bundle = getArguments();
        mBankCardTV.setText(bundle.getString(BANK_CARD));
        mAmountTV.setText(bundle.getString(WITHDRAWAL_AMOUNT));
    }

    /**
     * Bound to the confirm button through the view binder; the tap just closes the screen.
     */
    @OnClick(R.id.fragment_detail_sure)
    public void onClick() {
        finish();
    }
}
