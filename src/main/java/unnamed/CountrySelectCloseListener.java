/*
 * Click handler that finishes the CounrySelect activity it holds; it sets no result itself.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class CountrySelectCloseListener implements View.OnClickListener {

	final CounrySelect owner;

	public CountrySelectCloseListener(CounrySelect v) {
		this.owner = v;
	}

	@Override
	public final void onClick(View v) {
		owner.finish();
	}

}
