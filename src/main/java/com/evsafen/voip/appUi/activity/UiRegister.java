/*
 * Runs the registration screen: username, password and verification-code fields, a get-code
 * button, a country selector, and a WebView that loads ApiRequests.getRegToPadUrl().
 * RegisterClickListener handles every click, and the text watchers and focus listeners track the
 * two input fields. RegisterCodeListener and RegisterSubmitListener receive the code-request and
 * submit results, and handler takes posted messages. Helper classes reach private fields through
 * the static accessors. The screen ends through sendResultAndFinish, which passes the result to
 * the login screen's handler when that screen is still alive.
 */
package com.evsafen.voip.appUi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import unnamed.PayCallback;
import unnamed.HttpClient;
import unnamed.ApiRequests;
import unnamed.ProgressDialog2;
import unnamed.RecordEntry;
import unnamed.RegisterClickListener;
import unnamed.RegisterCodeListener;
import unnamed.RegisterFieldFocusListener;
import unnamed.RegisterFillRunnable;
import unnamed.RegisterFocusListener;
import unnamed.RegisterFocusThread;
import unnamed.RegisterHandler;
import unnamed.RegisterSubmitListener;
import unnamed.RegisterTextWatcher;
import unnamed.RegisterTextWatcher2;
import unnamed.RegisterWebChromeClient;
import unnamed.RegisterWebViewClient;
import unnamed.SdkLoader;
import unnamed.SdkWebView;

public class UiRegister extends BaseActivity {
	private WebView adView;
	public EditText usernameEdit;
	private EditText pwdEdit;
	private EditText codeEdit;
	private ImageView usernameClear;
	private ImageView pwdClear;
	private Button registerButton;
	public Button getCodeButton;

	/**
	 * Filled by helpers through setPhoneNumber and setUsername.
	 */
	public String phoneNumber;
	public String username;
	/**
	 * password and verifyCode start as empty strings, so their getters return null only after a
	 * setter stores null.
	 */
	private String password = "";

	TextView readLink;
	TextView readLink2;
	public RecordEntry savedUser = null;
	public ProgressDialog2 presenter = null;

	private String verifyCode = "";

	/**
	 * Starts at 61 and is public so helpers can change it; nothing in this class reads it.
	 */
	public int countdown = 61;

	View.OnClickListener clickListener = new RegisterClickListener(this);

	public PayCallback codeCallback = new RegisterCodeListener(this);

	public PayCallback submitCallback = new RegisterSubmitListener(this);

