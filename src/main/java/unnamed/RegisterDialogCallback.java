/*
 * Confirmation-dialog callback built from a RegisterSubmitListener; on confirm it finishes the
 * register activity reached through that listener, returning the saved user's key and title.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiRegister;

final class RegisterDialogCallback implements ConfirmCallback {

    final RegisterSubmitListener submitListener;

    RegisterDialogCallback(RegisterSubmitListener registerSubmitListener) {
        this.submitListener = registerSubmitListener;
    }

    @Override
    public final void onConfirm(ResultCode flag, ConfirmDialog dialog, Object payload, Object state) {
        // Only an ok flag finishes the screen; any other flag, including null, leaves it open.
        if (ResultCode.ok.equals(flag)) {
            UiRegister.finishWithResult(this.submitListener.register, new String[]{
                    this.submitListener.register.savedUser.key,
                    this.submitListener.register.savedUser.title
            });
        }
    }
}
