package com.evsafen.voip.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the program's own broadcast receivers, and the actions they listen for. sendAttested
 * keeps a broadcast inside the program and marks it with this process's token; isAttested lets a
 * receiver act only on broadcasts marked so.
 */
public abstract class BRExt extends BroadcastReceiver
{
	/**
	 * All actions share this prefix; receivers match the full string, so changing it changes every
	 * action.
	 */
	static final String prefix = "com.pelvibex.call.action.";
	/** Codes for GloadReceiver (registered under gloadAction). */
	public static final String gloadAction = prefix + "gload";
	public static final String voipServiceAction = prefix + "voip_service";
	public static final String callAction = prefix + "call";
	public static final String mainTabAction = prefix + "main_tab";
	public static final String mainDialAction = prefix + "main_dial";
	public static final String mainSettingAction = prefix + "main_setting";
	public static final String mainMoneyAction = prefix + "main_money";
	public static final String uiCallAction = prefix + "ui_call";
	public static final String contactAction = prefix + "contact";
	/** ContactInfoView registers the info action and its receiver checks it. */
	public static final String contactInfoAction = prefix + "contact_info";
	public static final String contactKeyAction = prefix + "contact_key";
	/** Download progress and run state: hsAction for the app's info page, hzAction for the app manager. */
	public static final String hsAction = prefix + "app_info";
	public static final String hzAction = prefix + "app_status";
	public static final String accountInfoAction = prefix + "account_info";
	public static final String callLogAction = prefix + "call_log";
	public static final String pcAction = prefix + "pc";

	static final String tokenKey = "attested";
	/**
	 * Made once per process at class load from nanoTime, so a mark from an earlier process or from
	 * another app does not match.
	 */
	static final String token = Long.toHexString(System.nanoTime());

	public static void sendAttested(Context context, Intent intent)
	{
		intent.putExtra(tokenKey, token);
		send(context, intent);
	}

	public static void send(Context context, Intent intent)
	{
		// setPackage limits delivery to this package's receivers.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	public final boolean isAttested(Intent intent)
	{
		// An intent without the extra gives null, and equals(null) is false, so it is not
		// attested.
		return token.equals(intent.getStringExtra(tokenKey));
	}
}
