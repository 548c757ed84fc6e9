/*
 * Acts on the share dialog's choice, sending a webpage through the WeChat API handle stored as the
 * dialog's tag.
 */
package unnamed;

import com.pelvibex.call.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

final class ShareDialogListener
	implements OnItemSelectListener
{
	final int iconResId;
	final String title;
	final String url;
	final String description;
	final String shareTitle;

	ShareDialogListener(int iconResId, String title, String url, String description, String shareTitle)
	{
		this.iconResId = iconResId;
		this.title = title;
		this.url = url;
		this.description = description;
		this.shareTitle = shareTitle;
	}

	/**
	 * Choice 0 shares with toTimeline false. Choice 1 passes true and uses shareTitle, when
	 * non-null, in place of url. A null title or description falls back to Prefs, and a
	 * non-positive icon id falls back to the app icon. Any other choice does nothing.
	 */
	@Override
	public final void onItemSelected(int which, AddContactDialog dialog)
	{
		int defaultIcon = R.drawable.icon;
		IWXAPI api = (IWXAPI)dialog.getTag();
		if (which == 0)
			WeChatShareUtil.shareWebpage(api, iconResId > 0 ? iconResId : defaultIcon, title == null ? Prefs.getDefaultTitle() : title, url, description == null ? Prefs.getShareContent() : description, false);
		else if (which == 1)
			WeChatShareUtil.shareWebpage(api, iconResId > 0 ? iconResId : defaultIcon, title == null ? Prefs.getDefaultTitle() : title, this.shareTitle == null ? url : shareTitle, description == null ? Prefs.getShareContent() : description, true);
	}
}
