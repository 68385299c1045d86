/*
 * Shows the purchasable diamond packs and the user's diamond balance, and hands purchases to an
 * in-app billing presenter. Once the view is set up, the presenter is started. When it reports
 * billing ready through onIabReady, the pack list and balance are fetched from the server and the
 * pack ids are sent to the presenter as an inventory query. The presenter's onShowInventory result
 * is what finally fills the adapter. Purchases go from the adapter's listener through purchaseItem
 * to the presenter, which reports credited diamonds back through updateDiamondsCount.
 */
package live.rainbow.android.ui;

import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.dradetro.reusable.ui.RecyclerViewFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.DiamondHeaderAdapter;
import live.rainbow.android.data.aib.IabHelper;
import live.rainbow.android.model.DiamondModel;
import live.rainbow.android.mvp.BillingPresenter;
import live.rainbow.android.mvp.BillingView;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class GoogleWalletFragment extends RecyclerViewFragment<BillingPresenter> implements BillingView {


    /**
     * Balance shown in the adapter header. It is set from the server response and then raised by
     * each reported purchase.
     */
    private int diamondsCount;

    @Override
    protected void setupRecyclerView() {
        setTitle(getString(R.string.account));
        setLinearLayoutManager();
        setAdapter(diamondAdapter = new DiamondHeaderAdapter(diamondList));

        // Each purchase click carries the pack's id and diamond count to purchaseItem.
        diamondAdapter.setPurchaseListener((entity) -> purchaseItem(entity.getId(), entity.getDiamondCount()));

        // Billing setup starts only after the adapter exists, because its ready callback leads to
        // getData, whose results are written into the adapter.
        presenter.setup();
    }

    @Override
    public void onIabReady() {
        getData();
    }

    private DiamondHeaderAdapter diamondAdapter;
    private List<DiamondModel.StandardEntity> diamondList = new ArrayList<>();

    private void getData() {
        ((PostFormBuilder) OkHttpUtils
                .post()
                .url(UrlFactory.build("Rechargeapi/get_recharge")))
                .params(ParamBuilder.prepare()
                        .build())
                .build()
                .execute(new ResponseListener<DiamondModel>(DiamondModel.class) {
                    @Override
                    public void onComplete(DiamondModel response) {
                        // The field now points at the server's list, but the adapter still holds
                        // the list it was built with. Rows only change when onShowInventory calls
                        // updateList.
                        diamondList = response.getStandard();
                        if (diamondList.isEmpty()) {
                            showEmpty(getString(R.string.empty_data));
                            hideProgress();
                        } else {
                            diamondsCount = response.getDiamondCount();
                            setDiamondCount();
                            // Progress stays visible here. It is hidden when the inventory result
                            // or an error arrives.
                            query();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideProgress();
                        showEmpty(message);
                    }
                });
    }

    private void setDiamondCount() {
        diamondAdapter.setDiamondCount(String.valueOf(diamondsCount));
    }

    @Override
    public void onDestroy() {
        presenter.cleanup();
        super.onDestroy();
    }

    @Override
    public void onShowInventory(List<DiamondModel.StandardEntity> inventoryList) {
        hideProgress();
        diamondList = inventoryList;
        diamondAdapter.updateList(diamondList);
    }

    @Override
    public void updateDiamondsCount(int newDiamonds) {
        // Adds to the current balance rather than replacing it: a balance of 100 plus a reported
        // 50 shows "150".
        diamondsCount += newDiamonds;
        setDiamondCount();
    }

    public void purchaseItem(String queryId, int numberOfCoins) {
        try {
            presenter.purchaseItem(queryId, numberOfCoins);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Logger.e(e.getMessage());
        }
    }

    private void query() {
        List<String> query = new ArrayList<>();
        for (DiamondModel.StandardEntity entity : diamondList) {
            query.add(entity.getId());
        }
        try {
            presenter.queryInventory(query);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public BillingPresenter getPresenter() {
        return new BillingPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the presenter without filtering by request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError(String message) {
        hideProgress();
        showEmpty(message);
    }
}
