/*
 * Lists banks by name for the user to pick from. Each row holds its bank; a tap posts that bank on
 * the EventBus and closes the owning BankListFragment, so the pick reaches any subscriber for that
 * type.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.model.BankModel;
import live.rainbow.android.ui.BankListFragment;

public class BankAdapter extends BaseRecyclerAdapter<BankModel.ListBean> {

    /**
     * Held so that a row can close the list after posting the choice.
     */
    private BankListFragment fragment;

    public BankAdapter(List<BankModel.ListBean> list, BankListFragment fragment) {
        super(list);
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_bank;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new BankHolder(view);
    }

    class BankHolder extends ViewHolder {

        private TextView nameTV;

        public BankHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; populate only sets the text.
            nameTV = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void populate(BankModel.ListBean bank) {
            nameTV.setText(bank.getName());
        }

        /**
         * Posts the chosen bank on the default EventBus, where IncomeWithdrawalFragment takes it,
         * then closes the list.
         */
        @Override
        public void onItemClick() {
            // The posted object is the BankModel.ListBean itself, so subscribers must take that
            // type.
            EventBus.getDefault().post(getCurrentItem());
            fragment.finish();
        }
    }
}
