/*
 * Wraps InAppBillingService calls in callback style. queryInventoryAsync and consumeAsync do their
 * service calls on a new thread and post the result back through a main-looper Handler.
 * launchPurchaseFlow hands off to the store, and the pending purchase is finished when the caller
 * passes the activity result to handleActivityResult. The asyncOperation flag is set by
 * flagStartAsync before work begins and cleared before the listener runs. A second operation
 * started while one is pending throws IabAsyncInProgressException. startSetup does not take part
 * in this flag.
 */
package live.rainbow.android.data.aib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * In-app billing through the store's billing service: setup, inventory query, purchase and
 * consumption. One asynchronous operation runs at a time; every listener is called on the main
 * thread. Signatures are not checked here: the server checks each receipt.
 */
public class IabHelper {

    /**
     * The response codes used in IabResult. 0 is the service's success code; the negative values
     * are made up here for local failures.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    private static final String ITEM_TYPE_INAPP = "inapp";

    private final String packageName;
    /**
     * Listeners are posted through this handler, so they run on the main thread even when the work
     * ran on a background thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Name of the asynchronous operation in progress, or null.
     */
    private String asyncOperation;
    /**
     * The request code of the pending purchase, matched against the one handleActivityResult
     * receives.
     */
    private int requestCode;
    /**
     * Non-null only while a purchase flow waits for its result.
     */
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        packageName = context.getPackageName();
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        // The support check runs on the main thread without setting the async flag. Any response
        // other than 0 gives the "not supported" message.
        handler.post(() -> {
            int response = InAppBillingService.isBillingSupported(packageName, ITEM_TYPE_INAPP);
            listener.onIabSetupFinished(new IabResult(response,
                    response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing is not supported."));
        });
    }

    /**
     * Lists what is owned and, when querySkuDetails is set, the details of moreItemSkus.
     * Subscriptions are not sold, so moreSubsSkus is not queried.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus, List<String> moreSubsSkus,
                                    final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // The flag is set on the calling thread before the worker starts, so an overlapping call
        // throws at once.
        flagStartAsync("refresh inventory");
        new Thread(() -> {
            Inventory inventory = new Inventory();
            IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            try {
                Bundle owned = InAppBillingService.getPurchases(packageName, ITEM_TYPE_INAPP);
                List<String> purchases = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
                List<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
                // Purchases and signatures are paired by index in the two lists.
                for (int i = 0; i < purchases.size(); i++) {
                    inventory.addPurchase(new Purchase(purchases.get(i), signatures.get(i)));
                }
                // Product details are fetched only when asked for and a SKU list is given.
                if (querySkuDetails && moreItemSkus != null) {
                    Bundle details = InAppBillingService.getSkuDetails(packageName, ITEM_TYPE_INAPP, moreItemSkus);
                    for (String json : details.getStringArrayList(InAppBillingService.DETAILS_LIST)) {
                        inventory.addSkuDetails(new JSONObject(json));
                    }
                }
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
            }
            // The flag is cleared before the listener is posted, so the listener can start the
            // next operation.
            flagEndAsync();
            // The lambda needs an effectively final copy of the result.
            final IabResult finalResult = result;
            handler.post(() -> listener.onQueryInventoryFinished(finalResult, inventory));
        }).start();
    }

    /**
     * The store answers through the fragment's onActivityResult, which must pass it on to
     * handleActivityResult.
     */
    public void launchPurchaseFlow(Fragment fragment, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        // The flag stays set until handleActivityResult consumes the matching result.
        flagStartAsync("launchPurchaseFlow");
        this.requestCode = requestCode;
        purchaseListener = listener;
        InAppBillingService.buy(fragment, requestCode, sku);
    }

    /**
     * Returns false for a result that is not the purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result arriving when no purchase is pending, is left to the
        // caller.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // The listener is taken and cleared first, so a repeated result with the same code returns
        // false.
        purchaseListener = null;
        flagEndAsync();
        // No intent counts as a bad response. A missing RESPONSE_CODE extra is treated as success.
        int response = data == null ? IABHELPER_BAD_RESPONSE
                : data.getIntExtra(InAppBillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        // Success needs both RESULT_OK and response 0. For example, RESULT_OK with response 1
        // falls to the unknown-response branch.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            try {
                Purchase purchase = new Purchase(data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA),
                        data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE));
                listener.onIabPurchaseFinished(new IabResult(response, "Success"), purchase);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase canceled, nothing was paid."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        new Thread(() -> {
            // Consumption uses the token parsed from the purchase JSON.
            int response = InAppBillingService.consumePurchase(packageName, purchase.getToken());
            flagEndAsync();
            final IabResult result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK
                    ? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku());
            handler.post(() -> listener.onConsumeFinished(purchase, result));
        }).start();
    }

    /**
     * Refuses to dispose while an operation is pending; otherwise it only drops a waiting purchase
     * listener.
     */
    public synchronized void dispose() throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't dispose because an async operation (" + asyncOperation + ") is in progress.");
        }
        purchaseListener = null;
    }

    /**
     * Synchronized so the check and the set happen together when background threads clear the
     * flag.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    private synchronized void flagEndAsync() {
        asyncOperation = null;
    }
}
