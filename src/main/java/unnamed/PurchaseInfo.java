package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase: the purchase data and its signature as Play returned them (both are sent
 * to the server), and the token that consumes it.
 */
public final class PurchaseInfo {
    public final String purchaseData;
    public final String dataSignature;
    public final String token;

    /**
     * itemType is not kept.
     */
    public PurchaseInfo(String itemType, String purchaseData, String dataSignature) throws JSONException {
        this.purchaseData = purchaseData;
        this.dataSignature = dataSignature;
        // optString gives "" when purchaseToken is absent; purchaseData that is not JSON throws
        // JSONException.
        this.token = new JSONObject(purchaseData).optString("purchaseToken");
    }
}
