/*
 * Runs the login screen. onCreate reads the intent's error extra and loads the first stored record
 * from ServiceStarter. bindViews then fills the username and password fields from that record or
 * from the CallSession2 cache, and shows the input page. Helper listeners and handlers hold this
 * activity and reach its private fields through the static accessors at the bottom. connect
 * registers loginCallback with VoipManager and starts a LoginThread, and refreshAccount copies
 * VoipManager's credentials into CallSession2 and starts a LoginTask. The static current field
 * lets other screens, such as registration, message handler while this screen is alive.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.platform.BRExt;

import unnamed.AppLocale;
import unnamed.BaseTask;
import unnamed.ActivityCollector;
import unnamed.CallSession2;
import unnamed.AppContext;
import unnamed.DialogButton;
import unnamed.ConfirmCallback;
import unnamed.Logger;
import unnamed.ActionCallback;
import unnamed.LoginClickListener;
import unnamed.LoginHandler;
import unnamed.LoginNameFocusListener;
import unnamed.LoginNameTextWatcher;
import unnamed.LoginPasswordFocusListener;
import unnamed.LoginPasswordTextWatcher;
import unnamed.LoginResultListener2;
import unnamed.LoginStateListener;
import unnamed.LoginTask;
import unnamed.LoginThread;
import unnamed.MenuHelper;
import unnamed.RecordEntry;
import unnamed.ServiceStarter;
import unnamed.StringUtil;
import unnamed.AppUtils2;
import unnamed.UpdateDialogListener;
import unnamed.VoipManager;
import unnamed.ConfigResponseParser;

public class UiLogin extends BaseActivity {

	// UI
	private LinearLayout mainLayout;
	/**
	 * Loading panel; showPage(1, ...) shows it in place of mainLayout.
	 */
	private LinearLayout loadLayout;
	private EditText usernameEdit;
	private EditText pwdEdit;
	private Button loginButton;
	private ImageView usernameClear;
	private ImageView pwdClear;
	private CheckBox agreeCheckBox;		//是否同意协议
	private boolean fromError = false;	//是否是其他界面进入的
	private boolean kickedOut;			//是否被踢出登录
	private String lastUsername;		//上次登录的用户名
	private String lastPassword;
	/**
	 * Only markLoginRetried sets this, and nothing in this class clears it; helpers read it
	 * through isLoginRetried.
	 */
	private boolean loginRetried = false;
	TextView readLink;
	TextView readLink2;
	ImageView lockImage;
	private TextView lockText;
	/**
	 * Created in onCreate only when null; the stored record itself is read through the static
	 * ServiceStarter.getFirstRecord.
	 */
	public ServiceStarter userStore;
	public String lastToken;
	/**
	 * First stored record. bindViews refills the fields from it, and refreshAccount drops it once
	 * it no longer matches VoipManager's user.
	 */
	public RecordEntry savedUser = null;
	/**
	 * Holds either 0 (nothing shown) or 2, because showPage stores 2 for both the loading and the
	 * input page. So onRestart's showPage(pageState, 0) brings back either a blank screen or the
	 * input page with keyboard focus, never the loading page.
	 */
	int pageState = 0;
	/**
	 * Set in onCreate and cleared in both finish and onDestroy; UiRegister checks it for null
	 * before it posts to handler.
	 */
	public static UiLogin current = null;


	private View.OnClickListener clickListener = new LoginClickListener(this);
	ActionCallback loginCallback = new LoginStateListener(this);

	public Boolean busy = false;
	public String downloadPath;

	/**
	 * Receives messages posted by other classes, for example what 3 from retryDownload and what 10
	 * with the result array from UiRegister.
	 */
	public Handler handler = new LoginHandler(this);

	public ConfirmCallback callback = new UpdateDialogListener(this);

	/**
	 * Page 0 hides both layouts, page 1 shows only the loading layout, and any other value shows
	 * the input layout. On the input page, focus 0 moves focus to the username field and toggles
	 * the soft keyboard. Exceptions, such as one from a null view, are logged rather than thrown.
	 */
	private void showPage(int page, int focus) {
		try {
			if (page == 0) {
				pageState = 0;
				loadLayout.setVisibility(View.GONE);
				mainLayout.setVisibility(View.GONE);
			} else if (page == 1) {
				pageState = 2;
				mainLayout.setVisibility(View.GONE);
				loadLayout.setVisibility(View.VISIBLE);
			} else {
				pageState = 2;
				loadLayout.setVisibility(View.GONE);
				mainLayout.setVisibility(View.VISIBLE);
				if (focus == 0) {
					usernameEdit.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * 初始化view界面
	 */
	private void bindViews(RecordEntry user) {

		MenuHelper.addLogoutMenu(getListDialog());

		mainLayout = (LinearLayout) this
				.findViewById(R.id.view_user_login_main_layout);
		usernameClear = (ImageView) this
				.findViewById(R.id.view_user_login_username_delete);
		usernameClear.setVisibility(View.GONE);
		pwdClear = (ImageView) this
				.findViewById(R.id.view_user_login_pwd_delete);
		pwdClear.setVisibility(View.GONE);
		pwdEdit = (EditText) this.findViewById(R.id.view_user_login_pwd);
		usernameEdit = (EditText) this
				.findViewById(R.id.view_user_login_username);
		
		lockImage = (ImageView) this.findViewById(R.id.view_user_login_lock_image);
		lockText = (TextView) this.findViewById(R.id.view_user_login_lock_text);
		loginButton = (Button) this
				.findViewById(R.id.view_user_login_goto_login);

		agreeCheckBox = (CheckBox) this.findViewById(R.id.reg_read_info);
		readLink = (TextView) this.findViewById(R.id.reg_read_link);
		readLink2 = (TextView) this.findViewById(R.id.reg_read_link2);

		// Early fill from the cached session name; the branches below can overwrite it.
		if (CallSession2.userName != null && !CallSession2.userName.equals("")) {
			usernameEdit.setText(CallSession2.userName);
		}
		// 单击事件处理
		usernameClear.setOnClickListener(clickListener);
		pwdClear.setOnClickListener(clickListener);
		lockImage.setOnClickListener(clickListener);
		lockText.setOnClickListener(clickListener);
		findViewById(R.id.view_user_login_help).setOnClickListener(clickListener);
		findViewById(R.id.view_title_go_button).setOnClickListener(clickListener);
		findViewById(R.id.view_title_back_button).setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		readLink.setOnClickListener(clickListener);
		readLink2.setOnClickListener(clickListener);
		pwdEdit.addTextChangedListener(new LoginNameTextWatcher(this));
		pwdEdit.setOnFocusChangeListener(new LoginNameFocusListener(this));

		usernameEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));
		usernameEdit
				.setOnFocusChangeListener(new LoginPasswordFocusListener(this));

		// A normal entry prefers the stored record. An error entry prefers the CallSession2 cache
		// and falls back to the record passed in, which onCreate supplies and reloadFields passes
		// as null.
		if (!fromError) {
			if (savedUser != null) {
				if (usernameEdit != null && savedUser.key != null) {
					usernameEdit.setText(savedUser.key);
				}
				if (pwdEdit != null && savedUser.title != null) {
					pwdEdit.setText(savedUser.title);
				}
			}
			// Both branches end on the input page with focus 1, so no focus request or keyboard
			// toggle happens.
			showPage(2, 1);
		} else {
			if (CallSession2.userName != null && !CallSession2.userName.equals("")) {
				if (usernameEdit != null) {
					usernameEdit.setText(CallSession2.userName);
				}
				if (pwdEdit != null) {
					pwdEdit.setText(CallSession2.password);
				}
			} else if (user != null) {
				if (usernameEdit != null) {
					usernameEdit.setText(user.key);
				}
				if (pwdEdit != null) {
					pwdEdit.setText(user.title);
				}
			}
			showPage(2, 1);
		}
		// Reset after all the setText calls above, which run the text watchers registered earlier.
		// The username clear icon is left as it is only while that field has focus.
		pwdClear.setVisibility(View.GONE);
		if(!usernameEdit.isFocused()) {
			usernameClear.setVisibility(View.GONE);
		}

	}

	/**
	 * Shown when the screen opens with error 2; the OK button is given a null handler.
	 */
	private void showKillDialog() {
		getConfirmDialog().setMessageRes(R.string.user_login_kill_tip);
		getConfirmDialog().setButtons(DialogButton.OK, null);
		getConfirmDialog().show();
	}

	/**
	 * 更新账号功能
	 */
	public final void refreshAccount() {
		if (loginButton != null) {
			loginButton.setEnabled(true);
		}
		boolean passwordChanged = false;
		// True when the cached name is empty or differs from lastUsername. Example: a cached name
		// abc with lastUsername abc gives false, while an empty name or lastUsername xyz gives
		// true. The flag reaches LoginTask through task.param.
		if (StringUtil.isEmpty(CallSession2.userName) || (!StringUtil.isEmpty(CallSession2.userName) && !CallSession2.userName.equals(lastUsername))) {
			passwordChanged = true;
		}
		// The saved user is dropped when its key is empty or does not match the VoipManager user
		// name, so a stale account is not refilled later.
		if(savedUser != null && (StringUtil.isEmpty(savedUser.key) || !VoipManager.getInstance().user.equals(savedUser.key))) {
			savedUser = null;
		}
		// CallSession2 takes VoipManager's credentials only after the comparison above, so that
		// check still sees the previously cached name.
		CallSession2.userName = VoipManager.getInstance().user;
		CallSession2.password = VoipManager.getInstance().password;
		BaseTask task = new LoginTask(this);
		task.param = passwordChanged;
		task.start();
	}

	/**
	 * On the error path, ActivityCollector.finishAll(true) runs first. The callback is registered
	 * before the thread starts so its results reach loginCallback.
	 */
	public final void connect() {
		if(this.fromError) {
			ActivityCollector.getInstance();
			ActivityCollector.finishAll(true);
		}
		VoipManager.create(loginCallback);
		new LoginThread(this).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Base setup goes through initActivity(savedInstanceState, true) rather than
		// super.onCreate.
		super.initActivity(savedInstanceState, true);
		this.setContentView(R.layout.ui_view_login);
		current = this;
		// Language mode 0 replaces the splash background with splash_image_en.
		if(AppLocale.getLanguageMode() == 0) {
			ImageView img = (ImageView)this.findViewById(R.id.view_login_img_layout);
			img.setBackgroundResource(R.drawable.splash_image_en);
		}
		// Bound here rather than in bindViews, so reloadFields does not look it up again.
		loadLayout = (LinearLayout) this.findViewById(R.id.view_user_login_load);
		this.SetActivityBackBound(null);
		// Error 2 also shows the kicked-out dialog, error 1 only marks an error entry, and any
		// other value (default 0) is a normal entry.
		int error = this.getIntent().getIntExtra("error", 0);
		if (error == 2) {
			this.fromError = true;
			showKillDialog();
		} else if (error == 1) {
			this.fromError = true;
		} else {
			this.fromError = false;
		}

		if(userStore == null) {
			userStore = new ServiceStarter();
		}
		// Null when nothing is stored; bindViews and refreshAccount both check for that.
		this.savedUser = ServiceStarter.getFirstRecord();
		// The saved user is applied to CallSession2 before bindViews, so the cached-name prefill
		// sees it.
		if(!fromError) {
			if(savedUser != null) {
				CallSession2.applyLogin(savedUser);
			}
		}
		bindViews(savedUser);
	}

	@Override
	protected void onDestroy() {
		current = null;
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Uses the same mapping as onCreate but does not rebind views, so the new fromError takes
		// effect at the next bindViews or connect.
		int error = intent.getIntExtra("error", 0);
		if (error == 2) {
			this.fromError = true;
			showKillDialog();
		} else if (error == 1) {
			this.fromError = true;
		} else {
			this.fromError = false;
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		// The page is re-shown with keyboard focus only when the views exist and the cached
		// credentials are incomplete: a name that is null or shorter than 11 characters, or an
		// empty password. A 10-character name qualifies.
		if(this.usernameEdit != null &&  (CallSession2.userName == null || CallSession2.userName.length() < 11
				|| CallSession2.password == null || CallSession2.password.length() <= 0)) {
			showPage(pageState, 0);
		}
		if (loginButton != null) {
			loginButton.setEnabled(true);
		}
		super.onRestart();
	}

	@Override
	public void finish() {
		// Cleared as soon as finish runs, before onDestroy, so UiRegister stops posting to this
		// screen at once.
		current = null;
		super.finish();
	}


	/**
	 * 关键返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back goes to the home screen instead of finishing this activity, and Menu toggles the
		// list dialog; both consume the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MenuHelper.goHome();
			ret = true;
		} else if(keyCode == KeyEvent.KEYCODE_MENU) {
			getListDialog().toggle(true);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * The static accessors below let helper listeners and handlers read and write this activity's
	 * private fields; each setter returns the value it stores.
	 */
	public static EditText getPwdEdit(UiLogin activity) {
		return activity.pwdEdit;
	}

	public static String setLastUsername(UiLogin activity,
			String username) {
		activity.lastUsername = username;
		return username;
	}

	public static EditText getUsernameEdit(UiLogin activity) {
		return activity.usernameEdit;
	}

	public static ImageView getUsernameClear(UiLogin activity) {
		return activity.usernameClear;
	}

	public static ImageView getPwdClear(UiLogin activity) {
		return activity.pwdClear;
	}

	public static CheckBox getAgreeCheckBox(UiLogin activity) {
		return activity.agreeCheckBox;
	}

	public static String getLastUsername(UiLogin activity) {
		return activity.lastUsername;
	}

	public static String getLastPassword(UiLogin activity) {
		return activity.lastPassword;
	}

	public static Button getLoginButton(UiLogin activity) {
		return activity.loginButton;
	}

	public static String setLastPassword(UiLogin activity,
			String password) {
		activity.lastPassword = password;
		return password;
	}

	public static boolean isKickedOut(UiLogin activity) {
		return activity.kickedOut;
	}

	public static void showLoading(UiLogin activity) {
		// Page 1 ignores the focus argument.
		activity.showPage(1, 0);
	}

	/**
	 * Can only set kickedOut to true; nothing in this class sets it back.
	 */
	public static boolean setKickedOut(UiLogin activity) {
		activity.kickedOut = true;
		return true;
	}

	public static boolean isLoginRetried(UiLogin activity) {
		return activity.loginRetried;
	}

	public static boolean markLoginRetried(UiLogin activity) {
		activity.loginRetried = true;
		return true;
	}

	public static void showInputPage(UiLogin activity) {
		// Input page with focus 1, so the keyboard is not toggled.
		activity.showPage(2, 1);
	}

	/**
	 * Sends the attested service intent and then tells the main tab that login finished.
	 * AppContext.mainTabUi must already be set.
	 */
	public static void openMainTab(UiLogin activity) {
		Intent connectIntent = new Intent(BRExt.voipServiceAction);
		connectIntent.putExtra("nofince", 5007);
		connectIntent.putExtra("check", true);
		BRExt.sendAttested(activity, connectIntent);
		AppContext.mainTabUi.onLoginFinished(true);
	}

	/** Shows the update prompt again after a failed or impossible download. */
	public static void retryDownload(UiLogin activity) {
		// Posts message what 3, carrying the result of ConfigResponseParser.parseUpgrade(null,
		// true), to this screen's handler.
		activity.handler.obtainMessage(3, ConfigResponseParser.parseUpgrade(null, true)).sendToTarget();
	}

	public static void showRetryDialog(UiLogin activity){
		// Opens the settings dialog with argument 1; LoginResultListener2 receives the outcome.
		AppUtils2.showSettingsDialog(activity, new LoginResultListener2(activity), 1);
	}

	public static void reloadFields(UiLogin activity) {
		// Rebinds all views and listeners with no fallback record. On an error entry, only the
		// CallSession2 cache can then refill the fields, while a normal entry still uses
		// savedUser.
		activity.bindViews(null);
	}

}
