/*
 * Handles the tip dialog's cancel tap: reports ResultCode.cancel with the dialog to its callback
 * when one is set, then cancels the dialog.
 */
package unnamed;

import android.view.View;

public final class CancelClickListener2 implements View.OnClickListener {
	final SystemTipDialog dialog;
	
	public CancelClickListener2(SystemTipDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		if (dialog.callback != null)
			dialog.callback.onResult(ResultCode.cancel, dialog);
		dialog.cancel();
	}
}
