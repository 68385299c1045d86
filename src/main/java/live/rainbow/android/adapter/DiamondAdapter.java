/*
 * Lists diamond packages for sale. Each row shows the diamond amount and a price built from a
 * currency prefix plus the money amount. Tapping the price hands the row's StandardEntity to a
 * PurchaseListener, which does the buying; while no listener is set, taps do nothing.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.model.DiamondModel;

public class DiamondAdapter extends BaseRecyclerAdapter<DiamondModel.StandardEntity> {
    /**
     * Prepended as-is to every price when a row is bound. Changing it later does not update rows
     * already shown, so set it before binding or refresh the list afterwards.
     */
    private String currency;
    private PurchaseListener purchaseListener;

    public DiamondAdapter(List<DiamondModel.StandardEntity> list) {
        super(list);
        setAnimateItem(false);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_buy_diamonds;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ExchangeAccountHolder(view);
    }

    public void setPurchaseListener(PurchaseListener diamondsListener) {
        purchaseListener = diamondsListener;
    }

    public interface PurchaseListener {
        void purchase(DiamondModel.StandardEntity item);
    }

    class ExchangeAccountHolder extends ViewHolder {
        @Bind(R.id.coinCountTV)
        TextView coinCountTV;

        @Bind(R.id.priceBN)
        TextView priceBN;

        public ExchangeAccountHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(DiamondModel.StandardEntity item) {
            coinCountTV.setText(item.getDiamond());
            // For example, currency "$" and money "4.99" give "$4.99"; no space or formatting is
            // added.
            priceBN.setText(currency + item.getMoney());
        }

        @OnClick(R.id.priceBN)
        public void purchase() {
            if (purchaseListener != null) {
                purchaseListener.purchase(getCurrentItem());
            }
        }
    }
}
