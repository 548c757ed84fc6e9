/*
 * Handles changes for all switches on the call settings page, dispatched by view id. The
 * show-number and call-audio switches may raise a ConfirmDialog. The callback pair and the three
 * dial-mode switches act as radio groups whose choice is saved at once. Unchecking a sibling
 * through setChecked calls this listener again, which is why those groups act only when a switch
 * is checked.
 */
package unnamed;

import android.widget.CompoundButton;

import com.pelvibex.call.R;

final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingConfigPage page;

    SettingsCheckListener(SettingConfigPage page) {
        this.page = page;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(button.getId() == R.id.ui_view_call_setting_open_display_check) {
            // When readMode() is -1, turning the switch on is refused. setChecked(false) re-enters
            // this listener with false, which saves the off state through the else branch, and the
            // user is then offered the privilege screen.
            if(isChecked && DialStyleManager.readMode() == -1) {
                button.setChecked(false);
                ConfirmDialog dialog = new ConfirmDialog(this.page.activity);
                dialog.setTitle(R.string.diao_title_string);
                dialog.setMessageRes(R.string.view_user_call_shownumber_open);
                dialog.setCancelable(true);
                dialog.setButtons(DialogButton.OK_CANCEL, new PrivilegeDialogListener(this));
                dialog.show();
            } else {
                // A false result means the save failed. A 2000 ms toast reports it, and the switch
                // stays as the user set it.
                Boolean saved = DialUtils.setShowNumberStatus(isChecked);
                ToastHelper toast = new ToastHelper(this.page.activity, false);
                if(!saved.booleanValue()) {
                    toast.setTextRes(R.string.setting_dial_style_error).show(2000L);
                } else {
                    if(saved.booleanValue() && isChecked) {
                        // When dialMode is -1, it is filled in on the first successful turn-on: 0
                        // when StateDao.loadValue() is empty, 1 otherwise.
                        if(this.page.dialMode == -1) {
                            if(StringUtil.isEmpty(StateDao.loadValue())) {
                                this.page.dialMode = 0;
                            } else {
                                this.page.dialMode = 1;
                            }
                        }

                        if(this.page.dialMode != 1) {
                            ;
                        }
                    }

                }
            }
        } else if(button.getId() == R.id.ui_view_call_setting_open_call_audio_check) {
            // Turning audio on waits for the dialog. AudioDialogListener saves the answer and
            // unchecks the switch on a non-OK result, which re-enters here and takes the off
            // branch.
            if(isChecked) {
                ConfirmDialog dialog = new ConfirmDialog(this.page.activity);
                dialog.setMessageRes(R.string.view_user_call_audio_switchtip);
                dialog.enableCancelCallback();
                dialog.setButtons(DialogButton.OK_CANCEL, new AudioDialogListener(this));
                dialog.show();
            } else {
                DialUtils.setCallSuper(isChecked);
                AudioRouter.initSpeakerFlag();
            }
        } else if(isChecked) {
            switch(button.getId()) {
                case R.id.dialsetting_callback_auto_check:
                case R.id.dialsetting_callback_motel_check:
                    // isChecked is reused as the auto flag: true for the auto switch and false for
                    // the motel switch. The other switch of the pair is unchecked.
                    if(button.getId() == R.id.dialsetting_callback_auto_check) {
                        this.page.callbackMotelCheck.setChecked(false);
                        isChecked = true;
                    } else {
                        this.page.callbackAutoCheck.setChecked(false);
                        isChecked = false;
                    }

                    Boolean callbackSaved = DialUtils.setCallbackPhoneAuto(isChecked);
                    ToastHelper callbackToast = new ToastHelper(this.page.activity, false);
                    if(!callbackSaved.booleanValue()) {
                        callbackToast.setTextRes(R.string.setting_dial_style_error).show(2000L);
                        return;
                    }
                    // falls through; the inner switch returns for the callback ids
                case R.id.dialsetting_huabo_check:
                case R.id.dialsetting_select_check:
                case R.id.dialsetting_zhebo_check:
                    switch(button.getId()) {
                        case R.id.dialsetting_huabo_check:
                            // Mode values are huabo 2, select 0 and zhebo 1. Example: checking the
                            // select switch sets mode 0, unchecks zhebo and huabo, and saves 0
                            // through setStatusCode.
                            DialSettings.mode = 2;
                            this.page.zheboCheck.setChecked(false);
                            this.page.selectCheck.setChecked(false);
                            break;
                        case R.id.dialsetting_select_check:
                            DialSettings.mode = 0;
                            this.page.zheboCheck.setChecked(false);
                            this.page.huaboCheck.setChecked(false);
                            break;
                        case R.id.dialsetting_zhebo_check:
                            DialSettings.mode = 1;
                            this.page.selectCheck.setChecked(false);
                            this.page.huaboCheck.setChecked(false);
                            break;
                        default:
                            return;
                    }

                    // DialSettings.mode already holds the new value here, so it keeps that value
                    // even when the save fails and only a toast is shown.
                    Boolean modeSaved = DialStyleManager.setStatusCode(DialSettings.mode);
                    ToastHelper modeToast = new ToastHelper(this.page.activity, false);
                    if(!modeSaved.booleanValue()) {
                        modeToast.setTextRes(R.string.setting_dial_style_error).show(2000L);
                        return;
                    }
                default:
            }
        }

    }
}
