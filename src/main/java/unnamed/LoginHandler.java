/*
 * Handler that turns message codes into actions on a UiLogin. Codes 4 and 5 re-enable login and
 * open the main tab. Code 10 fills saved credentials and may log in automatically. Code 2 toggles
 * the soft keyboard, and code 3 shows the update prompt. Codes 506 to 508 report download
 * progress, completion or failure. Unlisted codes do nothing here, and every message is still
 * passed on to Handler.handleMessage.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginHandler extends Handler {

	final UiLogin activity;

	public LoginHandler(UiLogin activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 4:
		case 5:
			UiLogin.getLoginButton(activity).setEnabled(true);
			UiLogin.openMainTab(activity);
			break;
		case 10:
			// 设置登陆时输入框内内容
			if (msg.obj != null) {
				// Expects username at index 0 and password at index 1. A wrong length or a null
				// entry skips the case.
				String[] arrInfo = (String[]) msg.obj;
				if (null != arrInfo && arrInfo.length == 2) {
					if (arrInfo[0] != null && arrInfo[1] != null) {
						UiLogin.reloadFields(activity);
						UiLogin.getPwdEdit(activity).setText(arrInfo[1]);
						UiLogin.getUsernameEdit(activity).setText(arrInfo[0]);
						UiLogin.setLastUsername(activity, arrInfo[0]);
						UiLogin.setLastPassword(activity, arrInfo[1]);
						// 判断是否可自动登陆
						if (arrInfo[0].length() >= 11
								&& arrInfo[1].length() >= 6
								&& NetworkState.isNetworkAvailable()) {
							// Reached only when the username has at least 11 chars, the password
							// at least 6, and the network is available. The button stays disabled
							// until code 4 or 5 enables it again.
							UiLogin.setKickedOut(activity);
							UiLogin.getLoginButton(activity).setEnabled(false);
							UiLogin.showLoading(activity);
							activity.connect();
						}
					}
				}
			}
			break;
		case 2:
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case 3:
			UpdateInfo updateInfo = (UpdateInfo) msg.obj;
			if (updateInfo != null) {
				ConfirmDialog updateDialog = new ConfirmDialog(activity);
				updateDialog.setTitle(R.string.checkupload_tip);
				updateDialog.setTag(updateInfo);
				updateDialog.setMessage(updateInfo.m_desc);
				updateDialog.setCancelable(false);
				updateDialog.enableCancelCallback();
				// Only state 2 limits the dialog to an OK button. Combined with
				// setCancelable(false), this leaves no plain dismiss. Other states get OK and
				// Cancel, both routed to activity.callback.
				if (updateInfo.m_updateState != 2) {
					updateDialog.setButtons(DialogButton.OK_CANCEL, activity.callback);
				} else {
					updateDialog.setButtons(DialogButton.OK, activity.callback);
				}
				updateDialog.show();
			}
			break;
		case 506:
			// msg.obj must be an Integer, which fills the format argument of the progress title.
			activity.getTipsDialog().setTitle(ResourceUtils.formatString(R.string.checkupload_download_process, new Object[] { Integer.valueOf(((Integer) msg.obj).intValue()) }));
			break;
		case 507:
			activity.getTipsDialog().cancel();
			activity.downloadPath = (String) msg.obj;
			AppUtils.installApk(activity, activity.downloadPath);
			// Blocks this handler's thread for 800 ms after starting the install, before the exit
			// flag is set.
			SystemClock.sleep(800);
			AppContext.instance.setExiting(true);
			break;
		case 508:
			activity.getTipsDialog().cancel();
			activity.getConfirmDialog().setTitle(R.string.checkupload_tip);
			activity.getConfirmDialog().setMessageRes(
					R.string.checkupload_download_error);
			activity.getConfirmDialog().setButtons(DialogButton.OK,
					new DownloadErrorDialogListener(this));
			activity.getConfirmDialog().show();
			break;
		case 6:
			UiLogin.retryDownload(activity);
			break;
		}
		super.handleMessage(msg);
	}
}
