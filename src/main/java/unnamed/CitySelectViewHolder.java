/*
 * Row cache for CitySelectAdapter, holding the label TextView found once when a row is inflated.
 */
package unnamed;

import android.widget.TextView;

import com.evsafen.voip.appUi.activity.util.CitySelect;

public final class CitySelectViewHolder {

	TextView label;

	final CitySelect owner;

	private CitySelectViewHolder(CitySelect v) {
		this.owner = v;

	}

	CitySelectViewHolder(CitySelect v, byte ignored) {
		this(v);
	}
}
