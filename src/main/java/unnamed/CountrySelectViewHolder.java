/*
 * Row cache for CountrySelectAdapter, holding the name, code, letter-header and flag views found
 * once when a row is inflated.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class CountrySelectViewHolder {

	TextView nameView;
	TextView codeView;
	TextView letterView;
	ImageView flagView;

	final CounrySelect owner;

	private CountrySelectViewHolder(CounrySelect v) {
		this.owner = v;

	}

	CountrySelectViewHolder(CounrySelect v, byte ignored) {
		this(v);
	}
}
