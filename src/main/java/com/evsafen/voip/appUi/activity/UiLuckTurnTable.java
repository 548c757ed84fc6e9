/*
 * Shows a prize wheel whose stopping point is set before it spins. onCreate decodes a stored prize
 * index from Prefs; when the index is not positive it opens registration and builds no view.
 * Otherwise the wheel gets the target angle and prize text, a Timer runs a TurntableTimerTask on
 * it every 500 ms, and LuckTurnTableListener and LuckTurnTableClickListener react to it. The
 * userRunTrun flag in Prefs records that the result was shown, so coming back to this screen shows
 * the result panel again.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.widget.layout.LuckyTurntable;

import java.util.Timer;

import unnamed.AppContext;
import unnamed.LuckTurnTableClickListener;
import unnamed.LuckTurnTableListener;
import unnamed.MenuHelper;
import unnamed.Prefs;
import unnamed.ResourceUtils;
import unnamed.StringCodec;
import unnamed.StringUtil;
import unnamed.AppUtils2;
import unnamed.TurntableTimerTask;

public class UiLuckTurnTable extends BaseActivity {
	LuckyTurntable turntable;
	LinearLayout resultLayout;
	TextView resultText;
	Button resultButton;
	int prizeIndex = 0;
	/**
	 * Prize amounts indexed by prizeIndex; entry 0 is never displayed, because index 0 leads to
	 * registration.
	 */
	int[] prizeValues = new int[]{
		0, 300, 100, 50, 400, 150, 500, 200, 1000
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parseInt falls back to 0 when the decoded text is not a number, which takes the register
		// branch below.
		this.prizeIndex = StringUtil.parseInt(StringCodec.decryptGlobal(0, Prefs.getString("app_info", "luckturntable", "")), 0);
		if(!(prizeIndex > 0)) {
			openRegister();
		} else {
			this.setContentView(R.layout.ui_view_lurntable);
			MenuHelper.addLogoutMenu(getListDialog());
			resultLayout = (LinearLayout) this.findViewById(R.id.ui_lucktruntable_result_layout);
			resultText = (TextView) this.findViewById(R.id.ui_lucktruntable_result_text);
			resultButton = (Button) this.findViewById(R.id.ui_lucktruntable_result_go);
			turntable = (LuckyTurntable) this.findViewById(R.id.ui_lucktruntable);
			// each prize takes an equal slice of the wheel
			turntable.resultIndex = 360 / prizeValues.length;
			// Example: 360 / 9 gives 40 degrees per slice, so prizeIndex 3 gives 120 and the text
			// 50.
			turntable.resultIndex *= this.prizeIndex;
			turntable.text = String.valueOf(prizeValues[prizeIndex]);
			// The pointer spins only once the server allows this device its spin (TurntableHandler 10).
			turntable.netWaitButton.setVisibility(View.VISIBLE);
			turntable.pointer.setVisibility(View.GONE);
			turntable.listener = new LuckTurnTableListener(this);
			Timer timer = new Timer();
			timer.schedule(new TurntableTimerTask(turntable), 0L, 500L);
			LuckTurnTableClickListener listener = new LuckTurnTableClickListener(this);
			resultText.setOnClickListener(listener);
			resultButton.setOnClickListener(listener);
			checkPrizeShown();
		}
	}

	/**
	 * 关键返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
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
	 * Shows the result panel only when userRunTrun is set in Prefs; showResult writes that flag.
	 */
	private void checkPrizeShown() {
		if(Prefs.getBoolean("app_info", "userRunTrun", false)) {
			showResult();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Needs resultText to be bound, which only happens in the positive-index branch of
		// onCreate.
		checkPrizeShown();
		super.onNewIntent(intent);
	}

	private void showResult() {
		resultText.setText(ResourceUtils.formatString(R.string.app_lucktrun_result_data, new Object[]{String.valueOf(prizeValues[prizeIndex])}));
		resultLayout.setVisibility(View.VISIBLE);
		Prefs.putBoolean("app_info", "userRunTrun", true);
	}

	/**
	 * Opens UiRegister from the main tab and sends the main tab's uiHandler message 6 after 500
	 * ms; AppContext.mainTabUi must be set.
	 */
	private static void openRegister() {
		MainTabUI mainTab = AppContext.mainTabUi;
		AppUtils2.openActivity(mainTab, UiRegister.class);
		mainTab.uiHandler.sendEmptyMessageDelayed(6, 500L);
	}

	public static void displayResult(UiLuckTurnTable activity) {
		activity.showResult();
	}

	public static void openRegisterPage() {
		openRegister();
	}
}
