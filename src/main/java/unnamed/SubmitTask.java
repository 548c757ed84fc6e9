/*
 * Uploads the selected music to the joined phone numbers and reports the outcome to the submit
 * page's handler.
 */
package unnamed;

final class SubmitTask implements PayCallback {
	
	final ContactSubmitView contactView;
	
	final String phones;
	
	SubmitTask(ContactSubmitView contactView, String phones){
		this.contactView = contactView;
		this.phones = phones;
	}
	
	@Override
	public final void onResult(TaskResult taskResult) {
		// The last argument is true when musicId is positive or the file is not local.
		HttpResponse response = ApiRequests.uploadVoice(phones, contactView.musicId, contactView.musicPath, contactView.musicId > 0 || !contactView.isLocal);
		
		if (response.success) {
			if (response.isOk()) {
				contactView.handler.sendMessage(contactView.handler.obtainMessage(0x0A, response.getContent()));
				contactView.handler.sendEmptyMessageAtTime(0x01, 2000);
			}
			else contactView.handler.sendMessage(contactView.handler.obtainMessage(0x0B, response.getContent()));
		}
		else contactView.handler.sendMessage(contactView.handler.obtainMessage(0x0B, response.errorMessage));
		
		// Reset on every path so the submit button works again.
		contactView.submitting = false;
	}
}