	public Handler handler = new RegisterHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_view_register);
		this.SetActivityBackBound(null);
		adView = (WebView) this.findViewById(R.id.ui_user_reg_ad_view);
		readLink = (TextView) this.findViewById(R.id.reg_read_link);
		readLink2 = (TextView) this.findViewById(R.id.reg_read_link2);
		usernameEdit = (EditText) this.findViewById(R.id.view_user_reg_username);
		pwdEdit = (EditText) this.findViewById(R.id.view_user_reg_pwd);
		codeEdit = (EditText) this.findViewById(R.id.ui_view_user_phone_val);
		// Focus goes to the username field as soon as it is found, before the remaining views are
		// bound.
		usernameEdit.requestFocus();
		registerButton = (Button) this.findViewById(R.id.view_user_reg_button_reg);
		getCodeButton = (Button) this.findViewById(R.id.user_bind_phone_get);
		countryLayout = (LinearLayout) this.findViewById(R.id.view_user_reg_select_courny);
		countryIdText = (TextView) this.findViewById(R.id.view_user_reg_select_courny_id);
		countryNameText = (TextView) this.findViewById(R.id.view_user_reg_select_courny_name);
		usernameClear = (ImageView) this.findViewById(R.id.view_user_reg_username_clear);
		usernameClear.setVisibility(View.GONE);
		pwdClear = (ImageView) this.findViewById(R.id.view_user_reg_pwd_clear);
		pwdClear.setVisibility(View.GONE);
		new RegisterFocusThread(this).start();

		WebSettings webSettings = adView.getSettings();
		// The WebView sends HttpClient's user agent and runs JavaScript. SdkLoader's helper
		// configures it further only when one is returned.
		webSettings.setUserAgentString(HttpClient.getUserAgent());
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAllowFileAccess(true);
		SdkWebView helper = SdkLoader.getSdk7WebHelper();
		if (helper != null) {
			helper.setupWebView(adView, this);
		}

		adView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		adView.getSettings().setSupportMultipleWindows(false);
		adView.setWebViewClient(new RegisterWebViewClient(this));
		adView.setWebChromeClient(new RegisterWebChromeClient(this));
		adView.loadUrl(ApiRequests.getRegToPadUrl());

		this.findViewById(R.id.view_title_go_button).setOnClickListener(clickListener);
		usernameClear.setOnClickListener(clickListener);
		pwdClear.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		findViewById(R.id.view_title_back_button).setOnClickListener(clickListener);
		readLink.setOnClickListener(clickListener);
		readLink2.setOnClickListener(clickListener);
		countryLayout.setOnClickListener(clickListener);
		usernameClear.setOnClickListener(clickListener);
		pwdClear.setOnClickListener(clickListener);

		usernameEdit.addTextChangedListener(new RegisterTextWatcher(this));
		usernameEdit.setOnFocusChangeListener(new RegisterFocusListener(this));

		pwdEdit.addTextChangedListener(new RegisterTextWatcher2(this));
		pwdEdit.setOnFocusChangeListener(new RegisterFieldFocusListener(this));
		// postAtTime takes an uptime time in milliseconds, and uptime 100 has already passed, so
		// the runnable runs as soon as the queue reaches it.
		this.handler.postAtTime(new RegisterFillRunnable(this), 100L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back sends a null result to the login screen and finishes; other keys go to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.sendResultAndFinish(null);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private LinearLayout countryLayout = null;
	private TextView countryIdText = null;
	private TextView countryNameText = null;

	/**
	 * Posts message what 10 with the result array (null on Back) to the login handler, but only
	 * while UiLogin.current is set; the activity finishes either way.
	 */
	private void sendResultAndFinish(String[] result) {
		if(UiLogin.current != null) {
			UiLogin.current.handler.sendMessage(UiLogin.current.handler.obtainMessage(10, result));
		}
		this.finish();
	}

	public static WebView getAdView(UiRegister activity) {
		return activity.adView;
	}

	public static EditText getUsernameEdit(UiRegister activity) {
		return activity.usernameEdit;
	}

	public static String setUsername(UiRegister activity,
			String username) {
		activity.username = username;
		return username;
	}

	public static String setPhoneNumber(UiRegister activity,
			String phoneNumber) {
		activity.phoneNumber = phoneNumber;
		return phoneNumber;
	}

	/**
	 * Returns codeEdit, the same field that getCodeEdit returns.
	 */
	public static EditText getPhoneEdit(UiRegister activity) {
		return activity.codeEdit;
	}

	public static String getPassword(UiRegister activity) {
		return activity.password;
	}

	public static String setPassword(UiRegister activity,
			String password) {
		activity.password = password;
		return password;
	}

	public static String getUsername(UiRegister activity) {
		return activity.username;
	}

	public static EditText getPwdEdit(UiRegister activity) {
		return activity.pwdEdit;
	}

	public static String getPhoneNumber(UiRegister activity) {
		return activity.phoneNumber;
	}

	public static Button getRegisterButton(UiRegister activity) {
		return activity.registerButton;
	}

	public static ImageView getUsernameClear(UiRegister activity) {
		return activity.usernameClear;
	}

	public static ImageView getPwdClear(UiRegister activity) {
		return activity.pwdClear;
	}

	public static Button getGetCodeButton(UiRegister activity) {
		return activity.getCodeButton;
	}

	/** The code field (ui_view_user_phone_val) holds the verification code sent to the number. */
	public static EditText getCodeEdit(UiRegister activity) {
		return activity.codeEdit;
	}

	public static String getCode(UiRegister activity) {
		return activity.verifyCode;
	}

	public static String setCode(UiRegister activity, String code) {
		activity.verifyCode = code;
		return code;
	}

	/**
	 * Lets helpers end registration with a result array.
	 */
	public static void finishWithResult(UiRegister activity, String[] result) {
		activity.sendResultAndFinish(result);
	}
}
