/*
 * Validates the edit form and starts the save. It snapshots the lists into the page and requires a
 * non-empty name and at least one phone. It then disables the save button, shows a progress dialog
 * and runs a TaskRunner whose callbacks are the page's saveCallback.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

// 保存
final class SaveClickListener2 implements View.OnClickListener
{
	final EditContactPage page;

	/**
	 * constructor
	 */
	SaveClickListener2(EditContactPage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View v)
	{

		// Must run first so phoneValues reflects the widgets instead of a stale or null snapshot.
		this.page.readItemLists();
		
		this.page.contactName = this.page.nameEdit.getText().toString();
		if (StringUtil.isEmpty(this.page.contactName))
		{
			// 姓名为空
			this.page.getEntityActivity().getTimerDialog(Boolean.valueOf(false))
					.setText(ResourceUtils.getString(R.string.contact_edit_input_name)).show(2000L);
			// Each failed check shows a two-second message and returns before the button is
			// disabled, so the user can correct and retry.
			return;
		}
		else if (this.page.phoneValues == null
				|| this.page.phoneValues.size() <= 0)
		{
			// 号码为空
			this.page
					.getEntityActivity().getTimerDialog(Boolean.valueOf(false))
					.setText(ResourceUtils.getString(R.string.contact_edit_input_number)).show(2000L);
			return;
		}
		

		// 保存按钮置灰
		this.page.saveButton.setEnabled(false);
		this.page.progressDialog = new ToastHelper(this.page.getEntityActivity(), false);		
		this.page.progressDialog.setText(ResourceUtils.getString(R.string.contact_edit_input_save));
		this.page.progressDialog.setStyle(DialogStyle.PROGRESS);
		this.page.progressDialog.showSeconds(0);
		TaskRunner payRequest = new TaskRunner();
		// The same callback object fills both callback slots.
		payRequest.setCallbacks(this.page.saveCallback, this.page.saveCallback);
		payRequest.start();
	}
}
