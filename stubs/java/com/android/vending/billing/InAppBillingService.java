package com.android.vending.billing;

// Stand-in for Google Play's in-app billing service (no Play Store here), answering in the real
// service's Bundle/Intent shapes. It lists every product asked for (with no price: it knows none),
// owns nothing, and ends every purchase unpaid. Only tests may set {@link #paid}.

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    /** Set by tests only: purchases then end paid. Unpaid by default. */
    public static volatile boolean paid;

    /** Purchase JSON by token: bought (only while paid) and not yet consumed. */
    private static final Map<String, String> owned = new LinkedHashMap<>();

    public static int isBillingSupported(String packageName, String type) {
        return RESULT_OK;
    }

    public static Bundle getSkuDetails(String packageName, String type, List<String> skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(json("productId", sku, "type", type, "title", sku, "price", ""));
        }
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, RESULT_OK);
        bundle.putStringArrayList(DETAILS_LIST, details);
        return bundle;
    }

    public static synchronized Bundle getPurchases(String packageName, String type) {
        ArrayList<String> signatures = new ArrayList<>();
        for (String purchase : owned.values()) {
            signatures.add(sign(purchase));
        }
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, RESULT_OK);
        bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<>(owned.values()));
        bundle.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return bundle;
    }

    public static synchronized int consumePurchase(String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    /**
     * Plays the store's purchase screen: its result reaches the fragment's onActivityResult on the
     * main thread, canceled unless paid.
     */
    public static void buy(Fragment fragment, int requestCode, String sku) {
        final Intent data = new Intent();
        final int resultCode;
        if (paid) {
            String token = "token-" + System.nanoTime();
            String purchase = json("orderId", "GPA." + token, "packageName", fragment.getContext().getPackageName(),
                    "productId", sku, "purchaseTime", String.valueOf(System.currentTimeMillis()), "purchaseToken", token);
            synchronized (InAppBillingService.class) {
                owned.put(token, purchase);
            }
            data.putExtra(RESPONSE_CODE, RESULT_OK).putExtra(INAPP_PURCHASE_DATA, purchase).putExtra(INAPP_DATA_SIGNATURE, sign(purchase));
            resultCode = Activity.RESULT_OK;
        } else {
            data.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
            resultCode = Activity.RESULT_CANCELED;
        }
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, resultCode, data));
    }

    private static String json(String... keysAndValues) {
        try {
            JSONObject object = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Not the store's RSA signature: a digest of the purchase, so the receipt has one. */
    private static String sign(String purchase) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(purchase.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
