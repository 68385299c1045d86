/*
 * Recycler adapter for trading coins for diamonds, built from a single ExchangeDiamondsModel. The
 * model's standard list becomes the item rows, and its coin balance fills the header. Each row
 * shows a diamond amount and a button labelled with the coin cost and a suffix string. Tapping
 * that button passes the row's StandardBean to the registered ExchangeDiamondsListener.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.widget.BaseHeaderRecyclerAdapter;
import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import live.rainbow.android.R;
import live.rainbow.android.model.ExchangeDiamondsModel;

public class ExchangeDiamondsAdapter extends BaseHeaderRecyclerAdapter<ExchangeDiamondsModel.StandardBean> {

    /**
     * Kept only so the header can read the coin balance. The adapter reads this model but never
     * writes it, so the header shows whatever getCoin returns when it is next filled.
     */
    private ExchangeDiamondsModel model;
    private ExchangeDiamondsListener diamondsListener;

    public ExchangeDiamondsAdapter(ExchangeDiamondsModel model) {
        // The item rows come from the model's standard list, so the model must already hold that
        // list when the adapter is built.
        super(model.getStandard());
        this.model = model;
    }

    public void setDiamondsListener(ExchangeDiamondsListener diamondsListener) {
        this.diamondsListener = diamondsListener;
    }

    public interface ExchangeDiamondsListener {
        /**
         * Called with the tapped row's bean. Nothing is called while no listener is set.
         */
        void CoinsBtn(ExchangeDiamondsModel.StandardBean item);
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.head_exchange_diamonds;
    }

    @Override
    public HeaderHolder getHeaderHolder(View view) {
        return new NewHeader(view);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_exchanges_diamonds;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ExchangeDiamondHolder(view);
    }

    /**
     * The header writes the balance in its constructor, in populate and in setup, so the text is
     * current whichever of these the base adapter calls.
     */
    class NewHeader extends HeaderHolder {
        @Bind(R.id.head_exchange_diamonds_tv)
        TextView diamondsTV;

        public NewHeader(View itemView) {
            super(itemView);
            // Appending "" turns the coin value into a String before setText, so a balance of 120
            // shows as "120".
            diamondsTV.setText(model.getCoin() + "");
        }

        @Override
        public void populate(ExchangeDiamondsModel.StandardBean item) {
            // Runs the inherited populate before overwriting the label with the model's balance.
            // The item passed in is not used for the header text.
            super.populate(item);
            diamondsTV.setText(model.getCoin() + "");
        }

        @Override
        public void setup() {
            super.setup();
            diamondsTV.setText(model.getCoin() + "");
        }
    }

    class ExchangeDiamondHolder extends ViewHolder {
        @Bind(R.id.item_wxchange_diamonds)
        TextView diamondsTV;
        @Bind(R.id.item_wxchange_coin)
        TextView coinBtn;

        public ExchangeDiamondHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(final ExchangeDiamondsModel.StandardBean item) {
            diamondsTV.setText(item.getDiamond() + "");
            // The label is the coin cost, one space, then the suffix string: a cost of 50 gives
            // "50 " followed by the suffix.
            coinBtn.setText(item.getCoin() + " " + getContext().getString(R.string.suffix));
        }

        @OnClick(R.id.item_wxchange_coin)
        public void coin() {
            // Without a listener the tap is dropped. With one, the bean bound to this row at tap
            // time is passed on.
            if( diamondsListener != null ) {
                diamondsListener.CoinsBtn( getCurrentItem() );
            }
        }
    }
}
