/*
 * Handles binding to the billing service: it checks in-app and subscription support, then starts
 * the pending purchase. On success it tells the setup listener and marks the helper busy. It then
 * either consumes a stored leftover token on a worker thread or starts the purchase directly.
 * Failures notify the setup listener and unbind.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public final class BillingServiceConnection implements ServiceConnection {
    final BillingHelper helper;
    public BillingServiceConnection(BillingHelper helper) { this.helper = helper; }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // A connection arriving after disposal only clears flags and never touches the service.
        if (helper.disposed) {
            helper.setupComplete = false;
            helper.purchaseInProgress = false;
            return;
        }

        helper.billingService = BillingServiceStub.asInterface(service);

        final String packageName = helper.context.getPackageName();

        try {
            // In-app billing at API version 3 is required; any non-zero response ends setup and
            // unbinds.
            final int response = helper.billingService.isBillingSupported(
                    3, packageName, "inapp");

            if (response != 0) {
                if (helper.setupListener != null) {
                    helper.setupListener.onSetupFinished(
                            new BillingResult(response, "Error checking for billing v3 support."));
                }
                helper.subscriptionsSupported = false;
                helper.subscriptionsUpdateSupported = false;
                helper.purchaseInProgress = false;
                if (helper.serviceConnection != null) {
                    helper.context.unbindService(helper.serviceConnection);
                }
                helper.setupComplete = false;
                helper.purchaseInProgress = false;
                return;
            }

            // Subscription support is probed at version 5, then at version 3 as a fallback. The
            // result sets only the helper's subscription flags and does not change the purchase
            // started below.
            if (helper.billingService.isBillingSupported(5, packageName, "subs")
                    == 0) {
                helper.subscriptionsUpdateSupported = true;
            } else {
                helper.subscriptionsUpdateSupported = false;
            }
            if (helper.subscriptionsUpdateSupported) {
                helper.subscriptionsSupported = true;
            } else if (helper.billingService.isBillingSupported(3, packageName, "subs")
                    == 0) {
                helper.subscriptionsSupported = true;
            } else {
                helper.subscriptionsSupported = false;
                helper.subscriptionsUpdateSupported = false;
            }
            helper.setupComplete = true;
        } catch (RemoteException e) {
            if (helper.setupListener != null) {
                helper.setupListener.onSetupFinished(new BillingResult(-1001,
                        "RemoteException while setting up in-app billing."));
            }
            Logger.logException(e);
            helper.purchaseInProgress = false;
            return;
        }

        if (helper.setupListener != null)
            helper.setupListener.onSetupFinished(new BillingResult(0, "ok"));

        // Marking the helper busy makes disposeInternal refuse to tear down until
        // resetPendingState runs at the end of the purchase flow.
        synchronized (helper.lock) {
            if (!helper.asyncInProgress)
                helper.asyncInProgress = true;
        }

        final String key = helper.getPurchaseKey();
        final String token = AccountState.getString(key, null);

        // A purchase still waiting to be consumed is consumed before the new one starts
        if (!StringUtil.isEmpty(token)) {
            // Consumption makes a blocking service call, so it runs off the thread that delivers
            // service callbacks; ConsumeTask then resumes the purchase on the UI thread.
            new Thread(new ConsumeTask(helper, token, key)).start();
        } else
            helper.startPurchase(key);

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Dropping the service reference means any later call that uses billingService needs a new
        // binding first.
        helper.setupComplete = false;
        helper.billingService = null;
        helper.purchaseInProgress = false;
    }
}
