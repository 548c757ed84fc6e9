/*
 * The bottom tab bar with four tabs: call, contact, charge and more. Its height is scaled from the
 * screen height. initView inflates the layout and wires the tab click listeners, and it must run
 * before any other method, because the constructors find no child views. setSelectedTab restyles
 * the old and new tabs and updateDialButton picks the call-button icon. switchTab either restyles
 * this bar or hands the switch to the main tab screen and then finishes activities. hideNewBadge
 * hides a tab's "new" badge on this bar and, when needed, on the main screen's bar, then stores
 * the hidden state in NewTipStore.
 */
package com.evsafen.voip.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.MainTabUI;

import unnamed.ActionCallback;
import unnamed.AppContext;
import unnamed.ActivityCollector;
import unnamed.AppUtils2;
import unnamed.ChargeTabClickListener;
import unnamed.ConfigResponseParser;
import unnamed.ContactTabClickListener;
import unnamed.DialTabClickListener;
import unnamed.DisplayUtil;
import unnamed.NewTipKey;
import unnamed.NewTipStore;
import unnamed.SettingTabClickListener;
import unnamed.SettingsConfig;

public class MainBarMenu extends LinearLayout {
	public Context context = null;

	private Button callButton;

	private Button contactButton;

	private Button moreButton;

	private Button chargeButton;

	private TextView callLabel;

	private TextView contactLabel;

	private TextView moreLabel;

	private TextView chargeLabel;

	private RelativeLayout callTab;

	private RelativeLayout contactTab;

	private RelativeLayout moreTab;

	private RelativeLayout chargeTab;

	private RelativeLayout callIndicator;

	private RelativeLayout contactIndicator;

	private RelativeLayout moreIndicator;

	private RelativeLayout chargeIndicator;

	private RelativeLayout chargeMoneyTab;

	public ImageView callNewBadge;

	public ImageView contactNewBadge;

	public ImageView chargeNewBadge;

	public ImageView moreNewBadge;

	private Activity activity = null;

	public ActionCallback stateListener = null;

	/**
	 * The index of the styled tab, from 0 to 3 (call, contact, charge, more), or -1 before any tab
	 * has been selected. setSelectedTab reads it to find which tab to reset.
	 */
	public int selectedTab = -1;

	/**
	 * Marks this bar as the main screen's bar. When it is false, switchTab hands the switch to the
	 * main tab screen instead of restyling this bar.
	 */
	public boolean tabSelected = false;

	public ActionCallback tabListener = null;

	public boolean showMoney = true;

	/**
	 * Read only by updateDialButton, to pick the down or up icon while the call tab is active.
	 */
	boolean dialExpanded = true;

	public MainBarMenu(Context context) {
		super(context);
		this.context = context;
	}

	public MainBarMenu(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
	}

	/**
	 * Height steps by screen height: up to 480 gives scaleSize(52), 481–800 gives 55, 801–1023
	 * gives 59, and 1024 or more gives 65. For example, a screen height of 960 gives
	 * scaleSize(59).
	 */
	public static int getBarHeight() {
		return DisplayUtil.screenHeight > 480 ? DisplayUtil.screenHeight > 800 ? DisplayUtil.screenHeight < 1024 ? DisplayUtil.scaleSize(59)
				: DisplayUtil.screenHeight >= 1024 ? DisplayUtil.scaleSize(65) : DisplayUtil.scaleSize(65)
				: DisplayUtil.scaleSize(55) : DisplayUtil.scaleSize(52);
	}

