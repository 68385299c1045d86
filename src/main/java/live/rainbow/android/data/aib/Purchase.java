/*
 * Parses the purchase JSON once and keeps it together with its signature, plus the product id and
 * token that IabHelper and Inventory use to key and consume purchases.
 */
package live.rainbow.android.data.aib;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: its JSON and the signature over that JSON.
 */
public class Purchase {

    private final String originalJson;
    private final String signature;
    private final String sku;
    private final String token;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // Malformed JSON throws here; IabHelper reports that as IABHELPER_BAD_RESPONSE.
        JSONObject object = new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        // optString yields "" when a key is absent, so sku and token are never null.
        this.sku = object.optString("productId");
        this.token = object.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
