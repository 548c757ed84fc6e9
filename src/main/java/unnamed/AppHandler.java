/*
 * Applies UI updates to AdwallAppInfoView that background loaders and listeners request by message
 * code. Codes -1 and 0 finish the activity, code 0 after a closing notice shown for 2000 ms. The
 * other codes fill the header texts, refresh the task state, reload the icon, rebind or show
 * thumbnails, or show an error dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvibex.call.R;

final class AppHandler extends Handler {
	/**
	 * The host view.
	 */
	final AdwallAppInfoView host;

	/**
	 * Creates a new handler for the host view.
	 * @param owner The host view.
	 */
	AppHandler(AdwallAppInfoView owner) {
		// super() binds the handler to the creating thread's Looper, so it must be created on the
		// UI thread for these view updates.
		super();
		host = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			host.getEntityActivity().finish();
			break;
		case 0:
			host.getEntityActivity()
					.getTimerDialog(false)
					.setText(
							ResourceUtils
									.getString(R.string.adwall_body_status_close))
					.show(2000L);
			host.getEntityActivity().finish();
			break;
		case 4:
			host.loadIcon();
			break;
		case 1:
			host.nameText.setText(host.app.name);
			host.titleText.setText(R.string.adwall_app_show_title);
			host.userText
					.setText(ResourceUtils.formatString(
							R.string.adwall_app_info_user, host.app.provider));
			host.versionText
					.setText(ResourceUtils.formatString(
							R.string.adwall_app_info_version,
							host.app.version));
			host.loadIcon();
			break;
		case 101:
			// msg.obj must be non-null; senders pass an error text.
			AppUtils2.showMessageDialog(host.getEntityActivity(), msg.obj.toString());
			host.updateTaskState();
			break;
		case 2:
			host.updateTaskState();
			break;
		case 5:
			host.imageLoader.items = host.app.thumbnails;
			host.imageLoader.notifyDataSetChanged();
			break;
		case 3:
			// msg.obj is an Integer. 0 means no thumbnails, so the gallery is hidden; any other
			// value means another thumbnail was cached.
			if(((Integer)msg.obj).intValue()==0) {
				host.thumbGallery.setVisibility(View.GONE);
			}else {
				host.imageLoader.notifyDataSetChanged();
				if(host.thumbGallery.getVisibility()!=View.VISIBLE) {
					host.thumbGallery.setVisibility(View.VISIBLE);
				}
			}
			host.loadIcon();
			break;
		default:
			break;
		}
	}
}
