/*
 * When the payment result dialog is confirmed, broadcasts finish with true only if the response's
 * errCode is 0 (success), then closes the activity.
 */
package unnamed;

import com.pelvibex.call.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WeChatPayCallback implements ConfirmCallback
{

	final WXPayEntryActivity activity;
	final BaseResp resp;

	public WeChatPayCallback(WXPayEntryActivity activity, BaseResp resp)
	{
		this.activity = activity;
		this.resp = resp;
	}

	@Override
	public final void onConfirm(ResultCode resultCode, ConfirmDialog dialog, Object data, Object extra)
	{
		if (resp.errCode == 0)
			TaskNotifier.sendFinishBroadcast(true);
		activity.finish();
	}
}
