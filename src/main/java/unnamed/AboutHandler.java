/*
 * Handles AboutPage's messages. Message 1 fills in the about info. Messages 506, 507 and 508 drive
 * the tips and timer dialogs for a download, and 507 ends in an install prompt.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelvibex.call.R;

import org.json.JSONObject;

final class AboutHandler extends Handler {

	final AboutPage page;
	
	AboutHandler(AboutPage page) {
		this.page = page;
	}
	
	@Override
	public final void handleMessage(Message message) {	
		switch(message.what) {
		case 1://about info
			try {
				AboutPage.showAboutInfo(page, (JSONObject)message.obj);
			} catch(Exception e) {
			}
			break;
		case 506://下载进度
			// obj must be an Integer here, or the cast throws.
			Integer progress = (Integer)(message.obj);
			page.hostActivity.getTipsDialog().setTitle(ResourceUtils.formatString(R.string.checkupload_download_process, new Object[]{progress}));
			break;
	    case 508://下载失败
	    	page.hostActivity.getTipsDialog().cancel();
			page.hostActivity.getTimerDialog(false).dismiss();
			page.showMessage(ResourceUtils.getString(R.string.checkupload_download_error));
			break;
	    case 507://下载完成
	    	page.hostActivity.getTimerDialog(false).dismiss();
	    	page.hostActivity.getTipsDialog().cancel();
	    	// downloadPath is stored before the dialog opens, because InstallConfirmCallback reads
	    	// it from the page when OK is pressed.
	    	page.downloadPath = (String)message.obj;
	    	ConfirmDialog dialog = new ConfirmDialog(page.hostActivity);
    		dialog.setTitle(R.string.checkupload_tip);
    		dialog.setMessageRes(R.string.checkupload_insted_tip);
    		dialog.setButtons(DialogButton.OK_CANCEL, new InstallConfirmCallback(this));
    		dialog.show();
	    	break;
		}
	}
}
