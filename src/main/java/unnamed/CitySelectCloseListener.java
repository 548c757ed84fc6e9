/*
 * Click handler that finishes the CitySelect activity it holds; it sets no result itself.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.util.CitySelect;

public final class CitySelectCloseListener implements View.OnClickListener {

	final CitySelect owner;

	public CitySelectCloseListener(CitySelect v) {
		this.owner = v;
	}

	@Override
	public final void onClick(View v) {
		owner.finish();
	}

}
