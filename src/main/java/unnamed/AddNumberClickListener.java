/*
 * Opens a confirm dialog showing the host's number-entry view so the user can type a phone number,
 * then raises the keyboard for the host's number input after a delay; AddNumberDialogCallback
 * handles the dialog's result.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class AddNumberClickListener implements View.OnClickListener {
	final ContactHostView host;
	final View dialogAnchor;

	AddNumberClickListener(ContactHostView host,
			View contentView) {
		this.host = host;
		this.dialogAnchor = contentView;
	}

	@Override
	public final void onClick(View view) {
		ConfirmDialog dialog = this.host.getEntityActivity().getConfirmDialog();
		dialog.setIconType(DialogStyle.INPUT);
		dialog.setTitle(R.string.invite_contact_select_add_num);
		dialog.setContentView(this.dialogAnchor);
		// The callback cancels the dialog itself at the end of its OK path, and returns without
		// cancelling after an error message.
		dialog.dismissOnClick = false;
		dialog.setButtons(DialogButton.OK_CANCEL, new AddNumberDialogCallback(
				this));
		dialog.show();
		ResourceUtils.showKeyboardDelayed(this.host.getEntityActivity(),
				this.host.numberInput);
	}
}
