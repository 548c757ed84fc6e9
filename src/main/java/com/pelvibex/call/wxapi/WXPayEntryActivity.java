/*
 * Receives WeChat SDK callbacks for payment. It forwards each intent to an IWXAPI from
 * WeChatShareUtil and answers requests the same way WXEntryActivity does, by opening MainTabUI and
 * scheduling a WXEntryFinisher. A payment response of type 5 shows a dialog whose message follows
 * the error code. The activity stays open until the OK button's WeChatPayCallback, which receives
 * the activity and the response, acts. Any other response type finishes the activity at once.
 */
package com.pelvibex.call.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pelvibex.call.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.evsafen.voip.appUi.MainTabUI;

import unnamed.ConfirmDialog;
import unnamed.DialogButton;
import unnamed.WXEntryFinisher;
import unnamed.WeChatPayCallback;
import unnamed.WeChatShareUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			api = WeChatShareUtil.createApi(this, false);
			// A null API means no callback will arrive, so the activity finishes straight away.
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

		// 5: pay-by-WeChat response
		if (resp.getType() == 5) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			// ERR_OK shows pay_submit_ok and ERR_COMM shows pay_submit_error_exp. Every other
			// code, such as a user cancel, shows pay_submit_error.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				dialog.setMessageRes(R.string.pay_submit_ok);
				break;
			case BaseResp.ErrCode.ERR_COMM:
				dialog.setMessageRes(R.string.pay_submit_error_exp);
				break;
			default:
				dialog.setMessageRes(R.string.pay_submit_error);
				break;
			}

			// With cancel disabled, the dialog closes only through the OK button and its callback.
			dialog.setCancelable(false);
			dialog.setButtons(DialogButton.OK, new WeChatPayCallback(this, resp));
			dialog.show();

		} else {
			finish();
		}

	}
}
