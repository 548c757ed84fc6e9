/*
 * Hosts one settings sub-page chosen by the intent's type extra: 1 password change, 5 area code, 7
 * setting config, 8 or 9 feedback, and 10 about. Each page object builds its own view, which goes
 * into the scrolling child layout. Type 7 is the exception and goes into the list layout with the
 * scroll view hidden. Pages that have a submit action wire okButton to their own listener, and
 * finish releases an optional receiver and notifies finishCallback.
 */
package com.evsafen.voip.appUi.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvibex.call.R;

import unnamed.AboutPage;
import unnamed.AreaCodePage;
import unnamed.PwdChangeView;
import unnamed.DialogStyle;
import unnamed.DisplayUtil;
import unnamed.FeedbackView;
import unnamed.ActionCallback;
import unnamed.PropertyClickListener;
import unnamed.ResourceUtils;
import unnamed.SettingConfigPage;

public class UiProperty extends BaseActivity {
	LinearLayout listLayout;
	ScrollView scrollView;
	TextView titleText;
	Button okButton;
	LinearLayout childLayout;
	/**
	 * When set, finish calls it with onAction(0, null).
	 */
	ActionCallback finishCallback = null;

	@Override
	public void finish() {
		try{
			// Both steps in finish swallow their exceptions, so super.finish always runs, even
			// when the receiver was never registered.
			if(this.receiver != null) {
				unregisterReceiver(this.receiver);
			}
		}catch(Exception ex) {

		}
		try{
			if(this.finishCallback != null) {
				this.finishCallback.onAction(0, null);
			}
		}catch(Exception ex) {

		}
		super.finish();
	}

	/**
	 * Resolves the string resource and shows it through showMessage's text-style timer dialog.
	 */
	public final void showMessageById(int res) {
		this.showMessage(ResourceUtils.getString(res));
	}

	public final void showMessage(String msg) {
		this.getTimerDialog(false).setText(msg).setStyle(DialogStyle.TEXT).showSeconds(2);
	}

	public final void showDialog() {
		this.getTimerDialog(false).show(0);
	}

	/**
	 * Only type 7 clears this; type 10 sets it to true again, although it already starts true.
	 */
	boolean fullPage = true;
	public BroadcastReceiver receiver = null;
	int type = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.SetActivityBackBound(null);
		this.setContentView(R.layout.ui_activity_property);
		type = this.getIntent().getIntExtra("type", 0);
		childLayout = (LinearLayout)this.findViewById(R.id.setting_child_layout);
		titleText = (TextView)this.findViewById(R.id.setting_child_title);
		okButton = (Button)this.findViewById(R.id.setting_child_ok);
		scrollView = (ScrollView)findViewById(R.id.setting_child_scroll);
		listLayout = (LinearLayout)findViewById(R.id.setting_child_list_layout);
		View subView = null;
		this.findViewById(R.id.view_title_back_button).setOnClickListener(this.backClickListener);
		// Types not listed here leave subView null, which finishes the activity right away.
		switch (this.type) {
		case 1:
			titleText.setText(R.string.setting_user_manager_update_pwd);
			subView = new PwdChangeView(this).getView();
			break;
		case 10:
			titleText.setText(R.string.setting_aboutus);
			AboutPage aboutPage = new AboutPage(this);
			this.fullPage = true;
			subView = aboutPage.getView();
			break;
		case 7:
			titleText.setText(R.string.setting_setting_config);
			this.fullPage = false;
			subView = new SettingConfigPage(this).getView();
			break;
		case 8:
		// Types 8 and 9 share the same feedback page.
		case 9:
			titleText.setText(R.string.setting_user_feedback);
			FeedbackView p = new FeedbackView(this);
			this.okButton.setVisibility(View.VISIBLE);
			this.okButton.setText(R.string.user_feedback_submit);
			this.okButton.setOnClickListener(p.submitListener);
			subView = p.getView();
			break;
		case 5:
			titleText.setText(R.string.setting_area_code_setting);
			AreaCodePage ap = new AreaCodePage(this);
			this.okButton.setVisibility(View.VISIBLE);
			this.okButton.setText(R.string.dialog_ok);
			this.okButton.setOnClickListener(ap.okClickListener);
			subView = ap.getView();
			break;
		}
		if(subView == null) {
			this.finish();
		} else {
			if(fullPage) {
				this.childLayout.addView(subView, DisplayUtil.matchParams);
			} else {
				this.scrollView.setVisibility(View.GONE);
				this.listLayout.setVisibility(View.VISIBLE);
				this.listLayout.addView(subView, DisplayUtil.matchParams);
			}
		}
	}

	View.OnClickListener backClickListener = new PropertyClickListener(this);
}
