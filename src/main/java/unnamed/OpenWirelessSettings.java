/*
 * When the dialog's OK button is pressed, opens the system wireless settings screen through the
 * stored context. Other results do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

final class OpenWirelessSettings implements ConfirmCallback {
    final Context context;

    OpenWirelessSettings(Context c) {
        this.context = c;
    }

    @Override
    public final void onConfirm(ResultCode result, ConfirmDialog alert, Object extra, Object tag) {
        if (ResultCode.ok.equals(result)) {
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
