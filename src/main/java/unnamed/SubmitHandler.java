/*
 * Applies upload results to the submit page on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class SubmitHandler extends Handler {
	
	final ContactSubmitView contactView;
	
	SubmitHandler(ContactSubmitView contactView){
		this.contactView = contactView;
	}

	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x00:
            	contactView.getEntityActivity().finish();
            	break;
            	
            case 0x01:
            	// Clears the chosen contacts; SubmitTask posts this after a successful upload.
            	contactView.contactContainer.removeAllViews();
            	break;
            	
            case 0x0A:
            	// Both result codes close the progress dialog first, then show obj's text as a
            	// toast or as a message dialog.
            	contactView.getEntityActivity().getTipsDialog().cancel();
            	AppUtils2.showToast(contactView.getEntityActivity(), msg.obj.toString());
            	break;
            	
            case 0x0B:
            	contactView.getEntityActivity().getTipsDialog().cancel();
            	AppUtils2.showMessageDialog(contactView.getEntityActivity(), msg.obj.toString());
            	break;
        }
    }
}
