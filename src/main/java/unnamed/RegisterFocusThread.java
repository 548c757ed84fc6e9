/*
 * Waits half a second off the UI thread, then posts message 14 to the register screen's handler,
 * which may toggle the soft keyboard.
 */
package unnamed;

import android.os.SystemClock;

import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterFocusThread extends Thread {

    final UiRegister register;

    public RegisterFocusThread(UiRegister registerActivity) {
        this.register = registerActivity;
    }

    @Override
    public final void run() {
        SystemClock.sleep(500L);
        this.register.handler.sendEmptyMessage(14);
    }
}
