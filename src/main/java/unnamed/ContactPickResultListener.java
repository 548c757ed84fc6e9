/*
 * Receives the picker activity's result for the submit page and adds each returned phone to its
 * contact container.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class ContactPickResultListener implements PayCallback {
	
	final ContactSubmitView contactView;
	
	ContactPickResultListener(ContactSubmitView contactView){
		this.contactView = contactView;
	}

	@Override
	public final void onResult(TaskResult taskResult) {
		// Request code 100 matches the one SubmitClickListener passes when it launches the phone
		// list picker.
		if ((Integer)taskResult.code == Activity.RESULT_OK && (Integer)taskResult.value == 100) {
			Intent data = (Intent)taskResult.data;
			String[] selectedPhones = data.getStringArrayExtra("phones");
			if (selectedPhones != null && selectedPhones.length > 0) {
				String[] selectedName = data.getStringArrayExtra("names");
				DialNumber dialNumber;
				
				for (int i=0; i < selectedPhones.length; i++) {
					dialNumber = new DialNumber();
					dialNumber.phone = selectedPhones[i];
					
					// Names are used only when the two arrays line up one-to-one; otherwise, or
					// when a name is empty, the phone itself becomes the label.
					if (selectedName == null || selectedName.length != selectedPhones.length)
						dialNumber.label = selectedPhones[i];
					else
						dialNumber.label = StringUtil.isEmpty(selectedName[i]) ? selectedPhones[i] : selectedName[i];
					
					contactView.contactContainer.addItem(dialNumber);
				}
			}
		}
	}
}
