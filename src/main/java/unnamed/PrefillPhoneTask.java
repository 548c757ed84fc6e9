/*
 * Fills the phone field with the device's own number, normalized, and moves the cursor to its end.
 * An empty number leaves the field untouched, and any selection error is ignored.
 */
package unnamed;

final class PrefillPhoneTask implements Runnable {

    final BindPhonePage owner;

    PrefillPhoneTask(BindPhonePage bindphonepage) {
        super();
        owner = bindphonepage;
    }

    @Override
    public final void run() {
        String s = TelephonyInfo.getPhoneNumber();
        if(!StringUtil.isEmpty(s)) {
            owner.phoneInput.setText(PhoneNumbers.normalizeMobile(s));
            try {
                owner.phoneInput.setSelection(owner.phoneInput.getText().length());
            } catch (Exception exception) {
            }
        }
    }
}
