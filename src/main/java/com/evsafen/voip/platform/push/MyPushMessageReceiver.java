/*
 * Reacts to Baidu push service callbacks. A bind with error code 0 stores the bound state and user
 * id through PushUtil. A failed bind, or a successful unbind, stores the unbound state. A tapped
 * notification clears the missed-call notice, picks a target page from an optional "href" field in
 * the custom JSON, leaves that page in the static PushUtil.currentPage, and opens MainTab. The
 * tag, message and arrival callbacks do nothing.
 */
package com.evsafen.voip.platform.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.evsafen.voip.appUi.MainTab;

import java.util.List;

import org.json.JSONObject;

import unnamed.JsonUtil;
import unnamed.LinkAction;
import unnamed.NotificationHelper;
import unnamed.PushUtil;
import unnamed.StringUtil;
import unnamed.UriActionRouter;

public class MyPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		
		if (errorCode == 0) {
			// Error code 0 means success, and it is the only case that keeps the user id.
			PushUtil.saveBindState(context, true, userId);
		} else {
			PushUtil.saveBindState(context, false, null);
		}
		
	}
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {

	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {

	}

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {

	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		// 打开通知时，取消未接来电提醒
		NotificationHelper.cancelMissedCallNotice(context);
		// 通知内容如有定义要打开的页面
		LinkAction pageName = LinkAction.NONE;
		boolean isNotEmpty = (customContentString != null)
				& (customContentString != "");
		if (isNotEmpty) {
			// Any failure while parsing or routing is swallowed, so pageName stays NONE and the
			// main screen still opens.
			try {
				JSONObject customJson = JsonUtil.parse(customContentString);
				if (customJson != null) {
					String href = JsonUtil.getString(customJson, "href", null);
					if (!StringUtil.isEmpty(href)) {
						pageName = UriActionRouter.parseAction(href);
					}
				}
			} catch (Exception e) {
				// ignore
			}
		}
		// 通过 PushUtil.currentPage 参数传递页面
		PushUtil.currentPage = pageName;
		// 默认打开程序主页面
		Intent intent = new Intent();
		// A receiver's context is not an activity, so the activity starts from the application
		// context with FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP drops any activities above an existing
		// MainTab.
		intent.setClass(context.getApplicationContext(), MainTab.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.getApplicationContext().startActivity(intent);

	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		
		// A failed unbind leaves the stored bind state as it was.
		if (errorCode == 0) {
			PushUtil.saveBindState(context, false, null);
		}
		
	}

}
