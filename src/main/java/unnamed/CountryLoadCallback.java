/*
 * Completion callback for loading countries. If the task was not cancelled, it refills the owner's
 * country list in place and finishes the runner. If it was cancelled, it only refreshes the
 * adapter.
 */
package unnamed;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class CountryLoadCallback implements PayCallback {

	final CounrySelect owner;

	public CountryLoadCallback(CounrySelect v) {
		this.owner = v;
	}

	@Override
	public final void onResult(TaskResult result) {

		if (!result.cancelled) {

			AppInfoList clist = DataManager.loadCountries();

			if (CounrySelect.getCountryList(owner) != null) {
				CounrySelect.getCountryList(owner).clear();
				CounrySelect.getCountryList(owner).putAll(clist);

				// With useDefault, a "?" entry with initial '@' is put at index 0; the adapter
				// shows no letter header for '@'.
				if (owner.useDefault) {
					CountryEntry cet = new CountryEntry();
					cet.initial = '@';
					cet.code = "?";
					cet.name = ResourceUtils
							.getString(R.string.counry_default_name);
					CounrySelect.getCountryList(owner).insert(0, cet.code, cet);
				}
				
				result.getRunner().finish();
			}

		} else {
			if (CounrySelect.getAdapter(owner) != null) {
				CounrySelect.getAdapter(owner).notifyDataSetChanged();
			}
		}
	}

}
