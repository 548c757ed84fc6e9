/*
 * Applies, keyed by message.what, the results that tasks post to the bind-phone page. Codes 0 to 3
 * first close any open progress dialog and then show the text of message.obj, which must not be
 * null. Codes 10 and 11 drive the resend timer. Code 4 closes the page, and code 5 closes it after
 * dispatching the ui_balance action with a new_tip extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvibex.call.R;

final class BindHandler extends Handler {

    final BindPhonePage owner;

    BindHandler(BindPhonePage page) {
        super();
        owner = page;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 1:
            case 0:
                if(owner.dialog != null)
                {
                    owner.dialog.dismiss();
                    owner.dialog = null;
                }
                // Code 1 means a code was sent: the text shows in a timer dialog for 2000 ms and
                // the save button appears; code 0 shows an alert and hides the button.
                if(message.what == 1)
                {
                    owner.getEntityActivity().getTimerDialog(Boolean.valueOf(false)).setText(message.obj.toString()).show(2000L);
                    owner.saveButton.setVisibility(View.VISIBLE);
                } else
                {
                    owner.showMessage(message.obj.toString());
                    owner.saveButton.setVisibility(View.GONE);
                }
                break;
            case 3:
            case 2:
                if(owner.dialog != null)
                {
                    owner.dialog.dismiss();
                    owner.dialog = null;
                }
                if(message.what == 3)
                    owner.getEntityActivity().getTimerDialog(Boolean.valueOf(false)).setText(message.obj.toString()).show(2000L);
                else
                    owner.showMessage(message.obj.toString());
                break;
            case 4:
                owner.getEntityActivity().finish();
                break;
            case 5:
                UriActionRouter.dispatchAction(owner.getEntityActivity(), LinkAction.ui_balance, (new Intent()).putExtra("new_tip", true), null);
                owner.getEntityActivity().finish();
                // falls through to reset the code button
            case 10:
                // Redraws the tip and button label, since the request may have switched useVoice,
                // then restores the enabled background and the idle value 61 that
                // BindClickListener's guard accepts.
                owner.updateTip();
                owner.getCodeButton.setBackgroundResource(R.drawable.ui_button_ok_bg);
                owner.countdown = 61;
                break;
            case 11:
                // Shows the current countdown, which CodeResultListener lowers once per second
                // between these messages.
                owner.getCodeButton.setText(ResourceUtils.formatString(R.string.setting_user_manager_bind_phone_val_timer_tip, new Object[] {
                    String.valueOf(owner.countdown)
                }));
                break;
        }
        super.handleMessage(message);
    }
}
