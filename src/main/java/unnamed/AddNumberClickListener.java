package unnamed;

import android.content.Context;
import android.view.View;

import com.pelvibex.call.R;

final class AddNumberClickListener implements View.OnClickListener {
	final ContactHostView host;
	final View dialogAnchor;

	AddNumberClickListener(ContactHostView paramContactHostView,
			View paramView) {
		this.host = paramContactHostView;
		this.dialogAnchor = paramView;
	}

	@Override
	public final void onClick(View paramView) {
		ConfirmDialog localConfirmDialog = this.host.getEntityActivity().getConfirmDialog();
		localConfirmDialog.setIconType(DialogStyle.INPUT);
		localConfirmDialog.setTitle(R.string.invite_contact_select_add_num);
		localConfirmDialog.setContentView(this.dialogAnchor);
		// The dialog stays open after OK; AddNumberDialogCallback cancels it only when a number is
		// accepted.
		localConfirmDialog.dismissOnClick = false;
		localConfirmDialog.setButtons(DialogButton.OK_CANCEL, new AddNumberDialogCallback(
				this));
		localConfirmDialog.show();
		ResourceUtils.showKeyboardDelayed((Context) this.host.getEntityActivity(),
				(View) this.host.numberInput);
	}
}