	public final void setSelectedTab(int selectTab) {
		// The switch uses the field, not the parameter: it first resets whichever tab was selected
		// before to its unselected icon, text colour and background.
		switch (selectedTab) {
		case 0:
			this.callLabel.setText(R.string.tabhost_call);
			this.updateDialButton(true);
			AppUtils2.setTextColorRes(this.callLabel, R.color.tabbar_text, this.context);
			this.callTab.setBackgroundResource(0);
			break;
		case 1:
			this.contactButton.setBackgroundResource(R.drawable.widgettview_tabbar_contact);
			AppUtils2.setTextColorRes(this.contactLabel, R.color.tabbar_text, this.context);
			this.contactTab.setBackgroundResource(0);
			break;
		case 2:
			this.chargeButton.setBackgroundResource(R.drawable.widgettview_tabbar_money);
			AppUtils2.setTextColorRes(this.chargeLabel, R.color.tabbar_text, this.context);
			this.chargeTab.setBackgroundResource(0);
			break;
		case 3:
			this.moreButton.setBackgroundResource(R.drawable.widgettview_tabbar_more);
			AppUtils2.setTextColorRes(this.moreLabel, R.color.tabbar_text, this.context);
			this.moreTab.setBackgroundResource(0);
			break;
		default:
			break;
		}
		// Then the new tab gets its selected styling. A value outside 0–3 leaves selectedTab at
		// its old value, and the old tab stays reset.
		if (selectTab == 0) {
			this.selectedTab = 0;
			this.callLabel.setText(R.string.tabhost_call);
			AppUtils2.setTextColorRes(this.callLabel, R.color.tabbar_text_sel, this.context);
		} else if (selectTab == 1) {
			this.selectedTab = 1;
			this.contactButton.setBackgroundResource(R.drawable.widgettview_tabbar_contact_sel);
			AppUtils2.setTextColorRes(this.contactLabel, R.color.tabbar_text_sel, this.context);
		} else if (selectTab == 2) {
			this.selectedTab = 2;
			this.chargeButton.setBackgroundResource(R.drawable.widgettview_tabbar_money_sel);
			AppUtils2.setTextColorRes(this.chargeLabel, R.color.tabbar_text_sel, this.context);
		} else if (selectTab == 3) {
			this.selectedTab = 3;
			this.moreButton.setBackgroundResource(R.drawable.widgettview_tabbar_more_sel);
			AppUtils2.setTextColorRes(this.moreLabel, R.color.tabbar_text_sel, this.context);
		}

		// The call tab has no separate selected icon; its button is set here. The dial icon is
		// shown only when the call tab is the new selection.
		this.updateDialButton(selectTab != 0);
	}

	public final void initView(Context context) {
		this.activity = null;
		// LAYOUT_INFLATER_SERVICE attaches the layout to this view. The root height is then forced
		// to getBarHeight so all screens use the same bar height.
		this.context = context;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widgetview_tabhost, this, true);
		((LayoutParams) this.findViewById(R.id.widgettview_tabbuttombar_layout_root)
				.getLayoutParams()).height = getBarHeight();

		this.callButton = (Button) findViewById(R.id.widgettview_tabbuttombar_bottom_call);

		this.contactButton = (Button) findViewById(R.id.widgettview_tabbuttombar_bottom_contact);

		this.chargeButton = (Button) findViewById(R.id.widgettview_tabbuttombar_bottom_charge);

		this.moreButton = (Button) findViewById(R.id.widgettview_tabbuttombar_bottom_more);

		this.callLabel = (TextView) findViewById(R.id.widgettview_tabbuttombar_text_call);

		this.contactLabel = (TextView) findViewById(R.id.widgettview_tabbuttombar_text_contact);

		this.chargeLabel = (TextView) findViewById(R.id.widgettview_tabbuttombar_text_charge);
		this.moreLabel = (TextView) findViewById(R.id.widgettview_tabbuttombar_text_more);

