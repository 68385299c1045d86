package live.rainbow.android.data.aib;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.rainbow.android.model.DiamondModel;

/**
 * The store's product details and the purchases owned, by product id.
 */
public class Inventory {

    private final Map<String, JSONObject> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    /**
     * The listed products among ids, in the order of ids, as diamond packs: the id, the store's
     * price as money and the number in the product's title as diamonds.
     */
    public List<DiamondModel.StandardEntity> getEntityList(List<String> ids) {
        List<DiamondModel.StandardEntity> list = new ArrayList<>();
        for (String id : ids) {
            JSONObject details = skuMap.get(id);
            if (details != null) {
                DiamondModel.StandardEntity entity = new DiamondModel.StandardEntity();
                entity.setId(id);
                entity.setMoney(details.optString("price"));
                entity.setDiamond(details.optString("title").replaceAll("\\D", ""));
                list.add(entity);
            }
        }
        return list;
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    void addSkuDetails(JSONObject details) {
        skuMap.put(details.optString("productId"), details);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }
}
