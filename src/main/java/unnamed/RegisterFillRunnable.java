/*
 * Prefills the username field with the phone number of the device when one is available and puts
 * the cursor at its end. It then requests phone permissions if any of them is not yet granted.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterFillRunnable implements Runnable {

    final UiRegister register;

    public RegisterFillRunnable(UiRegister registerActivity) {
        this.register = registerActivity;
    }

    @Override
    public final void run() {
        String phoneNumber = TelephonyInfo.getPhoneNumber();
        if (!StringUtil.isEmpty(phoneNumber)) {
            UiRegister.getUsernameEdit(this.register).setText(PhoneNumbers.normalizeMobile(phoneNumber));
            try {
                // An error from setSelection is swallowed, so a failed cursor move never stops the
                // permission request below.
                UiRegister.getUsernameEdit(this.register).setSelection(UiRegister.getUsernameEdit(this.register).getText().length());
            } catch (Exception e) {
            }
        }

        PermissionRequester permissionRequester = PermissionRequester.create(this.register).withPhoneTip();
        if (!permissionRequester.checkAllGranted()) {
            permissionRequester.request();
        }
    }
}
