/*
 * Receives the key code the activity reports for the registered back key and, when it is
 * KEYCODE_BACK, runs the page's onSaveClick check.
 */
package unnamed;

import android.view.KeyEvent;

final class SaveTriggerListener implements PayCallback {
	final EditContactPage page;

	/**
	 * constructor
	 */
	SaveTriggerListener(EditContactPage page)
	{
		this.page = page;
	}

	@Override
	public final void onResult(TaskResult payResult) 
	{
		// The key code arrives boxed as an Integer in data.
		int keyCode = ((Integer) payResult.data).intValue();
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			page.onSaveClick();
		}		
	}

}
