/*
 * Routes the bind-phone page's three clicks: get-code, back and save. Get-code and save each check
 * the network and the inputs, store state on the page, show a cancellable tips dialog and then
 * start a TaskRunner whose callback (codeCallback or saveCallback) does the work; back just
 * finishes the activity. The page's countdown field ties this listener to CodeResultListener and
 * BindHandler, which run the timer and reset it.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class BindClickListener implements android.view.View.OnClickListener {

    final BindPhonePage owner;

    BindClickListener(BindPhonePage page) {
        super();
        owner = page;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.user_bind_phone_get:
                BindPhonePage page = owner;
                if(!NetworkState.isNetworkAvailable())
                {
                    // Without a network the settings dialog is offered and no code is requested.
                    AppUtils2.showSettingsDialog(page.getEntityActivity(), null, 0);
                } else
                // a running countdown blocks a new request
                if(page.countdown <= 0 || page.countdown >= 61)
                {
                    // The trimmed number must be exactly 11 characters and pass the mobile-number
                    // check; e.g. a 10-digit entry shows tip 0 and requests nothing.
                    String phone = page.phoneInput.getText().toString().trim();
                    if(phone.length() != 11 || !PhoneNumbers.isMobileNumber(phone))
                    {
                        page.showMessage(ResourceUtils.getString(R.string.setting_user_manager_bind_phone_val_tip_0));
                        return;
                    }
                    page.phone = phone;
                    // Dropping countdown from 61 to 60 makes the guard above reject further taps
                    // until BindHandler sets it back to 61.
                    page.countdown--;
                    page.getCodeButton.setBackgroundResource(R.drawable.square_no_enabled);
                    page.dialog = page.getEntityActivity().getTipsDialog();
                    page.dialog.setTitle(R.string.setting_user_manager_bind_phone_val_tip_3);
                    page.dialog.setCancelable(true);
                    page.dialog.show();
                    // The request itself runs in codeCallback on the runner, which posts its
                    // results and timer ticks to the page handler.
                    TaskRunner runner = new TaskRunner();
                    runner.setCallback(page.codeCallback);
                    runner.start();
                    return;
                }
                break;
            case R.id.view_title_back_button:
                owner.getEntityActivity().finish();
                break;
            case R.id.user_update_phone_save:
                BindPhonePage bindphonepage1 = owner;
                if(StringUtil.isEmpty(bindphonepage1.codeInput.getText().toString().trim()))
                {
                    bindphonepage1.showMessage(ResourceUtils.getString(R.string.setting_user_manager_bind_phone_val_tip_1));
                    return;
                }
                // If no get-code tap stored a number, the typed number is used instead, so saving
                // still needs a non-empty phone field.
                if(StringUtil.isEmpty(bindphonepage1.phone))
                {
                    bindphonepage1.phone = bindphonepage1.phoneInput.getText().toString().trim();
                    if(StringUtil.isEmpty(bindphonepage1.phone))
                    {
                        bindphonepage1.showMessage(ResourceUtils.getString(R.string.setting_user_manager_bind_phone_val_tip_0));
                        return;
                    }
                }
                if(!NetworkState.isNetworkAvailable())
                {
                    AppUtils2.showSettingsDialog(bindphonepage1.getEntityActivity(), null, 0);
                    return;
                }
                bindphonepage1.dialog = bindphonepage1.getEntityActivity().getTipsDialog();
                bindphonepage1.dialog.setTitle(ResourceUtils.getString(R.string.setting_user_manager_bind_phone_val_tip_2));
                bindphonepage1.dialog.setCancelable(true);
                bindphonepage1.dialog.show();
                TaskRunner taskrunner1 = new TaskRunner();
                taskrunner1.setCallback(bindphonepage1.saveCallback);
                taskrunner1.start();
                return;
        }
    }
}
