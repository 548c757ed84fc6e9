/*
 * Sends a title-bar back tap to onSaveClick, which warns about unsaved edits or closes the page.
 */
package unnamed;

import android.view.View;

// 返回
final class BackClickListener3 implements View.OnClickListener
{

	final EditContactPage page;

	/**
	 * constructor
	 */
	BackClickListener3(EditContactPage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View v)
	{
		this.page.onSaveClick();
	}
}
