/*
 * Recycler adapter for a history list of coin and money transactions, with no header. Each row's
 * type string picks how the time, description, amount and state texts are filled. Withdraw rows
 * are described with the bank name and a masked card number built by bankCardStyle.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.model.ExchangeHistoryModel;

public class ExchangeHistoryAdapter extends BaseRecyclerAdapter<ExchangeHistoryModel.ListBean> {

    /**
     * populate compares these type strings with the item's type using equals. Calling equals on
     * the constant means a null type matches no branch and does not throw.
     */
    private final String EXCHANGE_TYPE_EXCHANGE = "exchange";
    private final String EXCHANGE_TYPE_WITHDRAW = "withdraw";
    private final String EXCHANGE_TYPE_RECHARG = "recharge";

    public ExchangeHistoryAdapter(List<ExchangeHistoryModel.ListBean> items) {
        super(items);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_exchange_history;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ExchangeHistoryHolder(view);
    }


    // Bank name followed by the masked last four digits of the card number
    private String bankCardStyle ( ExchangeHistoryModel.ListBean item ) {

        String cardNo = item.getCard_number();

        String hideCard = "";
        // Only numbers longer than three characters get a mask, and it keeps the last four:
        // "123456" gives "(***3456)". A number of three characters or fewer leaves only the bank
        // name.
        if(cardNo.length() > 3) {
            hideCard = "(***" + cardNo.substring( cardNo.length() - 4 ) + ")";
        }

        // The bank name and the mask are joined with no space, as in "ABC(***3456)".
        return item.getBank() + hideCard;
    }

    public class ExchangeHistoryHolder extends ViewHolder {

        @Bind(R.id.item_exchange_history_time)
        TextView mTimeTV;
        @Bind(R.id.item_exchange_history_infor)
        TextView mInforTV;
        @Bind(R.id.item_exchange_history_state)
        TextView mStateTV;
        @Bind(R.id.item_exchange_history_amount)
        TextView mAmountTV;

        public ExchangeHistoryHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(ExchangeHistoryModel.ListBean item) {
            // Exchange and recharge rows show the fixed exchange-to-diamonds text and the done
            // state. Withdraw rows show the server's own status. An item whose type matches none
            // of the three gets no text set on this row.
            if ( EXCHANGE_TYPE_EXCHANGE.equals(item.getType()) ) {
                mTimeTV.setText( item.getCreate_at() );
                mInforTV.setText( getContext().getString(R.string.exchange_to_diamonds) );
                // The amount is the coin value followed by the suffix with no space between them,
                // so 30 becomes "30" plus the suffix.
                mAmountTV.setText( item.getCoin() + getContext().getString(R.string.suffix) );
                mStateTV.setText( getContext().getString(R.string.done) );
            } else if ( EXCHANGE_TYPE_WITHDRAW.equals(item.getType()) ) {
                mTimeTV.setText( item.getCreate_at() );
                // The withdrawn money and the card are shown together: money 20, bank "ABC" and
                // card "123456" read "Withdraw $20 to ABC(***3456)".
                mInforTV.setText( "Withdraw $" + item.getWithdraw_money() + " to " + bankCardStyle( item ) );
                // Withdraw rows take their amount from getWithdraw_coin instead of getCoin.
                mAmountTV.setText( item.getWithdraw_coin() + getContext().getString(R.string.suffix) );
                mStateTV.setText( item.getStatus() );
            } else if ( EXCHANGE_TYPE_RECHARG.equals(item.getType()) ) {
                mTimeTV.setText( item.getCreate_at() );
                mInforTV.setText( getContext().getString(R.string.exchange_to_diamonds) );
                // Recharge rows show getMoney with the suffix in the amount slot but otherwise
                // match exchange rows.
                mAmountTV.setText( item.getMoney() + getContext().getString(R.string.suffix) );
                mStateTV.setText( getContext().getString(R.string.done) );
            }
        }
    }
}
