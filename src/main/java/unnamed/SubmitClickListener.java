/*
 * Handles the three buttons of the contact submit page. Add opens the phone picker limited to the
 * free slots. Submit joins the chosen numbers and starts SubmitTask on a TaskRunner behind a
 * progress dialog, and back closes the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelvibex.call.R;

import java.util.Collection;

final class SubmitClickListener implements View.OnClickListener {
	
	final ContactSubmitView contactView;
	
	SubmitClickListener(ContactSubmitView contactView){
		this.contactView = contactView;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
            case R.id.thesony_music_contact_add :
            	try {
            		// Free slots are the configured limit minus the entries already added, and the
            		// picker intent receives this maximum.
            		int max = DialUtils.getRecordContact() - contactView.contactContainer.items.size();
            		
            		if (max <= 0)
            			contactView.getEntityActivity().getTimerDialog(false).setText(ResourceUtils.formatString(R.string.record_select_max_cunt, new Object[]{DialUtils.getRecordContact()})).show(1);
            		else {
	            		Intent intent = IntentBuilder.buildMaxIntent(max);
	            		// Request code 100 is the value ContactPickResultListener checks for.
	            		ActivityLauncher.launchForResult(PageType.VSelectPhonelist, intent, contactView.getEntityActivity(), 100);
            		}
            	} catch (Exception ex) {
            		
            	}
            	break;
            	
            case R.id.thesony_music_submit :
            	Object obj = contactView.contactContainer == null ? null : contactView.contactContainer.items.values();
            	if (contactView.contactContainer.items.size() <= 0) {
            		contactView.getEntityActivity().getTimerDialog(false).setTextRes(R.string.record_sumbit_empty_phone).show(1);
            	}
            	else {
	            	String phones = "";
	            	if (obj != null) {
	            		StringBuilder sb = new StringBuilder();
		            	// Entries whose phone is null or empty are skipped, so phones A, null and
		            	// B join to A,B.
		            	for (DialNumber dialNumber : ((Collection<DialNumber>) obj)) {
		            		if (dialNumber.phone == null || "".equals(dialNumber.phone.toString()))
		            			continue;
		            		if (sb.length() > 0)
		            			sb.append(",");
		            		sb.append(dialNumber.phone.toString());
		            	}
		            	phones = sb.toString();
	            	}
	            	// All entries could have been skipped, so the joined string is checked again.
	            	if (StringUtil.isEmpty(phones))
	            		contactView.getEntityActivity().getTimerDialog(false).setTextRes(R.string.record_sumbit_empty_phone).show(1);
	            	else {
		            	// A second tap while an upload is running leaves the switch; SubmitTask
		            	// resets the flag when it finishes.
		            	synchronized(contactView.submitting) {
		            		if ((Boolean)contactView.submitting)
		            			break;
		            		contactView.submitting = true;
		            	}
		            	
		            	contactView.getEntityActivity().getTipsDialog().setTitle(R.string.record_save_ing);
		            	contactView.getEntityActivity().getTipsDialog().show();
		            	// The upload runs as the runner's callback, and results come back through
		            	// the page's handler.
		            	TaskRunner runner = new TaskRunner();
		            	runner.setCallback(new SubmitTask(contactView, phones));
		            	runner.start();
	            	}
            	}
            	break;
            	
            case R.id.view_title_back_button :
            	contactView.getEntityActivity().finish();
            	break;
		}
	}
}
