/*
 * Runs MainDial's refresh checks. It reads the free-call expiry once, sends a pending
 * "dial_callback" broadcast once, and either dials a cached number or restores the field text into
 * the input.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;

public final class DialRefreshTask implements Runnable {
    final MainDial dial;

    public DialRefreshTask(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void run() {
        // -1 means the expiry has not been read yet, so it is read only on the first run.
        if (dial.expireTime == -1) {
            dial.expireTime = DialUtils.getCallTimeout();
            MainDial.showFreeTimer(dial);
        }
        if (AccountState.getBoolean("dial_callback", false)) {
            // The flag is cleared before sending, so the broadcast with code 5020 and cache false
            // goes out once each time the flag is set.
            AccountState.setBoolean("dial_callback", false);
            Intent intent = new Intent(BRExt.gloadAction);
            intent.putExtra("nofince", 5020);
            intent.putExtra("cache", false);
            BRExt.sendAttested(AppContext.context, intent);
        }
        // A cached number takes priority: it is entered, cleared so it is not dialed again, and
        // then dialed.
        if (!StringUtil.isEmpty(DialUtils.cachedNumber)) {
            MainDial.dialInput(dial, DialUtils.cachedNumber);
            DialUtils.cachedNumber = null;
            dial.dialCurrent();
        } else if (MainDial.getInputEdit(dial).getText().length() > 0 && StringUtil.isEmpty(MainDial.getInputText(dial))) {
            MainDial.dialInput(dial, MainDial.getInputEdit(dial).getText().toString());
        }
    }
}
