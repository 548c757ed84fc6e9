/*
 * Handles a tap on a city row. The chosen entry is appended to the owner's selectedItems in both
 * cases, and the screen then either finishes with result code 99998 or loads the cities under the
 * chosen id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.appUi.activity.util.CitySelect;

public final class CitySelectItemClickListener implements
		AdapterView.OnItemClickListener {

	final CitySelect owner;

	public CitySelectItemClickListener(CitySelect v) {
		this.owner = v;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		CityEntry city = CitySelect.getAdapter(owner).getCityAt(
				position);
		if (city != null) {
			// Finishes only when the type flag is set, the level is 1 and the city is special.
			if (CitySelect.isTypeFlag(owner)
					&& CitySelect.getLevel(owner) == 1
					&& city.isSpecial) {

				owner.selectedItems.add(city);

				Intent intent = new Intent();
				CitySelect.buildResult(owner, intent);
				owner.setResult(99998, intent);
				owner.finish();

			} else {
				owner.selectedItems.add(city);
				CitySelect.loadCities(owner, city.id);
			}
		}
	}

}
