/*
 * Drives in-app purchases of diamonds through IabHelper and reports results to a BillingView,
 * which must be a support Fragment. setup starts the helper and signals onIabReady. queryInventory
 * shows the listed products and consumes any of them the user already owns. A finished purchase is
 * consumed, and its receipt and signature are posted to the server. After that, the view's diamond
 * count is updated with the amount saved by purchaseItem. Activity results are forwarded through
 * onActivityResult, and cleanup disposes of the helper.
 */
package live.rainbow.android.mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orhanobut.logger.Logger;
import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import live.rainbow.android.data.aib.IabHelper;
import live.rainbow.android.data.aib.IabResult;
import live.rainbow.android.data.aib.Inventory;
import live.rainbow.android.data.aib.Purchase;
import live.rainbow.android.helper.GoogleHelper;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class BillingPresenter extends BasePresenter<BillingView> {

    /**
     * Diamond count of the purchase in progress, stored by purchaseItem and read when the server
     * confirms; a second purchase started before the first is confirmed overwrites it.
     */
    private int currentDiamonds;

    private final static String RSA_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Created from the context in the constructor and set to null by cleanup.
     */
    private IabHelper iabHelper;

    public BillingPresenter(BillingView view) {
        super(view);
        iabHelper = new IabHelper(getContext(), RSA_KEY);
    }

    public void queryInventory(final List<String> idList) throws IabHelper.IabAsyncInProgressException {
        // true requests item details for the SKUs in idList; the null stands in the subscription
        // SKU list.
        iabHelper.queryInventoryAsync(true, idList, null, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                Logger.d(result.toString());
                if (result.isSuccess()) {
                    // Products are shown before owned ones are consumed, so the list appears while
                    // consumption is still pending.
                    view.onShowInventory(inventory.getEntityList(idList));
                    consumeOwnedItems(inventory, idList);
                } else {
                    // handle error here
                    view.onError(result.getMessage());
                }
            }
        });
    }

    private void consumeOwnedItems(Inventory inventory, List<String> idList) {
        // Only SKUs in idList are checked, and each owned one starts its own asynchronous consume.
        for (String id : idList) {
            if (inventory.hasPurchase(id)) {
                Logger.d(id + " has been owned, consuming now...");
                consumeProduct(inventory.getPurchase(id));
            }
        }
    }

    public void purchaseItem(String sku, int diamonds) throws IabHelper.IabAsyncInProgressException {
        this.currentDiamonds = diamonds;
        // The view is cast to a Fragment to host the purchase flow, and 99 is passed as the
        // request code.
        iabHelper.launchPurchaseFlow(getFragment(), sku, 99, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                Logger.d(result.toString());
                if (result.isFailure()) {
                    // Handle error
                    Tip.show(result.getMessage());
                } else {
                    // Consumption and the server report start together and run independently;
                    // consume results are only logged.
                    consumeProduct(purchase);
                    tellServerSucceed(purchase);
                }
            }
        });
    }

    private void tellServerSucceed(Purchase purchase) {
        OkHttpUtils.post()
                .url(UrlFactory.build("Rechargeapi/recharge_google"))
                .params(ParamBuilder.prepare()
                        .addParam("receipt", purchase.getOriginalJson())
                        .addParam("signature", purchase.getSignature())
                        .build(true))
                .build()
                .execute(new ResponseListener<Response>(Response.class) {
                    @Override
                    public void onStart() {
                        view.showProgressDialog("Wait for a moment...");
                    }

                    @Override
                    public void onComplete(Response response) {
                        view.hideProgressDialog();
                        // The view receives the diamonds recorded by purchaseItem, not a value
                        // taken from the server reply.
                        view.updateDiamondsCount(currentDiamonds);
                        Tip.show("succeed");
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        view.hideProgressDialog();
                        Tip.show(error);
                    }
                });
    }

    private void consumeProduct(Purchase purchase) {
        Logger.d("Consuming purchase...");
        // consume the purchase that user has finished
        try {
            // If the helper is already running another asynchronous operation, the exception is
            // logged and this purchase stays unconsumed.
            iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Logger.d(result.toString());
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            Logger.e(e.getMessage());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host's onActivityResult so the helper receives the purchase
        // flow's result.
        iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void setup() {
        // When Play services are missing, setup is skipped and the view gets an error instead of
        // onIabReady.
        if (!GoogleHelper.playServiceAvailable(getContext())) {
            view.onError("Google Wallet is not available on your device");
        } else {
            iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Logger.e("Problem setting up In-app Billing: " + result);
                        view.onError(result.getMessage());
                    } else {
                        view.onIabReady();
                        Logger.d("Hooray, IAB is fully set up!");
                    }
                }
            });
        }
    }

    public void cleanup() {
        // Uses the same availability check as setup; if dispose throws because an async operation
        // is running, the helper is kept and not nulled.
        if (GoogleHelper.playServiceAvailable(getContext())) {
            if (iabHelper != null) {
                try {
                    iabHelper.dispose();
                    iabHelper = null;
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Fragment getFragment() {
        // Throws ClassCastException if the view is not a support Fragment.
        return (Fragment) view;
    }

    public Activity getActivity() {
        return getFragment().getActivity();
    }

}
