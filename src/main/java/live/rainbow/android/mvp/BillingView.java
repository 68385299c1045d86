/*
 * Callbacks that BillingPresenter uses to show products, signal that billing is ready and update
 * the diamond total.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

import java.util.List;

import live.rainbow.android.model.DiamondModel;

public interface BillingView extends BaseView {
    void onShowInventory(List<DiamondModel.StandardEntity> inventory);

    void onIabReady();

    void updateDiamondsCount(int diamonds);
}
