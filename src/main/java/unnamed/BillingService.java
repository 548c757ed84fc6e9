package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The calls BillingHelper makes on Google Play's in-app billing service (API version 3).
 */
public interface BillingService {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * Each call throws RemoteException when the binder transaction to the service fails; a reply
     * with no Bundle gives null.
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
