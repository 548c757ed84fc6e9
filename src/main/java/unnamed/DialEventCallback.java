/*
 * Acts on a menu item chosen on the dial tab: item id 1003 opens the VCallFashDial page, and any
 * other id does nothing.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;

public final class DialEventCallback implements PayCallback {
    final MainDial dial;

    public DialEventCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        // The task result's data must be the chosen MenuItem.
        MenuItem menuItem = (MenuItem) taskResult.data;
        new Intent(BRExt.mainTabAction).putExtra("nofince", 5007);
        switch (menuItem.id) {
            case 1003:
                ActivityLauncher.launch(PageType.VCallFashDial, dial, new Intent());
                return;
            default:
                return;
        }
    }
}
