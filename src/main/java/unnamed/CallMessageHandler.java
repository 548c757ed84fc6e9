/*
 * Applies call-screen updates on the handler's thread, dispatching on Message.what, with msg.obj
 * carrying the payload: text, a Bitmap, or an Integer countdown. CallStarter and CallEventReceiver
 * post codes here, and several branches call back into the activity for delayed updates or
 * finishing. Any exception in a branch is caught and reported on a DebugInfoThread, so a single
 * failing message does not stop the handler from processing later ones.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.widget.CMC;
import com.evsafen.voip.widget.CMT;

/**
 * 通话消息处理器，在主线程中接收状态消息并更新 UI 显示。
 */
public final class CallMessageHandler extends Handler {
	
	/**
	 * Activity whose controlTop, controlBottom and callInfo are read; most branches null-check the
	 * controls first.
	 */
	final UiCallMain activity;

	public CallMessageHandler(UiCallMain activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try{
			switch(msg.what){
				default:
					break;
				case 5009:
					UiCallMain.refreshCallStatus(activity);
					break;
				case 5010:
					// A null obj is shown as an empty string; unlike 5011, this case also
					// schedules a delayed update after 1000 ms.
					UiCallMain.showStatusText(activity, msg.obj==null?"":msg.obj.toString());
					activity.sendDelayedUpdate(1000);
					break;
				case 5011:
					UiCallMain.showStatusText(activity, msg.obj==null?"":msg.obj.toString());
					break;
				case 5012:
					if (activity.controlTop != null) {
						activity.controlTop.stopSeismic();
					}
					try {
						// A launch failure is swallowed, so the delayed update below still runs.
						ActivityLauncher.launch(PageType.VAttes, activity, null);
					} catch (Exception ex) {
					}
					activity.sendDelayedUpdate(1000);
					break;
				case 5013:
					// Copies callInfo.statusText into the DTMF text before resizing it; an empty
					// status text skips both steps.
					if ((activity.callInfo != null) && (!StringUtil.isEmpty(activity.callInfo.statusText))) {
						activity.setDtmfText(activity.callInfo.statusText);
						activity.adjustTextSize();
					}
					break;
				case 5014:
					//更新头像
					if (msg.obj != null && activity.controlTop != null) {
						// String payloads are skipped; any other type is cast to Bitmap, and a
						// wrong type throws into the outer catch.
						if (!String.class.equals(msg.obj.getClass())) {
							CMT top = activity.controlTop;
							Bitmap photo = (Bitmap)msg.obj;
							if (photo != null) {
								top.icon.setImageBitmap(photo);
							}
						}
					}
					break;
				case 5015: {
					//更新被叫方名称
					String name = activity.callInfo.displayName;
					if (activity.controlTop != null) {
						CMT top = activity.controlTop;
						if (top.titleText != null) {
							top.titleText.setText(name);
						}
					}
					break;
				}
				case 5016:
					if (activity.controlBottom != null && activity.controlTop != null) {
						// Hides the top text and sets bottom state 1; 5023 reverses this with
						// VISIBLE and state 0.
						activity.controlTop.setTextVisibility(View.GONE);
						activity.controlBottom.setCallState(1);
					}
					break;
				case 5017:
					if (activity.controlBottom != null && activity.controlTop != null) {
						// The text goes to whichever area is currently shown: the top message when
						// textVisible is true, otherwise the bottom number display.
						if (activity.controlTop.textVisible) {
							activity.controlTop.setMessageText(msg.obj.toString());
						} else {
							activity.controlBottom.setNumberDisplay(msg.obj.toString(),true);
						}
						activity.controlTop.stopSeismic();
					}
					break;
				case 5018:// 提示信息
					if (activity.controlTop != null) {
						activity.controlTop.stopSeismic();
					}
					if (activity.controlBottom != null) {
						activity.controlBottom.setNumberDisplay(msg.obj.toString(),false);
					}
					break;
				case 5019:
					if (msg.obj != null) {
						// obj must be an Integer. For example, 5 shows the wait tip formatted with
						// 5, while 0 or any negative value finishes the activity.
						int delay = (Integer)msg.obj;
						if(delay>0){
							if (activity.controlBottom != null) {
								CMC bottom = activity.controlBottom;
								String tip = ResourceUtils.formatString(R.string.calling_cols_end_wait, new Object[]{Integer.valueOf(delay)});
								if (!StringUtil.isEmpty(tip)) {
									bottom.callbackTipText.setText(tip);
								}
							}
						}else{
							activity.finish();
						}
					}
					break;
				case 5020:
					if (activity.controlBottom != null) {
						activity.controlBottom.setNumberDisplay(ResourceUtils.getString(R.string.calling_backphone_tip), false);
					}
					break;
				case 5008:
					//联网错误
					if (activity.controlTop != null) {
						activity.controlTop.stopSeismic();
					}
					// Uses the same visible-area choice as 5017.
					if (activity.controlTop.textVisible) {
						activity.controlTop.setMessageText(ResourceUtils.getString(R.string.calling_status_connection_error));
					} else {
						activity.controlBottom.setNumberDisplay(ResourceUtils.getString(R.string.calling_status_connection_error), false);
					}
					// In callMode 2 only a delayed update is scheduled; in every other mode a
					// call-back offer dialog is shown.
					if (activity.callInfo.callMode == 2) {
						activity.sendDelayedUpdate(1000);
						break;
					}
					// The call over the network failed: a call-back is offered instead.
					final UiCallMainListener choice = new UiCallMainListener(activity);
					ConfirmDialog offer = new ConfirmDialog(activity);
					offer.setTitle(R.string.diao_title_string);
					offer.setMessageRes(R.string.calling_backphone_tip);
					// OK maps to 1 and any other result maps to 0, which is passed to
					// UiCallMainListener.onAction.
					offer.setButtons(DialogButton.OK_CANCEL, (result, dialog, extra, tag) -> choice.onAction(ResultCode.ok.equals(result) ? 1 : 0, null));
					offer.show();
					break;
				case 5023:
					if (activity.controlBottom != null && activity.controlTop != null) {
						activity.controlTop.setTextVisibility(View.VISIBLE);
						activity.controlBottom.setCallState(0);
					}
					break;
				case 5022:
					if (activity.controlBottom != null) {
						activity.controlBottom.setNumberDisplay(msg.obj.toString(),true);
					}
					break;
				case 5021:
					activity.exitCall();
					break;
				case 5024:
					// Only the string "1" redraws the status; anything else, including null, shows
					// the elapsed time from CallController.
					if (msg.obj != null && msg.obj.equals("1")) {
						UiCallMain.refreshCallStatus(activity);
					} else {
						final String elapsedTime = CallController.getInstance().formatElapsed(true);
						UiCallMain.showStatusText(activity,elapsedTime);
					}
					break;
				case 5025:
					// A null obj falls back to the closing string.
					UiCallMain.showStatusText(activity, (msg.obj == null?ResourceUtils.getString(R.string.calling_status_closeing):msg.obj.toString()));
					break;
				case 5026:
					if (msg.obj != null && activity.controlTop != null) {
						CMT top = activity.controlTop;
						String text = msg.obj.toString();
						if (top.extraText != null) {
							top.extraText.setText(text);
						}
					}
					break;
				case 5007:
					activity.finish();
					break;
			}
			
		}catch(final Exception e){
			// The tag includes the message code, so the report identifies which branch failed.
			final String tag = "call:"+msg.what;
			final String log = DebugReporter.buildDebugInfo(Log.ERROR, e.getMessage(), tag).append(Log.getStackTraceString(e)).toString();
			new DebugInfoThread(log).start();
		}
	}
}
