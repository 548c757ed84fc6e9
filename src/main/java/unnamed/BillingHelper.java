/*
 * Runs a single in-app purchase through a bound in-app billing v3 service and reports the outcome
 * to a PurchaseListener. After the service connection sets billingService, startPurchase asks the
 * service for a buy intent and launches it from activity. The result comes back through
 * handleActivityResult, which parses the purchase and consumes it at once. Failed consumptions
 * store the purchase token under getPurchaseKey, so the next setup consumes it before buying
 * again. The flags asyncInProgress and subscriptionsPending are guarded by lock, and
 * resetPendingState clears them at the end of every path so a deferred dispose can run.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import org.json.JSONException;

public final class BillingHelper {
    /**
     * Shared instance, created on the first getInstance call and cleared by disposeInstance.
     */
    static BillingHelper instance;
    public Context context;
    public ServiceConnection serviceConnection;
    public PurchaseListener purchaseListener;
    public boolean setupComplete;
    BillingService billingService;
    boolean disposed;
    boolean subscriptionsPending;
    boolean subscriptionsSupported;
    boolean subscriptionsUpdateSupported;
    boolean asyncInProgress;
    /**
     * Guards asyncInProgress and subscriptionsPending, and is held while disposing so the busy
     * check and the teardown happen together.
     */
    final Object lock;
    public PaymentRequest params;
    public Activity activity;
    public Handler handler;
    public boolean purchaseInProgress;
    public SetupListener setupListener;

    static {
        instance = null;
    }

    public BillingHelper() {
        setupComplete = false;
        disposed = false;
        subscriptionsPending = false;
        subscriptionsSupported = false;
        subscriptionsUpdateSupported = false;
        asyncInProgress = false;
        lock = new Object();
        params = null;
        activity = null;
        handler = null;
        purchaseInProgress = false;
        setupListener = null;
    }

    /**
     * Creates the shared helper on the first call and returns that same object until
     * disposeInstance clears it.
     */
    public static BillingHelper getInstance() {
        if (instance == null) instance = new BillingHelper();
        return instance;
    }

    /**
     * The reference is dropped even when disposeWhenReady declined to tear down because a purchase
     * was busy; any exception during disposal is swallowed.
     */
    public static void disposeInstance() {
        try {
            if (instance != null) {
                instance.disposeWhenReady();
                instance = null;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Needs billingService, context, params and activity to be set; callers pass getPurchaseKey()
     * as the product id, so the id is the package name followed by params.suffix.
     */
    final void startPurchase(String suffix) {
        try {
            // API version 3, item type "inapp", with params.payload sent as the developer payload.
            Bundle buyIntentBundle = billingService.getBuyIntent(
                    3, context.getPackageName(), suffix, "inapp", params.payload);
            Object code = buyIntentBundle.get("RESPONSE_CODE");
            int response;
            // A missing code counts as success (0), a Long is narrowed to int, and any other type
            // becomes -1001.
            if (code == null) {
                response = 0;
            } else if (code instanceof Integer) {
                response = ((Integer) code).intValue();
            } else if (code instanceof Long) {
                response = (int) ((Long) code).longValue();
            } else {
                response = -1001;
            }
            if (response != 0) {
                // Pending flags are cleared before the listener is told, so a listener that starts
                // a new purchase finds the helper idle.
                resetPendingState();
                BillingResult result = new BillingResult(response, "Unable to buy item");
                if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
            } else {
                PendingIntent pPIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                // Request code 30088 must match the check in handleActivityResult, which is where
                // the purchase result arrives; the three trailing zeros are the flag mask, flag
                // values and extra flags.
                activity.startIntentSenderForResult(
                        pPIntent.getIntentSender(),
                        30088,
                        new Intent(),
                        Integer.valueOf(0).intValue(),
                        Integer.valueOf(0).intValue(),
                        Integer.valueOf(0).intValue());
            }
        } catch (IntentSender.SendIntentException e) {
            Logger.logException(e);
            resetPendingState();
            BillingResult result =
                    new BillingResult(
                            -1004, "Failed to send intent.");
            if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
        } catch (RemoteException e2) {
            Logger.logException(e2);
            resetPendingState();
            BillingResult result =
                    new BillingResult(
                            -1001,
                            "Remote exception while starting purchase flow");
            if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
        }
    }

    /**
     * Stores the given value under the purchase key and ignores any storage error; consumePurchase
     * uses this to leave an unconsumed token for the next setup to retry.
     */
    private void clearStoredPayload(String payload) {
        try {
            AccountState.putString(getPurchaseKey(), payload);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns false and changes nothing while asyncInProgress is set. Otherwise it unbinds the
     * service, ignoring unbind errors, and drops the context, connection, service and listener so
     * later calls see a disposed helper.
     */
    private boolean disposeInternal() {
        synchronized (lock) {
            if (asyncInProgress) return false;
        }
        this.setupComplete = false;
        try {
            if (this.serviceConnection != null && this.context != null) {
                Context context = this.context;
                context.unbindService(this.serviceConnection);
            }
        } catch (Exception unused) {
        }
        this.disposed = true;
        this.context = null;
        this.serviceConnection = null;
        this.billingService = null;
        this.purchaseListener = null;
        this.purchaseInProgress = false;
        return true;
    }

    /**
     * Holds lock across the check and the teardown; because Java monitors are reentrant, the
     * nested synchronized block in disposeInternal does not block.
     */
    private boolean disposeWhenReady() {
        synchronized (lock) {
            if (asyncInProgress) subscriptionsPending = false;
            return disposeInternal();
        }
    }

    /**
     * Plain concatenation with no separator: package "a.b" and suffix "x1" give "a.bx1". Needs
     * context and params to be non-null.
     */
    final String getPurchaseKey() {
        return context.getPackageName() + this.params.suffix;
    }

    /**
     * Clears both busy flags under lock; when a dispose was deferred (subscriptionsPending),
     * disposeInternal now succeeds because asyncInProgress has just been cleared.
     */
    private void resetPendingState() {
        synchronized (lock) {
            purchaseInProgress = false;
            asyncInProgress = false;
            if (subscriptionsPending) disposeInternal();
        }
    }

    /**
     * Makes a blocking service call, so it runs on whichever thread calls it: the UI thread from
     * handleActivityResult, or a worker thread from ConsumeTask.
     */
    public final BillingResult consumePurchase(String suffix) {
        try {
            if (this.billingService.consumePurchase(
                    3,
                    context.getPackageName(),
                    suffix) == 0) {
                resetPendingState();
                return new BillingResult(0, null);
            }
            // On failure the token is stored under the purchase key, so the next
            // onServiceConnected finds it and tries the consumption again before buying.
            clearStoredPayload(suffix);
            resetPendingState();
            return new BillingResult(-1001, "Error consuming");
        } catch (Exception e) {
            clearStoredPayload(suffix);
            resetPendingState();
            return new BillingResult(
                    -1001, "Remote exception while consuming");
        }
    }

    /**
     * Returns true for request code 30088 whatever the outcome, and false for any other request so
     * the caller can handle it.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 30088) {
            // Resetting first means every branch below leaves the helper idle before the listener
            // runs.
            resetPendingState();
            if (data == null) {
                Logger.logWarning("googlePay", "Null data in IAB activity result.");
                BillingResult result =
                        new BillingResult(
                                -1002,
                                "Null data in IAB result");
                if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
                return true;
            }
            // Same coercion as in startPurchase, except that an unknown type throws instead of
            // mapping to an error code.
            Object responseCodeObj = data.getExtras().get("RESPONSE_CODE");
            int responseCode;
            if (responseCodeObj == null) {
                Logger.logWarning("googlePay",
                        "Intent with no response code, assuming OK (known issue)");
                responseCode = 0;
            } else if (responseCodeObj instanceof Integer) {
                responseCode = ((Integer) responseCodeObj).intValue();
            } else if (responseCodeObj instanceof Long) {
                responseCode = (int) ((Long) responseCodeObj).longValue();
            } else {
                Logger.logWarning("googlePay",
                        "Unexpected type for intent response code.");
                Logger.logWarning("googlePay",
                        responseCodeObj.getClass().getName());
                throw new RuntimeException("Unexpected type for intent response code: " + responseCodeObj.getClass().getName());
            }
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // resultCode -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; with RESULT_OK and a
            // non-zero response, the service's own code is reported.
            if (resultCode != -1 || responseCode != 0) {
                if (resultCode == -1) {
                    if (purchaseListener != null) {
                        BillingResult result = new BillingResult(responseCode, "Problem purchashing item.");
                        purchaseListener.onPurchaseFinished(result, null);
                    }
                } else if (resultCode == 0) {
                    BillingResult result = new BillingResult(-1005, "User canceled.");
                    if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
                } else {
                    BillingResult result = new BillingResult(-1006, "Unknown purchase response.");
                    if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
                }
                return true;
            }
            BillingResult result;
            if (purchaseData == null || dataSignature == null) {
                result =
                        new BillingResult(
                                -1008,
                                "IAB returned null purchaseData or dataSignature");
                if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
                return true;
            }
            try {
                // Parsing the purchase JSON can throw JSONException, which is reported as -1002.
                PurchaseInfo purchase =
                        new PurchaseInfo("inapp", purchaseData, dataSignature);
                result = new BillingResult(0, null);
                // The listener hears of success before the consumption runs, so a later consume
                // failure is not reported here; it is only stored for the next setup.
                if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, purchase);
                String consumeToken = purchase.token;
                // consumePurchase resets the pending state itself; with no token, only the pending
                // state is reset here.
                if (!StringUtil.isEmpty(consumeToken)) consumePurchase(consumeToken);
                else {
                    resetPendingState();
                    result =
                            new BillingResult(
                                    -1007,
                                    "PurchaseInfo is missin");
                }
                return true;
            } catch (JSONException e) {
                Logger.logException(e);
                result =
                        new BillingResult(
                                -1002, "Failed to parse purchase data.");
                if (purchaseListener != null) purchaseListener.onPurchaseFinished(result, null);
                return true;
            }
        }
        return false;
    }
}
