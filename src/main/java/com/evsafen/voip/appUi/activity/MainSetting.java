package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.TipsView;
import com.evsafen.voip.widget.layout.RoundListView;
import com.pelvibex.call.R;

import java.util.ArrayList;

import unnamed.AccountState;
import unnamed.ButtonStyle;
import unnamed.MainSettingActionListener;
import unnamed.MainSettingClickListener;
import unnamed.MainSettingRechargeListener;
import unnamed.MainSettingReceiver;
import unnamed.ResourceUtils;
import unnamed.ServiceStarter;

/**
 * The more tab: the balance with a recharge button and an expiry tip, the settings title button and
 * the menu whose rows (ids 1 to 9) MainSettingActionListener opens.
 */
public class MainSetting extends BaseActivity {
	TextView moneyView;
	TipsView accountTips;
	RoundListView menuList;
	MainSettingReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_setting);
		MainSettingClickListener clickListener = new MainSettingClickListener(this);
		findViewById(R.id.view_title_button_ico).setOnClickListener(clickListener);
		findViewById(R.id.setting_user_query_accout_money_go).setOnClickListener(clickListener);
		moneyView = (TextView) findViewById(R.id.setting_user_query_accout_money);
		accountTips = (TipsView) findViewById(R.id.setting_user_query_accout_tip);
		accountTips.visibilityListener = new MainSettingRechargeListener(this);
		menuList = (RoundListView) findViewById(R.id.main_setting_list);
		menuList.callback = new MainSettingActionListener(this);
		ArrayList<ButtonStyle> items = new ArrayList<ButtonStyle>();
		items.add(new ButtonStyle(1, ResourceUtils.getString(R.string.setting_money_getmoney), 0, false));
		items.add(new ButtonStyle(2, ResourceUtils.getString(R.string.setting_user_query_accout_item_go_money), 0, false));
		items.add(new ButtonStyle(3, ResourceUtils.getString(R.string.setting_query_tariff), 0, false));
		items.add(new ButtonStyle(4, ResourceUtils.getString(R.string.setting_user_manager_bind_phone_user_tip), 0, false));
		items.add(new ButtonStyle(5, ResourceUtils.getString(R.string.setting_user_manager_mms_public_invate), 0, false));
		items.add(new ButtonStyle(6, ResourceUtils.getString(R.string.setting_market_share), 0, false));
		items.add(new ButtonStyle(7, ResourceUtils.getString(R.string.setting_user_feedback), 0, false));
		items.add(new ButtonStyle(8, ResourceUtils.getString(R.string.setting_aboutus), 0, false));
		items.add(new ButtonStyle(9, ResourceUtils.getString(R.string.setting_area_code_setting), 0, false));
		menuList.setItems(items);
		receiver = new MainSettingReceiver(this);
		registerReceiver(receiver, new IntentFilter(BRExt.mainSettingAction));
		refreshAccount(this);
	}

	/** Asks for the balance each time the tab shows; the reply comes back as mainSettingAction 5016. */
	@Override
	protected void onResume() {
		super.onResume();
		Intent query = new Intent(BRExt.gloadAction);
		query.putExtra("nofince", 5020);
		query.putExtra("mode", 5026);
		BRExt.sendAttested(this, query);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	public static TipsView getAccountTipsView(MainSetting setting) {
		return setting.accountTips;
	}

	/** Shows the last stored balance. */
	public static void refreshAccount(MainSetting setting) {
		setting.moneyView.setText(ServiceStarter.getCurrentValue());
	}

	/** Shows the expiry tip with its recharge link while the settings query's account state 2 is on, hides it when off. */
	public static void showExpiredTips(MainSetting setting) {
		boolean expired = AccountState.updateStatus(2);
		if (!expired || setting.accountTips.getVisibility() == View.VISIBLE) {
			if (!expired) setting.accountTips.setVisibilityAnimated(View.GONE, true);
			return;
		}
		setting.accountTips.useOrangeHighlight();
		setting.accountTips.setTexts(ResourceUtils.concatString(R.string.accout_status_expired, R.string.accout_status_expired_money), null);
		setting.accountTips.highlightTail(true, 4);
		setting.accountTips.setVisibilityAnimated(View.VISIBLE, true);
	}
}
