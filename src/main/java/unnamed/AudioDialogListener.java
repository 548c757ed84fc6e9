/*
 * Answers the call-audio confirmation from SettingsCheckListener: OK turns the setting on and
 * refreshes the speaker flag, while any other result turns it off and unchecks the box.
 */
package unnamed;

final class AudioDialogListener implements ConfirmCallback {
    final SettingsCheckListener owner;

    AudioDialogListener(SettingsCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(ResultCode result, ConfirmDialog dialog, Object arg, Object extra) {
        if(result.equals(ResultCode.ok)) {
            DialUtils.setCallSuper(true);
            AudioRouter.initSpeakerFlag();
        } else {
            DialUtils.setCallSuper(false);
            this.owner.page.callAudioCheck.setChecked(false);
        }

    }
}
