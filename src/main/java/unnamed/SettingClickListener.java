/*
 * Handles clicks on SettingConfigPage rows. The display and call-audio rows flip their checkbox.
 * The dial-mode and callback rows break to the last line, which always checks their box and never
 * unchecks it. Password change and reset need a network, and reset and exit ask for confirmation
 * first.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.pelvibex.call.R;

final class SettingClickListener implements View.OnClickListener {//setting click

    final SettingConfigPage page;

	SettingClickListener(SettingConfigPage page) {
        this.page = page;
	}

	@Override
	public final void onClick(View v) {
		CheckBox checkbox = null;
		switch(v.getId()) {	
		// Unknown ids return here, so checkbox is never null at the final setChecked.
		default:
			return;
		case R.id.ui_view_call_setting_open_display_layout:
			this.page.displayCheck.setChecked(!this.page.displayCheck.isChecked());
			return;
		case R.id.ui_view_call_setting_open_call_audio_layout:
			// setChecked with a new state fires the SettingsCheckListener that SettingConfigPage
			// attached.
			checkbox = this.page.callAudioCheck;
			checkbox.setChecked(!this.page.callAudioCheck.isChecked());
			return;
		case R.id.dialsetting_select:
			checkbox = this.page.selectCheck;
			break;
		case R.id.dialsetting_zhebo:
			checkbox = this.page.zheboCheck;
			break;
		case R.id.dialsetting_huabo:
			checkbox = this.page.huaboCheck;
			break;
		case R.id.dialsetting_callback_auto:
			checkbox = this.page.callbackAutoCheck;
			break;
		case R.id.dialsetting_callback_motel:
			checkbox = this.page.callbackMotelCheck;
			break;
		case R.id.dialsetting_go_updatepwd:
			if(NetworkState.isNetworkAvailable()) {
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				ActivityLauncher.launch(PageType.AProperty, this.page.hostActivity, intent);
			} else {
				AppUtils2.showSettingsDialog(this.page.hostActivity, null, 0);
			}
			return;
		case R.id.ui_tab_more_reset_app:
			if(NetworkState.isNetworkAvailable()) {
				ConfirmDialog resetDialog = new ConfirmDialog(this.page.hostActivity);
				resetDialog.setTitle(R.string.diao_title_string);
				resetDialog.setMessage("注销后，您的话费，分钟数，账号信息将全部清空，不可复原，请谨慎操作。\n确定要注销吗？");
				resetDialog.setCancelable(true);
				// Reset's buttons go to CheckUpdateListener with the page, while exit's go to
				// ExitDialogListener with this listener.
				resetDialog.setButtons(DialogButton.OK_CANCEL, new CheckUpdateListener(this.page));
				resetDialog.show();
			} else {
				AppUtils2.showSettingsDialog(this.page.hostActivity, null, 0);
			}
			return;
		case R.id.ui_tab_more_exit_app:
			ConfirmDialog exitDialog = new ConfirmDialog(this.page.hostActivity);
			exitDialog.setTitle(R.string.diao_title_string);
			exitDialog.setMessageRes(R.string.app_switchuser_string);
			exitDialog.setCancelable(true);
			exitDialog.setButtons(DialogButton.OK_CANCEL, new ExitDialogListener(this));
			exitDialog.show();
			return;
		}
		// Checking an already checked box changes nothing, so a repeat tap runs no change
		// listener.
		checkbox.setChecked(true);
	}
}