		this.callTab = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_call);

		this.contactTab = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_contact);

		this.chargeTab = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_charge);

		this.moreTab = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_more);

		this.callIndicator = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_call_tab);

		this.contactIndicator = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_contact_tab);

		this.chargeIndicator = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_charge_tab);

		this.moreIndicator = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_more_tab);

		// This uses the same id as chargeTab, so both fields refer to one view. Hiding the money
		// tab hides the clickable charge tab.
		this.chargeMoneyTab = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_charge);

		this.callNewBadge = (ImageView) findViewById(R.id.widgettview_tabbuttombar_bottom_call_new);

		this.contactNewBadge = (ImageView) findViewById(R.id.widgettview_tabbuttombar_bottom_contact_new);

		this.chargeNewBadge = (ImageView) findViewById(R.id.widgettview_tabbuttombar_bottom_charge_new);

		this.moreNewBadge = (ImageView) findViewById(R.id.widgettview_tabbuttombar_bottom_more_new);

		this.callTab.setOnClickListener(new DialTabClickListener(this));

		this.contactTab.setOnClickListener(new ContactTabClickListener(this));

		this.chargeTab.setOnClickListener(new ChargeTabClickListener(this));

		this.moreTab.setOnClickListener(new SettingTabClickListener(this));
	}

	public final void hideNewBadge(NewTipKey key) {
		MainBarMenu tabbar = this;
		// The badge is hidden on this bar first. If this bar is not the selected one, the same is
		// done on the main tab's bar. The loop stops as soon as a badge is already gone.
		while (key != null
				&& ((key instanceof NewTipKey))) {
			// stop as soon as the badge is already hidden
			switch (key) {
			case TarDial:
				if (tabbar.callNewBadge.getVisibility() == View.GONE) {
					return;
				}
				tabbar.callNewBadge.setVisibility(View.GONE);
				break;
			case TarContact:
				if (tabbar.contactNewBadge.getVisibility() == View.GONE) {
					return;
				}
				tabbar.contactNewBadge.setVisibility(View.GONE);
				break;
			case TarSetting:
				if (tabbar.moreNewBadge.getVisibility() == View.GONE) {
					return;
				}
				tabbar.moreNewBadge.setVisibility(View.GONE);
				break;
			case TarMoney:
				if (tabbar.chargeNewBadge.getVisibility() == View.GONE) {
					return;
				}
				tabbar.chargeNewBadge.setVisibility(View.GONE);
				break;
			default:
				return;
			}
			// Only a bar marked tabSelected, or the last bar reached when no main bar exists,
			// saves the hidden state to NewTipStore.
			if (tabbar.tabSelected) {
				NewTipStore.setTip(key, false);
				break;
			}
			if ((AppContext.mainTabUi == null) || (AppContext.mainTabUi.tabBar == null)) {
				NewTipStore.setTip(key, false);
				break;
			}

			// The loop moves to the main screen's bar. If that bar already has the badge hidden,
			// the next pass returns at the visibility check.
			tabbar = AppContext.mainTabUi.tabBar;
		}
	}

	public final void setDialExpanded(boolean expand) {
		this.dialExpanded = expand;
		// Passing false means the icon follows dialExpanded only while this bar is tabSelected;
		// otherwise the plain call icon stays.
		updateDialButton(false);
	}

	public final void updateMoneyVisibility() {
		// When no config is parsed, showMoney is set back to true, but the tab's current
		// visibility is left unchanged.
		SettingsConfig config = ConfigResponseParser.parseShield(null, true);
		if (config != null) {
			if (config.m_showMoney)
				this.chargeMoneyTab.setVisibility(View.VISIBLE);
			else {
				this.chargeMoneyTab.setVisibility(View.GONE);
			}
			this.showMoney = config.m_showMoney;
		} else {
			this.showMoney = true;
		}
	}

	public final void updateDialButton(boolean unselect) {
		// The three icons are chosen this way: while tabSelected and not unselect, an expanded
		// dial shows the down icon and a collapsed one shows the up icon; in every other case the
		// plain call icon is shown.
		int iconId = (this.tabSelected) && (!unselect) ? this.dialExpanded ? R.drawable.widgettview_tabbar_dial_down
				: R.drawable.widgettview_tabbar_dial_up_sel
				: R.drawable.widgettview_tabbar_dial_call;

		this.callButton.setBackgroundResource(iconId);
	}

	public final boolean switchTab(int tab) {
		// The method acts unless this bar is already tabSelected and showing the requested tab; in
		// that case it returns false. This bar's listener is told first in every switch.
		if ((this.selectedTab != tab) || (!this.tabSelected)) {

			if (this.tabListener != null)

			{
				this.tabListener.onAction(tab, null);
			}

			boolean tabSelectedOld = this.tabSelected;

			if (tabSelectedOld) {
				tabSelectedOld = true;
			} else {

				// With no main tab screen, MainTabUI is started with the tab in the "index" extra.
				// FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the
				// application context, not on an activity.
				if (AppContext.mainTabUi == null) {
					Intent intent = new Intent();
					intent.setClass(AppContext.context, MainTabUI.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("index", tab);
					AppContext.context.startActivity(intent);
				} else if ((AppContext.mainTabUi != null)
						&& (AppContext.mainTabUi.tabBar != null)) {
					// An existing main screen is switched directly, and its own listener is
					// notified as well.
					AppContext.mainTabUi.tabBar.setSelectedTab(tab);

					if (AppContext.mainTabUi.tabBar.tabListener != null) {
						AppContext.mainTabUi.tabBar.tabListener.onAction(tab, null);
					}
				}
			}
			// After a switch is handed off, the bar's own activity (if one is set) and all
			// activities tracked by ActivityCollector are finished, which brings the main screen
			// back to the front. A tabSelected bar only restyles itself.
			if (!tabSelectedOld) {
				if (this.activity != null) {
					ActivityCollector.getInstance();
					ActivityCollector.containsActivity(this.activity);
					this.activity.finish();
				}
				ActivityCollector.getInstance();
				ActivityCollector.finishAllActivities();
			} else {
				setSelectedTab(tab);
			}
			return true;
		}
		return false;
	}

}
