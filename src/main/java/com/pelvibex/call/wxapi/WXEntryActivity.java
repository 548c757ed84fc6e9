/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent to an IWXAPI built by
 * WeChatShareUtil, which calls onReq or onResp. A request opens MainTabUI on tab index 0 in a new
 * task and schedules a WXEntryFinisher for this activity 4500 ms later. A response finishes the
 * activity at once. If the API can't be built, the activity also finishes at once.
 */
package com.pelvibex.call.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.evsafen.voip.appUi.MainTabUI;

import unnamed.WXEntryFinisher;
import unnamed.WeChatShareUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			api = WeChatShareUtil.createApi(this, false);
			if (api != null) api.handleIntent(getIntent(), this);
			else finish();
		} catch (Exception e) {
			finish();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// Keeps getIntent returning the newest intent. Exceptions from handling it are
			// dropped, and the activity stays open.
			setIntent(intent);
			if (api != null) api.handleIntent(intent, this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onReq(BaseReq req) {
		try {
			Intent intent = new Intent();
			intent.setClass(this, MainTabUI.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("index", 0);
			startActivity(intent);
			new Handler().postDelayed(new WXEntryFinisher(this), 4500);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		finish();
	}

}
