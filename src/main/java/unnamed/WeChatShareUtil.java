/*
 * Creates a WeChat API handle and shares a webpage through it. showShareDialog registers the app,
 * then either shares straight to a chat or shows a two-option dialog. The dialog's listener later
 * calls shareWebpage with the same handle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvibex.call.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public final class WeChatShareUtil
{
	/**
	 * When register is false, the handle is created with the app id. When it is true, the handle
	 * is created with a null id and then registered with the app id, giving null if registration
	 * fails.
	 */
	public static IWXAPI createApi(Context context, boolean register)
	{
		IWXAPI api = null;
		String str;
		if (register)
			str = null;
		else
			str = CallSession2.getWechatAppId();
		IWXAPI created = WXAPIFactory.createWXAPI(context, str);
		if (created != null)
		{
			if(register){
				if (created.registerApp(CallSession2.getWechatAppId()))
					api = created;
			}else
				api = created;
		}
		return api;
	}

	public static void showShareDialog(Context context, int iconResId, String url, String title, String timelineTitle, String description)
	{
		IWXAPI api = createApi(context, true);
		// Older WeChat versions cannot share to the timeline, so share to a chat directly.
		if (api == null || api.getWXAppSupportAPI() < 553779201){
			shareWebpage(api, iconResId > 0 ? iconResId : R.drawable.icon, url == null ? Prefs.getDefaultTitle() : url, title, description == null ? Prefs.getShareContent() : description, false);
		}else {
			AddContactDialog addContactDialog = new AddContactDialog(context);
			// ShareDialogListener reads the handle back from this tag.
			addContactDialog.setTag(api);
			addContactDialog.setCanceledOnTouchOutside(true);
			ArrayList options = new ArrayList(2);
			options.add(new ContactOption(0, ResourceUtils.getString(R.string.weigxin_model_1)));
			options.add(new ContactOption(1, ResourceUtils.getString(R.string.weigxin_model_2)));
			addContactDialog.setItemsWithCancel(options, true);
			addContactDialog.setSelectListener(new ShareDialogListener(iconResId, url, title, description, timelineTitle));
			addContactDialog.show();
		}

	}

	/**
	 * Does nothing for a null handle and swallows any exception. An empty title is replaced by a
	 * string resource. The icon is sent as PNG thumbnail bytes unless the bitmap is null or
	 * recycled.
	 */
	public static void shareWebpage(IWXAPI api, int iconResId, String webpageUrl, String title, String description, boolean toTimeline){
		try
		{
			if (api != null){
				WXWebpageObject wxWebpageObject = new WXWebpageObject();
				wxWebpageObject.webpageUrl = webpageUrl;
				WXMediaMessage message = new WXMediaMessage(wxWebpageObject);
				String str = StringUtil.isEmpty(title) ? ResourceUtils.getString(R.string.weigxin_message_title) : title;
				message.title = str;
				message.description = description;
				Bitmap bitmap = ResourceUtils.getBitmap(iconResId);
				if (!ImageUtils.isNullOrRecycled(bitmap))
					message.thumbData = ImageUtils.toPngBytes(bitmap);
				else
					message.thumbData = null;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds gives each request its own transaction tag.
				req.transaction = ("webpage" + System.currentTimeMillis());
				req.message = message;
				// Scene 1 posts to the timeline and scene 0 to a chat.
				if (toTimeline)
					req.scene = 1;
				else
					req.scene = 0;
				api.sendReq(req);
			}
		}catch (Exception e){
		}
	}
}
