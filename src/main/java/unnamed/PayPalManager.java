/*
 * Holds one shared PayPal state (order, activity, flags and handlers), created lazily by
 * getInstance and dropped by reset, which first stops PayPalService if an activity is set.
 * getConfiguration builds a PayPalConfiguration from the order and caches it. The order must
 * therefore be set before the first call, and later order changes are ignored while the cached
 * field stays set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class PayPalManager {
    /**
     * Positive amounts are rounded to at most two decimals, so "3.14159" gives 3.14. Zero,
     * negative or unparsable input falls back to new BigDecimal(amount), and null is returned if
     * that also throws.
     */
    public static BigDecimal parseAmount(String amount) {
        try {
            double anAmount = StringUtil.parseDouble(amount);
            if (anAmount > 0.0D) {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                String result = decimalFormat.format(anAmount);
                return new BigDecimal(result);
            }
        } catch (Exception e) {
        }
        BigDecimal v = null;
        try {
            v = new BigDecimal(amount);
        } catch (Exception e) {
        }
        return v;
    }

    public static PayPalManager getInstance() {
        if (instance == null) {
            instance = new PayPalManager();
        }
        return instance;
    }


    public static void reset() {
        try {
            if (instance != null) {
                if (instance.activity != null) {
                    instance.stopPayService(instance.activity);
                }
                instance = null;
            }
        } catch (Exception e) {
        }
    }

    public final PayPalConfiguration getConfiguration() {
        if (configuration == null) {
            PayPalConfiguration config = new PayPalConfiguration();
            if (order.creditCard)
                config.acceptCreditCards(true);
            else {
                config.acceptCreditCards(false);
            }
            // The environment follows the private sandbox flag, which defaults to false and so
            // gives live.
            config.environment(sandbox ? "sandbox" : "live");
            config.clientId(order.clientId);
            configuration = config;
        }
        return configuration;
    }

    public final void stopPayService(Context context) {
        if (activity != null)
            context.stopService(new Intent(context, PayPalService.class));
    }

    private static boolean sandbox = false;
    public static String currency = "USD";
    static PayPalManager instance = null;
    public PayPalOrder order = null;
    public Activity activity = null;
    public boolean serviceStarted = false;
    public boolean running = false;
    public Handler callbackHandler = null;
    public PayPalConfiguration configuration = null;
    public Handler handler = new PayPalHandler(this);
}
