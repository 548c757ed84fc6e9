/*
 * Turns broadcast intents that carry the call UI action into updates on the owning UiCallMain. It
 * reads an integer code from the "nofince" extra and dispatches on it to set status text, show end
 * messages or dialogs, schedule delayed updates, or finish or exit the activity. The activity
 * given at construction is shared with every retry callback, each of which receives this receiver.
 * One branch rebroadcasts a resolved callee name on mainDialAction so other screens can pick it
 * up.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.platform.BRExt;

/**
 * 通话事件广播接收器。监听通话事件广播，
 * 驱动通话界面状态的更新与用户交互。
 */
public final class CallEventReceiver extends BRExt {
	
	/**
	 * Activity whose views, handler and callInfo every branch reads and writes.
	 */
	final UiCallMain activity;

	public CallEventReceiver(UiCallMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only intents with the call UI action are handled; any other action falls through with no
		// effect.
		if (intent.getAction().equals(uiCallAction)) {
			
			// A missing extra yields -1, which matches no case and is ignored by the default
			// branch.
			int notice = intent.getIntExtra("nofince", -1);
			switch(notice){
				default:
					break;
				case 5007:
					UiCallMain.forwardControlStatus(activity, R.string.calling_status_call_cancel);
					// The delayed update runs 1000 ms after the cancel status is shown.
					activity.sendDelayedUpdate(1000);
					break;
				case 5009:
					// The start status is not written while CallController.lastError equals 2; the
					// ring case below follows the same rule.
					if(CallController.lastError != 2){
						UiCallMain.forwardControlStatus(activity, R.string.calling_status_start);
					}
					break;
				case 5010:
					if(CallController.lastError != 2){
						UiCallMain.forwardControlStatus(activity, R.string.calling_status_ring);
					}
					if (activity.callInfo.hasPendingAction) {
					}
					break;
				case 5011:
					if (activity.controlTop != null) {
						activity.controlTop.stopSeismic();
					}
					// The controller's handler field is pointed at this activity's handler before
					// the elapsed-time text is read.
					CallController.getInstance().handler = activity.handler;
					String statusText = CallController.getInstance().formatElapsed(true);
					UiCallMain.showStatusText(activity, statusText);
					activity.finishInternal(true);
					break;
				case 5012:
					String endText = intent.getStringExtra("body");
					// A non-empty "body" extra wins, and the break skips the fallback; otherwise
					// the stock user-ended string is shown.
					if(!StringUtil.isEmpty(endText)){
						activity.showEndMessage(endText);
						break;
					}
					activity.showEndMessage(ResourceUtils.getString(R.string.calling_status_user_end));
					break;
				case 5013:
					activity.sendDelayedUpdate(1000);
					break;
				case 5014: {
					String message = intent.getStringExtra("body");
					// The code defaults to 0, which matches none of 106, 107, 112 or 113, so only
					// the status text and the 2000 ms delayed update follow.
					final int errorCode = intent.getIntExtra("code", 0);
					if(!StringUtil.isEmpty(message)){
						UiCallMain.showStatusText(activity, ResourceUtils.formatString(R.string.calling_status_server_error, new Object[] {message}));
						boolean dialogShown = false;
						if (errorCode == 106 || errorCode == 107) {
							SettingsConfig config = ConfigResponseParser.parseShield(null, true);
							// showMoney becomes 1 when no config is parsed or m_showMoney is set;
							// it stays 2 only for a parsed config with m_showMoney false.
							int showMoney = 2;
							if(config!=null){
								if (config.m_showMoney) {
									showMoney = 1;
								}
							}else{
								showMoney = 1;
							}
							dialogShown = AppUtils2.showConfirmDialog(activity, showMoney, message, new RetryCallbackOne(this));
						}else if(errorCode == 112){
							dialogShown = AppUtils2.showConfirmDialog(activity, 3, message, new RetryCallbackTwo(this));
						}else if(errorCode == 113){
							dialogShown = AppUtils2.showBindPhoneDialog(activity, message, new RetryCallbackThree(this));
						}
						// When no dialog was shown, either because the helper returned false or
						// the code matched no dialog, the activity gets a delayed update after
						// 2000 ms instead.
						if(dialogShown){
							
						}else{
							activity.sendDelayedUpdate(2000);
						}
					}else{
						UiCallMain.forwardControlStatus(activity, R.string.calling_status_call_cancel);
						activity.sendDelayedUpdate(2000);
					}
					break;
				}
				case 5015:
					activity.exitCall();
					break;
				case 5016:
					//更新被叫方名称并通知其它页面
					if(activity.callInfo!=null&&activity.handler!=null&&activity.callInfo.displayName.equals(String.valueOf(activity.callInfo.contactId))){
						final String name = intent.getStringExtra("name");
						if(!StringUtil.isEmpty(name)){
							activity.callInfo.displayName = intent.getStringExtra("name");
							// Message 5015 makes CallMessageHandler copy displayName into the
							// title view.
							activity.handler.sendEmptyMessage(5015);
							MessageDao.updateMessageTexts(String.valueOf(activity.callInfo.userId), activity.callInfo.remoteNumber, activity.callInfo.displayName);
							// The rebroadcast carries code 5014 together with the new name and the
							// userId.
							Intent dialIntent = new Intent(mainDialAction);
							dialIntent.putExtra("nofince", 5014);
							dialIntent.putExtra("name", activity.callInfo.displayName);
							dialIntent.putExtra("uid", activity.callInfo.userId);
							BRExt.sendAttested(AppContext.appContext, dialIntent);
						}
					}
					break;
				case 5018:
				case 5019:
				case 5020: {
					String message = intent.getStringExtra("body");
					if(!StringUtil.isEmpty(message)){
						if (activity.controlTop != null) {
							activity.controlTop.setMessageText(message);
						}
						if (activity.controlBottom != null) {
							activity.controlBottom.setNumberDisplay(message, false);
						}
						boolean dialogShown = false;
						// 5019 opens the bind-phone dialog, 5020 a confirm dialog of type 3, and
						// 5018 one of type 2, each with its own callback wrapping this receiver.
						if(notice == 5019){
							dialogShown = AppUtils2.showBindPhoneDialog(activity, message, new RetryCallbackFour(this));
						}else if(notice == 5020){
							dialogShown = AppUtils2.showConfirmDialog(activity, 3, message, new RetryCallbackFive(this));
						}else{
							dialogShown = AppUtils2.showConfirmDialog(activity, 2, message, new RetryCallbackSix(this));
						}
						if(dialogShown){
							
						}else{
							activity.sendDelayedUpdate(2000);
						}
					}else{
						UiCallMain.forwardControlStatus(activity, R.string.calling_status_call_cancel);
						activity.sendDelayedUpdate(2000);
					}
					break;
				}
				case 5021:
					String closingText = intent.getStringExtra("body");
					// An empty or missing body falls back to the closing string.
					UiCallMain.showStatusText(activity, StringUtil.isEmpty(closingText)?ResourceUtils.getString(R.string.calling_status_closeing):closingText);
					break;
				case 5022:
					// The call thread is restarted before the activity finishes.
					activity.restartCallThread();
					activity.finish();
					break;
			}
		}
	}

	
}
