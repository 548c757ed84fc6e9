/*
 * Handles the tip dialog's OK tap: reports ResultCode.ok with the dialog to its callback when set,
 * then cancels it.
 */
package unnamed;

import android.view.View;

public final class OkClickListener implements View.OnClickListener {
	final SystemTipDialog dialog;
	
	public OkClickListener(SystemTipDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		if (dialog.callback != null)
			dialog.callback.onResult(ResultCode.ok, dialog);
		dialog.cancel();
	}
}
