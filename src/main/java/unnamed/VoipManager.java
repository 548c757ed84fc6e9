/*
 * Runs a login through ConfigResponseParser and reports a result code and message. The result goes
 * either as a broadcast on BRExt.pcAction, which VoipReceiver passes on, or straight to the
 * listener. create releases any earlier instance, builds a new one and registers the receiver, and
 * release unregisters it and drops the instance. busy stays true from the start of login until a
 * result is reported.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;

import com.evsafen.voip.platform.BRExt;

/**
 * VOIP管理器
 * 
 */
public class VoipManager {
	/**
	 * 单例模式
	 */
	static VoipManager instance = null;
	// 登录进行中标志
	public static boolean busy = false;
	public static boolean loggedIn = false;
	// 是否通过广播通知结果
	boolean managed = false;
	VoipReceiver receiver = null;
	public ActionCallback listener = null;
	public String user = null;
	public String password = null;

	/**
	 * 返回单例
	 * 
	 * @return
	 */
	public static VoipManager getInstance() {
		return instance;
	}

	/**
	 * 创建实例
	 * 
	 * @param listener
	 * @return
	 */
	public static VoipManager create(ActionCallback listener) {
		// 释放原有的实例，确保新建的是空的实例，不带任何数据或状态
		release();
		instance = new VoipManager();
		// 记录事件监听
		instance.managed = true;
		instance.listener = listener;
		// 已经绑定过的不再重复绑定
		if (instance.receiver == null) {
			instance.receiver = new VoipReceiver();
			// 注册广播接收器
			IntentFilter filter = new IntentFilter(BRExt.pcAction);
			// 指定较高的优先级
			filter.setPriority(100);
			AppContext.context.registerReceiver(instance.receiver, filter);
		}
		return instance;
	}

	/**
	 * 通知登录结果
	 */
	private static void notifyResult(int nofince, String msg) {
		// Codes outside 1 to 4 are reported as 2; for example, 0 or 5 becomes 2.
		if (nofince <= 0 || nofince > 4)
			nofince = 2;
		busy = false;
		// Reads the static instance, which must be non-null when a result is reported.
		if (instance.managed) {
			Intent intent = new Intent(BRExt.pcAction);
			intent.putExtra("nofince", nofince);
			if (msg != null)
				intent.putExtra("msg", msg);
			// 将结果以广播发送出去
			BRExt.sendAttested(AppContext.context, intent);
		} else if (instance.listener != null)
			instance.listener.onAction(nofince, msg);
	}

	/**
	 * 释放已经创建的实例，清除相关的状态
	 */
	public static void release() {
		if (instance != null) {
			try {
				instance.user = null;
				instance.password = null;
				instance.listener = null;
				if (instance.receiver != null) {
					AppContext.context.unregisterReceiver(instance.receiver);
					instance.receiver = null;
				}
			} catch (Exception ex) {
				Logger.logException(ex);
			}
			instance = null;
		}
	}

	/**
	 * 执行登录
	 * 
	 * @param user
	 * @param password
	 * @param forMain
	 */
	public final boolean login(String user, String password, boolean forMain) {
		busy = true;
		loggedIn = false;
		this.user = user;
		this.password = password;

		TaskResult head = ConfigResponseParser.login(this.user, this.password, true, true, true);
		if (((Boolean) head.value).booleanValue()) {
			notifyResult(1, null);

			if (forMain) {
				RecordEntry appState = (RecordEntry) head.data;
				long timeSadhu = System.currentTimeMillis();
				// Refreshes user info at most once an hour per account. With stored time t, a
				// login at t + 30 min gives a negative difference and skips the refresh, while one
				// at t + 61 min refreshes and stores the new time.
				long timeStamp = AccountState.getLong(AccountState.getPrefName(appState.id), "checkOpenServer");
				if ((timeSadhu - (timeStamp + DateUtils.HOUR_IN_MILLIS)) > 0L) {
					ConfigResponseParser.refreshUserInfo();
					AccountState.putLong(AccountState.getPrefName(appState.id), "checkOpenServer", System.currentTimeMillis());
				}
				timeSadhu = System.currentTimeMillis();
				timeStamp = AccountState.getLong(AccountState.getDefaultPrefName(), "CheckTarifftable");
				// The CheckTarifftable broadcast uses the same check with a 5-hour gap under the
				// default preference name; a login not for main always sends it.
				if ((timeSadhu - (timeStamp + (5 * DateUtils.HOUR_IN_MILLIS))) > 0L) {
					Intent intent = new Intent(BRExt.gloadAction);
					intent.putExtra("nofince", 5210);
					BRExt.sendAttested(AppContext.context, intent);
					AccountState.setLong("CheckTarifftable", System.currentTimeMillis());
				}
			} else {
				Intent intent = new Intent(BRExt.gloadAction);
				intent.putExtra("nofince", 5210);
				BRExt.sendAttested(AppContext.context, intent);
			}
			TaskNotifier.sendWaitBroadcast();
		} else {
			// Code 104 maps to result 4 only for a main login; every other failure reports 2 with
			// head.data's text as the message.
			if (forMain && head.code != null && head.code.equals(Integer.valueOf(104)))
				notifyResult(4, head.data.toString());
			else
				notifyResult(2, head.data.toString());
		}
		// 结果通过notifyResult通知
		return false;
	}

}
