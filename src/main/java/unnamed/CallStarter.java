/*
 * Prepares and starts an outgoing call once a task result arrives, unless the task was cancelled.
 * When CallController has no target and callInfo awaits lookup, it checks the number and the
 * network, normalizes the number, and resolves a local account or a stored record for the display
 * name. It then either hands off to callback mode or picks a call mode and dials. Every stage
 * reports to the screen by posting codes to activity.handler, which CallMessageHandler applies.
 * When a target is already pending, that number is dialed directly.
 */
package unnamed;

import android.os.SystemClock;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiCallMain;

/**
 * 拨号回调。检查网络可用后发起实际通话，
 * 包含号码归一化、本地账号判定、联系人查找等拨号准备流程。
 */
public final class CallStarter implements PayCallback {

	final UiCallMain activity;

	public CallStarter(UiCallMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(TaskResult result) {
		if (result.cancelled) {
			return;
		}
		String pendingNumber = CallController.getInstance().target;
		// The lookup path runs only while no target is pending and pendingLookup is set; otherwise
		// the else branch dials the target.
		if(pendingNumber==null&&activity.callInfo.pendingLookup){
			if(StringUtil.isEmpty(activity.callInfo.phoneNumber)){
				CallSession.resetSession();
				activity.handler.sendMessage(activity.handler.obtainMessage(5010, ResourceUtils.getString(R.string.calling_status_user_error)));
			}else{
				try {
					boolean networkAvailable = NetworkState.isNetworkAvailable();
					if (!networkAvailable) {
						CallSession.resetSession();
						// Sleeps 500 ms on the calling thread and then posts 5008 with a further
						// 500 ms delay, so the connection error appears about a second after the
						// check.
						SystemClock.sleep(500);
						activity.handler.sendEmptyMessageDelayed(5008, 500);
						return;
					}
					// Cleared once the network is confirmed, so a later result takes the
					// direct-dial branch instead of repeating the lookup.
					activity.callInfo.pendingLookup = false;
					CallSession info = activity.callInfo;
					info.normalizedNumber = PhoneNumbers.formatNumber(info.countryPrefix, info.phoneNumber);
					info.localAccount = CallSession2.isLocalAccount(info.normalizedNumber);
					// A local account replaces the number, name and contactId with CallSession2
					// values and clears the prefix; a non-numeric account makes parseLong throw
					// into the catch below.
					if (info.localAccount) {
						info.phoneNumber = CallSession2.localAccount;
						info.normalizedNumber = info.phoneNumber;
						info.displayName = CallSession2.serverUserName;
						info.contactId = Long.parseLong(CallSession2.localAccount);
						info.countryPrefix = "";
					} else {
						if (!StringUtil.isEmpty(info.remoteNumber)) {
							// Looks up by remoteNumber first, then falls back to phoneNumber when
							// that finds nothing.
							info.record = CallRecordStore.getInstance().findByNumber(info.remoteNumber);
						}
						if (info.record == null) {
							info.record = CallRecordStore.getInstance().findByPhone(info.phoneNumber);
						}
						if (info.record != null) {
							info.remoteNumber = info.record.getKey();
							info.displayName = info.record.name;
						}
					}
					if (StringUtil.isEmpty(info.displayName)) {
						// Example: prefix "44" with number "7000" displays as "447000", while
						// numbers starting with "00", "+" or the prefix itself are shown
						// unchanged.
						if (!StringUtil.isEmpty(info.countryPrefix) && !info.phoneNumber.startsWith("00") && !info.phoneNumber.startsWith("+") && !info.phoneNumber.startsWith(info.countryPrefix)) {
							info.displayName = info.countryPrefix + info.phoneNumber;
						} else {
							info.displayName = info.phoneNumber;
						}
					}
					activity.loadPhoto();
					activity.loadDisplayNumber();
					activity.handler.sendEmptyMessage(5015);
					// After the lookup, a number that formats to empty aborts the call with the
					// user-error status.
					if (activity.callInfo == null || StringUtil.isEmpty(PhoneNumbers.formatNumber(activity.callInfo.countryPrefix, activity.callInfo.phoneNumber))) {
						CallSession.resetSession();
						activity.handler.sendMessage(activity.handler.obtainMessage(5010, ResourceUtils.getString(R.string.calling_status_user_error)));
						return;
					}
					// Callback mode posts 5021, which exits the call screen in the handler, and
					// returns without dialing.
					if (UiCallMain.isCallbackEnabled(activity)) {
						if (activity.callInfo.callMode != 2) {
							CallController.getInstance().handler = activity.handler;
						}
						activity.handler.sendEmptyMessage(5021);
						UiCallMain.notifyCallEnded();
						return;
					}
					if(activity.controlTop != null){
						activity.controlTop.startSeismic();
					}
					activity.handler.sendEmptyMessage(5009);
					if (activity.callInfo != null) {
						// Mode 0 is chosen automatically: 1 when VoIP is usable, otherwise 2, and
						// autoStart is set.
						if (activity.callInfo.callMode == 0) {
							activity.callInfo.autoStart = true;
							if (CallSession.canUseVoip()) {
								activity.callInfo.callMode = 1;
							} else {
								activity.callInfo.callMode = 2;
							}
						}
						if (activity.callInfo.callMode != 2) {
							CallController.getInstance().handler = activity.handler;
						}
						CallSession.startTime = 0;
						switch (activity.callInfo.callMode) {
						case 1:
							activity.callInfo.active = false;
							activity.callInfo.dialOut(false);
							break;
						case 2:
							if (!activity.callInfo.localAccount) {
								CallSession2.isEnabled();
							}
							activity.callInfo.cancelled = false;
							activity.callInfo.callMode = 2;
							// Mode 2 posts 5016 and 5020 to the UI (bottom state 1 and the
							// call-back tip) and then dials on a CallDialThread.
							activity.callInfo.sendToUi(5016, null);
							activity.callInfo.sendToUi(5020, null);
							try {
								new CallDialThread(activity.callInfo,"b_c_phone").start();
							} catch (Exception ex) {
								Logger.logException(ex);
							}
							break;
						}
						// The network type is recorded after dialing has begun.
						CallController.getInstance().sessionTag = NetworkState.getNetworkType();
						UiCallMain.notifyCallEnded();
						return;
					}
				} catch (Exception e) {
					try {
						UiCallMain.notifyCallEnded();
						activity.handler.sendMessage(activity.handler.obtainMessage(5010, ResourceUtils.getString(R.string.calling_status_call_error)));
					} catch (Exception ex) {
					}
					Logger.logException(e);
					return;
				}
			
				// Reached only when callInfo is null after the checks; this is reported as a call
				// error.
				try {
					UiCallMain.notifyCallEnded();
					activity.handler.sendMessage(activity.handler.obtainMessage(5010, ResourceUtils.getString(R.string.calling_status_call_error)));
				} catch (Exception ex) {
				}
			}
		}else{
			// The top control's seismic effect starts only when CallController.callState is 2 or
			// 3.
			if (activity.controlTop != null && (CallController.callState == 2 || CallController.callState == 3)) {
				activity.controlTop.startSeismic();
			}
			activity.handler.sendEmptyMessage(5009);
			activity.callInfo.uiHandler = activity.handler;
			if (activity.callInfo.callMode != 2) { 
				CallController.getInstance().handler = activity.handler;
			}
			// phoneNumber is overwritten with the pending target before dialing, after which the
			// title, photo and display number are refreshed.
			activity.callInfo.phoneNumber = pendingNumber;
			activity.callInfo.dialNumber();
			activity.handler.sendEmptyMessage(5015);
			activity.loadPhoto();
			activity.loadDisplayNumber();
			return;
		}
	}
}
