/*
 * Recycler adapter for buying diamonds. A header row shows the user's diamond count, and each item
 * row shows one package's diamond amount with a price button. The caller passes the packages to
 * the constructor, pushes the current count through setDiamondCount, and registers a
 * PurchaseListener. When a row's price button is tapped, that listener receives the entity bound
 * to the row.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.widget.BaseHeaderRecyclerAdapter;
import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.model.DiamondModel;

public class DiamondHeaderAdapter extends BaseHeaderRecyclerAdapter<DiamondModel.StandardEntity> {
    /**
     * Read by DiamondHeader on each setup. It is null until setDiamondCount runs, and TextView
     * shows a null text as empty.
     */
    private String diamondCount;
    /**
     * Optional. When it is null, taps on a price button do nothing.
     */
    private PurchaseListener purchaseListener;

    public interface PurchaseListener {
        void purchase(DiamondModel.StandardEntity item);
    }

    public DiamondHeaderAdapter(List<DiamondModel.StandardEntity> items) {
        super(items);
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public void setDiamondCount(String diamondCount) {
        this.diamondCount = diamondCount;
        // Re-runs the header's setup so the new count is written into its TextView straight away.
        header.setup();
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.item_diamond_header;
    }

    @Override
    public HeaderHolder getHeaderHolder(View view) {
        return new DiamondHeader(view);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_buy_diamonds;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new DiamondHolder(view);
    }

    /**
     * Header row. Its only content is the count taken from the enclosing adapter's diamondCount
     * field.
     */
    class DiamondHeader extends HeaderHolder {
        @Bind(R.id.diamondCountTV)
        TextView diamondCountTV;

        public DiamondHeader(View itemView) {
            super(itemView);
        }

        @Override
        public void setup() {
            diamondCountTV.setText(diamondCount);
        }
    }

    class DiamondHolder extends ViewHolder {
        @Bind(R.id.coinCountTV)
        TextView coinCountTV;
        @Bind(R.id.priceBN)
        TextView priceBN;

        public DiamondHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(DiamondModel.StandardEntity item) {
            coinCountTV.setText(String.valueOf(item.getDiamond()));
            priceBN.setText(item.getMoney());
        }

        @OnClick(R.id.priceBN)
        public void purchase() {
            // The check is needed because the listener can be unset. When it is set, the holder
            // passes the entity currently bound to this row, not the one that was bound when the
            // holder was created.
            if (purchaseListener != null) {
                purchaseListener.purchase(getCurrentItem());
            }
        }
    }
}
